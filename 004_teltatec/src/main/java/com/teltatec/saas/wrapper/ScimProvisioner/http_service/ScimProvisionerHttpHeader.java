/*
 * Holds HTTP header names and the bearer token prefix as exact strings; AUTHORIZATION_PREFIX keeps
 * its trailing space, so a token can be appended directly.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.http_service;

public enum ScimProvisionerHttpHeader {
    
    AUTHORIZATION_KEY       ("Authorization"),
    AUTHORIZATION_PREFIX    ("Bearer "),
    RETRY_AFTER             ("Retry-After");
    
    private final String value;
    
    private ScimProvisionerHttpHeader (String value) {
        this.value = value;
    }
    
    public String getValue() {
        return value;
    }
}
