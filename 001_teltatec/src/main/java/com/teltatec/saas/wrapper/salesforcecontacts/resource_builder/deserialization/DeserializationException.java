package com.teltatec.saas.wrapper.salesforcecontacts.resource_builder.deserialization;

/**
 * A response body could not be read as the expected type.
 */
public class DeserializationException extends Exception {

    private static final long serialVersionUID = -1402380573930848474L;

    public DeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
