package com.teltatec.saas.wrapper.webex.http_service.serialization;

/** Thrown when an object cannot be turned into its XML text. */
public class SerializationException extends Exception {

	private static final long serialVersionUID = 1L;

	public SerializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
