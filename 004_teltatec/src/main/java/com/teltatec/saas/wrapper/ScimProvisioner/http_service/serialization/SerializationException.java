package com.teltatec.saas.wrapper.ScimProvisioner.http_service.serialization;

/**
 * Thrown when an object cannot be written as JSON.
 */
public class SerializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public SerializationException(String message) {
        super(message);
    }
}
