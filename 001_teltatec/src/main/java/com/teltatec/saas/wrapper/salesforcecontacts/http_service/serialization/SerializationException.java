package com.teltatec.saas.wrapper.salesforcecontacts.http_service.serialization;

/**
 * A request payload could not be turned into its string body.
 */
public class SerializationException extends Exception {

    private static final long serialVersionUID = 3471394287346563818L;

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
