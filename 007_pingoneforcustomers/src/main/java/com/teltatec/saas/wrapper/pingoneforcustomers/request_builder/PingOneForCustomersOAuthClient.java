/*
 * Obtains an OAuth access token from the PingOne token endpoint using the client-credentials
 * grant. getAccessToken puts the environment id into the endpoint URL and adds a Basic
 * Authorization header built from the client id and secret. It then posts a fixed form-encoded
 * body and maps the JSON response onto OAuthToken before returning its access token. An
 * IOException while sending or parsing makes it return an empty string instead.
 */
package com.teltatec.saas.wrapper.pingoneforcustomers.request_builder;

import com.fasterxml.jackson.pingoneforcustomers.databind.ObjectMapper;
import com.teltatec.saas.wrapper.pingoneforcustomers.OAuthToken;
import com.teltatec.saas.wrapper.pingoneforcustomers.http_service.PingOneForCustomersHttpClientFactory;

import java.io.IOException;

import org.apache.commons.codec.binary.Base64;
import org.shaded.pingoneforcustomers.apache.Header;
import org.shaded.pingoneforcustomers.apache.HttpEntity;
import org.shaded.pingoneforcustomers.apache.HttpResponse;
import org.shaded.pingoneforcustomers.apache.client.HttpClient;
import org.shaded.pingoneforcustomers.apache.client.methods.HttpPost;
import org.shaded.pingoneforcustomers.apache.client.methods.HttpUriRequest;
import org.shaded.pingoneforcustomers.apache.entity.ContentType;
import org.shaded.pingoneforcustomers.apache.entity.StringEntity;
import org.shaded.pingoneforcustomers.apache.message.BasicHeader;
import org.shaded.pingoneforcustomers.apache.util.EntityUtils;

public class PingOneForCustomersOAuthClient {

    private String clientId;
    private String clientSecret;
    private String environmentId;
    private HttpClient httpClient;

    private static final String ENDPOINT = "https://" + System.getProperty("pingoneforcustomers.auth.host", "auth.pingone.com") + "/%s/as/token";
    /**
     * All scopes share one space-separated scope parameter, and the string is sent exactly as
     * written, so this code does not percent-encode its spaces or colons.
     */
    private static final String GRANT_BODY = "grant_type=client_credentials&scope=p1:update:env:user " +
            "p1:delete:env:user p1:import:env:user p1:set:env:userPassword p1:create:env:user " +
            "p1:read:env:user p1:update:env:userEnabled p1:reset:env:userPassword";

    private static final String AUTHORIZATION_HEADER_KEY = "Authorization";
    private static final String AUTHORIZATION_BASIC_HEADER_PREFIX = "Basic ";

    public PingOneForCustomersOAuthClient(String clientId, String clientSecret, String environmentId) {
        // Builds its own HTTP client through the factory; the other constructor lets a caller
        // supply one.
        this(new PingOneForCustomersHttpClientFactory().buildClient(), clientId, clientSecret, environmentId);
    }

    public PingOneForCustomersOAuthClient(HttpClient client, String clientId, String clientSecret,
                                          String environmentId) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.httpClient = client;
        this.environmentId = environmentId;
    }

    public String getAccessToken() {
        String url = String.format(ENDPOINT, environmentId);
        HttpUriRequest httpRequest = new HttpPost(url);
        HttpEntity entity = new StringEntity(GRANT_BODY, ContentType.APPLICATION_FORM_URLENCODED);
        httpRequest.addHeader(buildBasicAuthorizationHeaderValue(clientId, clientSecret));
        ((HttpPost) httpRequest).setEntity(entity);
        try {
            // Each call sends a new request, and nothing here caches the returned token.
            HttpResponse response = httpClient.execute(httpRequest);
            String body = EntityUtils.toString(response.getEntity());
            ObjectMapper mapper = new ObjectMapper();
            OAuthToken token = mapper.readValue(body, OAuthToken.class);
            return token.getAccessToken();
        } catch (IOException e) {
            // a failed token request yields an empty token
        }
        return "";
    }

    /**
     * Joins id and secret with a colon, turns that into bytes in the platform default charset, and
     * Base64-encodes them; id a and secret b give a:b, which encodes to YTpi, so the header value
     * is Basic YTpi.
     */
    private Header buildBasicAuthorizationHeaderValue(String clientId, String clientSecret) {
        String userNamePassword = String.format("%s:%s", clientId, clientSecret);
        String encoded = Base64.encodeBase64String(userNamePassword.getBytes());
        String authorizationHeaderValue = String.format("%s%s", AUTHORIZATION_BASIC_HEADER_PREFIX, encoded);
        return new BasicHeader(AUTHORIZATION_HEADER_KEY, authorizationHeaderValue);
    }
}
