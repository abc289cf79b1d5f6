package com.teltatec.integrations.provisioner.salesforcecontacts;

public enum ApplicationMessage {

	WARN("000"),

	ERR_RESOURCE_NOT_FOUND("001"),
	ERR_SERVER_ERROR("002"),
	ERR_RATE_LIMITED("003"),
	ERR_BAD_REQUEST("004"),
	ERR_CONFLICT("005"),
	ERR_UNKNOWN_STATE("006"),
	ERR_FORBIDDEN("007");

	// Application Message Namespace, prefixed to every message code; the same code the worker's
	// logger configuration uses.
	public static final String APP_MESSAGE_CODE = "SSFO";

	private String messageNumber;

	private ApplicationMessage(String code) {
		this.messageNumber = code;
	}

	/**
	 * For example "[SSFO004]" for ERR_BAD_REQUEST.
	 */
	public String getCode() {
		return String.format("[%1s%2s]", APP_MESSAGE_CODE, messageNumber);
	}

	@Override
	public String toString() {
		return getCode();
	}
}
