package com.teltatec.saas.wrapper.webex.resource_builder.deserialization;

/**
 * Thrown when XML text cannot be turned into the model object.
 */
public class DeserializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public DeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
