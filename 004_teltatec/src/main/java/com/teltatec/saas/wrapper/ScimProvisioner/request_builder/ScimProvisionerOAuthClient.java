/*
 * Fetches an OAuth 2.0 access token with the client-credentials grant: each getAccessToken call
 * posts a form to the token endpoint with HTTP Basic credentials and an optional scope, then reads
 * the access token from the JSON reply. Nothing is cached, so every call makes a new request. The
 * HTTP client is injected or built by ScimProvisionerHttpClientFactory, and non-200 replies are
 * logged through adptLogger.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.request_builder;

import com.teltatec.integrations.provisioner.ScimProvisioner.ApplicationMessage;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.databind.ObjectMapper;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.Event;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.LoggerConfiguration;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.ProvisioningMessage;
import com.teltatec.saas.scim_provisioner.shade.org.apache.commons.lang3.StringUtils;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.HttpResponse;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.NameValuePair;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.HttpClient;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.entity.UrlEncodedFormEntity;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpPost;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.message.BasicNameValuePair;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.util.EntityUtils;
import com.teltatec.saas.wrapper.ScimProvisioner.OAuthToken;
import com.teltatec.saas.wrapper.ScimProvisioner.http_service.ScimProvisionerHttpClientFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScimProvisionerOAuthClient {
    private LoggerConfiguration loggerConfiguration = new LoggerConfiguration.LoggerConfigurationBuilder("SCIM").build();

    private AdptLogger adptLogger = new AdptLogger(ProvisioningMessage.class.getName(), loggerConfiguration);

    private String tokenEndpoint;

    private String clientId;

    private String clientSecret;

    private String scope;

    private HttpClient httpClient;

    /**
     * Builds its own HTTP client; the second constructor lets a caller inject one.
     */
    public ScimProvisionerOAuthClient(String tokenEndpoint, String clientId, String clientSecret, String scope) {
        this(new ScimProvisionerHttpClientFactory().buildClient(), tokenEndpoint, clientId, clientSecret, scope);
    }

    public ScimProvisionerOAuthClient(HttpClient httpClient, String tokenEndpoint, String clientId, String clientSecret, String scope) {
        this.httpClient = httpClient;
        this.tokenEndpoint = tokenEndpoint;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        // A blank or whitespace-only scope becomes null, so getAccessToken then sends no scope
        // parameter at all.
        this.scope = StringUtils.trimToNull(scope);
    }

    public String getAccessToken() {
        HttpPost httpRequest = new HttpPost(tokenEndpoint);
        // Client id and secret travel in the Authorization header, not in the form body.
        httpRequest.addHeader(ScimProvisionerRequestBuilder.buildBasicAuthorizationHeader(clientId, clientSecret));

        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("grant_type", "client_credentials"));
        if (scope != null) {
            parameters.add(new BasicNameValuePair("scope", buildScopeValue(scope)));
        }
        // Sent as a UTF-8 urlencoded form, for example
        // grant_type=client_credentials&scope=read+write.
        httpRequest.setEntity(new UrlEncodedFormEntity(parameters, StandardCharsets.UTF_8));
        try {
            HttpResponse response = httpClient.execute(httpRequest);
            String responseBody = EntityUtils.toString(response.getEntity());
            // checkResponse only logs a non-200 status and does not stop the flow, so the body is
            // still parsed as a token below.
            checkResponse(response, responseBody);
            ObjectMapper mapper = new ObjectMapper();
            OAuthToken token = mapper.readValue(responseBody, OAuthToken.class);
            return token.getAccessToken();
        } catch (IOException e) {
            // Transport errors and Jackson parse errors, which extend IOException, end here, so
            // the caller gets an empty string instead of an exception.
            return "";
        }
    }

    private String buildScopeValue(String scope) {
        // Splits on commas with any whitespace around them, treating a run of commas as one
        // separator, then joins with single spaces: "read, write,,admin" becomes "read write
        // admin".
        List<String> values = Arrays.asList(scope.split("\\s*(,\\s*)+"));
        return StringUtils.join(values, " ");
    }

    private void checkResponse(HttpResponse response, String responseBody) {
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode != 200) {
            String msg = String.format("OAuth client failed to get an access token [status code=%s][response body=%s]", statusCode, responseBody);
            // Logged with the forbidden error code whatever the actual status, with the status and
            // the full response body in the message.
            adptLogger.error(new Event().setCode(ApplicationMessage.ERR_FORBIDDEN.getCode()).setMessage(msg));
        }
    }
}
