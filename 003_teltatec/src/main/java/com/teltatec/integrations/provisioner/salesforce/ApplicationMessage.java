package com.teltatec.integrations.provisioner.salesforce;

public enum ApplicationMessage {

	WARN("000"),

	ERR_RESOURCE_NOT_FOUND("001"),
	ERR_SERVER_ERROR("002"),
	ERR_RATE_LIMITED("003"),
	ERR_BAD_REQUEST("004"),
	ERR_CONFLICT("005"),
	ERR_UNKNOWN_STATE("006"),
	ERR_FORBIDDEN("007"),
	ERR_METHOD_NOT_ALLOWED("008"),
	ERR_RESOURCE_MALFORMED("009");

	// Each message has its own message number

	// Application Message Namespace, prefixed to every message code.
	public static final String APP_MESSAGE_CODE = "SSFC";

	private String messageNumber;

	private ApplicationMessage(String code) {
		this.messageNumber = code;
	}

	public String getCode() {
		// %1s and %2s set minimum widths, not positions. Both values here are longer than that, so
		// nothing is padded: WARN gives "[SSFC000]".
		return String.format("[%1s%2s]", APP_MESSAGE_CODE, messageNumber);
	}

	@Override
	public String toString() {
		return getCode();
	}
}
