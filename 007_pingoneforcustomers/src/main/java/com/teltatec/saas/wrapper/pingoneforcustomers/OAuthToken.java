package com.teltatec.saas.wrapper.pingoneforcustomers;

import com.fasterxml.jackson.pingoneforcustomers.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.pingoneforcustomers.annotation.JsonProperty;

/**
 * The token response of the authorization server. Only the access token is read; the other members
 * of the response (token_type, expires_in, scope) are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OAuthToken {

    @JsonProperty("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
