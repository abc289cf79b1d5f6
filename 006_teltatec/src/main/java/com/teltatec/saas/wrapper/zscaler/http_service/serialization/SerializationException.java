package com.teltatec.saas.wrapper.zscaler.http_service.serialization;

/**
 * An object could not be written as JSON.
 */
public class SerializationException extends Exception {
    private static final long serialVersionUID = 1L;

    public SerializationException(String message) {
        super(message);
    }
}
