/*
 * Builds a form-encoded POST for the tenant's token endpoint from three connection fields (tenant
 * domain, client id and access key secret). It sends the POST through the shared HTTP service as a
 * service-only request, which leaves status failures to that service. It then reads the JSON reply
 * with the injected deserializer. Nothing is cached, so each call makes one round trip to the
 * login host.
 */
package com.teltatec.saas.wrapper.azure.http_service;

import com.teltatec.integrations.provisioner.azure.ConnectionFieldKey;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.saas.definition.azure.SaasHttpService;
import com.teltatec.saas.wrapper.azure.resource_builder.deserialization.DeserializationException;
import com.teltatec.saas.wrapper.azure.resource_builder.deserialization.Deserializer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.shaded.azure.apache.http.Header;
import org.shaded.azure.apache.http.NameValuePair;
import org.shaded.azure.apache.http.client.entity.UrlEncodedFormEntity;
import org.shaded.azure.apache.http.client.methods.HttpPost;
import org.shaded.azure.apache.http.message.BasicHeader;
import org.shaded.azure.apache.http.message.BasicNameValuePair;
import org.shaded.azure.gson.JsonElement;
import org.shaded.azure.gson.JsonObject;

/**
 * Gets an access token for the Graph API from the tenant's OAuth 2.0 token endpoint with the
 * client credentials grant (application id and secret of the connection), and returns it as a
 * Bearer Authorization header.
 */
public class AzureAuthenticationService implements AuthenticationService {

    private static final String SCHEME = "https://";
    /**
     * Read once, when the class loads, so setting azure.login.host later has no effect. With the
     * default it is "login.microsoftonline.com/".
     */
    private static final String LOGIN_DOMAIN = System.getProperty("azure.login.host", "login.microsoftonline.com") + "/";
    private static final String TOKEN_ENDPOINT = "/oauth2/token";
    private static final String GRAPH_RESOURCE = "https://graph.windows.net";
    private static final String ACCESS_TOKEN = "access_token";

    private final SaasHttpService httpService;
    private final Deserializer deserializer;

    public AzureAuthenticationService(SaasHttpService httpService, Deserializer deserializer) {
        this.httpService = httpService;
        this.deserializer = deserializer;
    }

    /**
     * A new token is requested for every header. Rejected credentials come back from the HTTP
     * service as a ServiceAuthenticationException.
     */
    @Override
    public Header getAuthHeader(ConnectionFields connectionFields) throws ServiceException {
        HttpPost tokenRequest = new HttpPost(SCHEME + LOGIN_DOMAIN
                + connectionFields.get(ConnectionFieldKey.TENANT_DOMAIN.getKey()) + TOKEN_ENDPOINT);
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("grant_type", "client_credentials"));
        parameters.add(new BasicNameValuePair("client_id", connectionFields.get(ConnectionFieldKey.CLIENT_ID.getKey())));
        parameters.add(new BasicNameValuePair("client_secret", connectionFields.get(ConnectionFieldKey.ACCESS_KEY_SECRET.getKey())));
        parameters.add(new BasicNameValuePair("resource", GRAPH_RESOURCE));
        tokenRequest.setEntity(new UrlEncodedFormEntity(parameters, StandardCharsets.UTF_8));

        // No resource is involved, so null is passed. With AzureHttpService, an IOException
        // becomes ServiceUnavailableException and a non-2xx status a service-level exception, so
        // tokenJson holds a successful body.
        String tokenJson = httpService.executeServiceOnlyRequest(null, tokenRequest);
        JsonElement accessToken = null;
        try {
            JsonObject token = deserializer.deserialize(tokenJson, JsonObject.class);
            accessToken = token == null ? null : token.get(ACCESS_TOKEN);
        } catch (DeserializationException e) {
            throw new ServiceException("Error reading the access token from Azure: " + e.getMessage());
        }
        // isJsonPrimitive rejects an object, an array and a JSON null value, so only a string,
        // number or boolean becomes the token text.
        if (accessToken == null || !accessToken.isJsonPrimitive()) {
            throw new ServiceException("Azure returned no access token.");
        }
        return new BasicHeader("Authorization", "Bearer " + accessToken.getAsString());
    }
}
