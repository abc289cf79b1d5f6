package com.teltatec.io.cpl.exception;

/**
 * The service could not be reached or asked to retry later.
 */
public class ServiceUnavailableException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public ServiceUnavailableException(String message) {
        super(message);
    }
}
