/*
 * Maps integer HTTP status codes to the few constants this wrapper recognises.
 */
package com.teltatec.saas.wrapper.webex.http_service;

public enum WebExStatusCode implements StatusCode {

    UNDEFINED(-1),
    SUCCESS(200);

    private final int statusCode;

    WebExStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Scans values() in order: 200 returns SUCCESS, while any unmatched code, such as 404, returns
     * UNDEFINED rather than null.
     */
    public static WebExStatusCode fromStatusCode(int statusCode) {
        for (WebExStatusCode webexStatusCode : WebExStatusCode.values()) {
            if (statusCode == webexStatusCode.statusCode) return webexStatusCode;
        }
        return UNDEFINED;
    }

}
