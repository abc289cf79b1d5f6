/*
 * Exposes the numeric HTTP status code that an implementing constant stands for.
 */
package com.teltatec.saas.wrapper.webex.http_service;

public interface StatusCode {

    int getStatusCode();

}
