/*
 * Holds the wire names of the Authorization and Retry-After HTTP headers, read through getValue.
 */
package com.teltatec.saas.wrapper.webex.http_service;

public enum WebExHttpHeader {

    AUTHORIZATION_KEY("Authorization"),
    RETRY_AFTER("Retry-After");


    private final String value;

    WebExHttpHeader(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
