/*
 * A ServiceException subtype with only a message constructor, so it carries no cause.
 */
package com.teltatec.io.cpl.exception;

/**
 * The service refused the credentials.
 */
public class ServiceAuthenticationException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public ServiceAuthenticationException(String message) {
        super(message);
    }
}
