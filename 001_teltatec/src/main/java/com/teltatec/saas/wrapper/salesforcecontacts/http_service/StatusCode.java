/*
 * Declares a single accessor that returns a numeric HTTP status code.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.http_service;

public interface StatusCode {
    int getStatusCode();
}
