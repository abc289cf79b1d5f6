package com.teltatec.saas.wrapper.ScimProvisioner;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The token response of an OAuth 2.0 authorization server. Only the access token is read; the
 * other members of the response (token_type, expires_in, scope) are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OAuthToken {

    @JsonProperty("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
