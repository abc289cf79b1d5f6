package com.teltatec.saas.wrapper.azure.resource_builder.deserialization;

/**
 * The input could not be read as the requested type.
 */
public class DeserializationException extends Exception {

	private static final long serialVersionUID = 1L;

	public DeserializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
