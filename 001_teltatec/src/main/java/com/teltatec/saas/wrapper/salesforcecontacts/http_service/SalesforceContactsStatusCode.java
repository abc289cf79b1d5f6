/*
 * Names the HTTP status codes the Salesforce responses are checked against, pairing each name with
 * its numeric code, plus UNDEFINED for codes not listed.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.http_service;

public enum SalesforceContactsStatusCode implements StatusCode {

    UNDEFINED(-1),
    UPDATED(200),
    CREATED(201),
    MULTIPLE_CHOICES(300),
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    RESOURCE_NOT_FOUND(404),
    CONFLICT(409),
    RATE_LIMITED(429),
    SERVER_ERROR(500),
    SERVICE_UNAVAILABLE(503),
    ACCEPTED(202),
    NO_CONTENT(204),
    METHOD_NOT_ALLOWED(405);
    
    private final int statusCode;

    SalesforceContactsStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Scans every constant in declaration order and returns the first one whose code matches; an
     * unlisted code such as 502 gives UNDEFINED, never null.
     */
    public static SalesforceContactsStatusCode fromStatusCode(int statusCode) {
        for(SalesforceContactsStatusCode salesforceStatusCode : SalesforceContactsStatusCode.values()) {
            if(statusCode == salesforceStatusCode.statusCode) {
                return salesforceStatusCode;
            }
        }
        return UNDEFINED;
    }
}
