/*
 * Maps the HTTP status codes the validator distinguishes to named constants, each exposing its
 * number through StatusCode; UNDEFINED (-1) stands for any code not listed.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.http_service;

public enum ScimProvisionerStatusCode implements StatusCode {
    
    UNDEFINED               (-1),
    UPDATED                 (200),
    CREATED                 (201),
    NO_CONTENT              (204),
    BAD_REQUEST             (400),
    UNAUTHORIZED            (401),
    FORBIDDEN               (403),
    RESOURCE_NOT_FOUND      (404),
    CONFLICT                (409),
    RATE_LIMITED            (429),
    SERVER_ERROR            (500),
    SERVICE_UNAVAILABLE     (503);
    
    private final int statusCode;

    private ScimProvisionerStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
    
    @Override
    public int getStatusCode() {
        return statusCode;
    }
    
    /**
     * Linear scan over the constants; an unlisted code such as 302 returns UNDEFINED rather than
     * null.
     */
    public static ScimProvisionerStatusCode fromStatusCode(int statusCode) {
        for (ScimProvisionerStatusCode scimProvisionerStatusCode : values()) {
            if (statusCode == scimProvisionerStatusCode.statusCode) {
                return scimProvisionerStatusCode;
            }
        }
        return UNDEFINED;
    }
}
