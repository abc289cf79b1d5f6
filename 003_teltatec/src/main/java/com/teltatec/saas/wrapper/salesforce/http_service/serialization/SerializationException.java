package com.teltatec.saas.wrapper.salesforce.http_service.serialization;

/**
 * Raised when an object cannot be turned into a request body.
 */
public class SerializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
