/*
 * Each constant pairs a name with one fixed status number, read back through getStatusCode. The
 * enum offers no lookup from a number back to its constant.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

/**
 * HTTP status codes that Salesforce responses are checked against.
 */
public enum SalesforceStatusCode {

    UPDATED(200),
    CREATED(201),
    NO_CONTENT(204),
    MULTIPLE_CHOICES(300),
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    RESOURCE_NOT_FOUND(404),
    RATE_LIMITED(429),
    SERVICE_UNAVAILABLE(503);

    private final int statusCode;

    SalesforceStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
