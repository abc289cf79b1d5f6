package com.teltatec.saas.wrapper.salesforce.http_service;

/**
 * Client credentials of the connected app, used to refresh the OAuth access token in place of
 * the CLIENT_ID and CLIENT_SECRET connection fields.
 */
public class SalesforceConnection {

    private final String clientId;
    private final String clientSecret;

    public SalesforceConnection(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
