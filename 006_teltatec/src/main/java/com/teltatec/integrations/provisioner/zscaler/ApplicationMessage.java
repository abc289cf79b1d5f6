package com.teltatec.integrations.provisioner.zscaler;

/**
 * Message codes for log entries and errors. Each code is the message number prefixed with
 * APP_MESSAGE_CODE, e.g. "[ZPA004]".
 */
public enum ApplicationMessage {
    // Warn Level Messages
    WARN("000"),

    // Error Level Messages
    ERR_RESOURCE_NOT_FOUND("001"),
    ERR_SERVER_ERROR("002"),
    ERR_RATE_LIMITED("003"),
    ERR_BAD_REQUEST("004"),
    ERR_CONFLICT("005"),
    ERR_UNKNOWN_STATE("006"),
    ERR_FORBIDDEN("007");

    private String messageNumber;
    public static final String APP_MESSAGE_CODE = "ZPA";

    ApplicationMessage(String code) {
        messageNumber = code;
    }

    public String getCode() {
        return String.format("[%s%s]", APP_MESSAGE_CODE, messageNumber);
    }

    @Override
    public String toString() {
        return getCode();
    }
}
