package com.teltatec.saas.wrapper.azure.http_service.serialization;

/**
 * The object could not be written as JSON.
 */
public class SerializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
