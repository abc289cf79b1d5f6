package com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization;

/**
 * Raised when a response body cannot be read into the expected type.
 */
public class DeserializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public DeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
