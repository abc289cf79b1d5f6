package com.teltatec.integrations.provisioner.ScimProvisioner;

/**
 * Message codes for log entries.
 * Each code is the message number prefixed with APP_MESSAGE_CODE.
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
    public static final String APP_MESSAGE_CODE = "SCIM";

    ApplicationMessage(String code) {
        messageNumber = code;
    }

    /**
     * %1s and %2s are minimum widths, not argument indexes, so nothing is padded here. For
     * example, ERR_CONFLICT gives "[SCIM005]".
     */
    public String getCode() {
        return String.format("[%1s%2s]", APP_MESSAGE_CODE, messageNumber);
    }

    @Override
    public String toString() {
        return getCode();
    }
}
