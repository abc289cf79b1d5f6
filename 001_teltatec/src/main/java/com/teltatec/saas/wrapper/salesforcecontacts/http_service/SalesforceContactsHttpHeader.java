/*
 * Holds the header strings for Salesforce calls: the authorization header name, the bearer token
 * prefix and the retry-after header.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.http_service;

public enum SalesforceContactsHttpHeader {

    AUTHORIZATION_KEY("Authorization"),
    AUTHORIZATION_PREFIX("Bearer "),
    RETRY_AFTER("Retry-After");

    private final String value;

    SalesforceContactsHttpHeader(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
