package com.teltatec.saas.wrapper.salesforcecontacts.http_service;

/**
 * The OAuth client credentials of a connected app. When the HTTP service holds one, its token
 * refresh uses these instead of the connection fields.
 */
public class SalesforceContactsConnection {

    private final String clientId;
    private final String clientSecret;

    public SalesforceContactsConnection(String clientId, String clientSecret) {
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
