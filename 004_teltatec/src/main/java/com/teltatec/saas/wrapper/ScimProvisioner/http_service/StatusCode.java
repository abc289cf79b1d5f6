/*
 * Common contract for enums that expose a numeric HTTP status code.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.http_service;

public interface StatusCode {

    public int getStatusCode();
}
