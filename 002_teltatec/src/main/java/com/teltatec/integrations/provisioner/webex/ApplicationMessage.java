package com.teltatec.integrations.provisioner.webex;

/**
 * The ApplicationMessage enumeration provides messages from which to generate logger and exception
 * descriptions. Messages are prefixed with provisioner specific information.
 * 
 *
 */
public enum ApplicationMessage
{
	/**
	 * General warning
	 */
	WARN("000"),
    /**
     * The requested resource could not be found on the target system.
     * The resource could have been deleted or is missing. 
     */
    ERR_RESOURCE_NOT_FOUND("001"),
    /**
     * An unexpected or runtime exception occurred on the target system.
     */
    ERR_SERVER_ERROR("002"),
    /**
     * The target system has limited the rate for the current client user. 
     */
    ERR_RATE_LIMITED("003"),
    /**
     * The request does not comply with the expected specification.
     * The message did not follow the resource description specification.
     */
    ERR_BAD_REQUEST("004"),
    /**
     * The resource already exists.
     */
    ERR_CONFLICT("005"),
    /**
     * This case is not covered and requires a developer update.
     */
    ERR_UNKNOWN_STATE("006"),
    /**
     * The client api does not have the necessary permissions
     * to make the requested operation.
     */
    ERR_FORBIDDEN("007"),
    /**
     * An unexpected error is received but the contents of the response
     * could not be decoded as expected. 
     */
    ERR_RESOURCE_MALFORMED("009");
    
    /**
     * A three-digit number, e.g. 001.
     */
    private String messageNumber;
    
    /*
     * The message code for the provisioner.
     */
    public static final String APP_MESSAGE_CODE = "SWBX";
    
    ApplicationMessage(String code) {
        messageNumber = code;
    }
    
	/**
	 * Creates the full provisioner message code for insertion into the returned text.
	 * @return the message code in brackets, e.g. [SWBX001]
	 */
	public String getCode() {
		// Example: ERR_CONFLICT gives [SWBX005]. The 1 and 2 are minimum widths, not argument
		// indexes, so the four-letter prefix and three-digit numbers are never padded.
		return String.format("[%1s%2s]", APP_MESSAGE_CODE, messageNumber);
    }
    

    /**
     * Returns the full message code, same as {@link #getCode()}.
     */
    @Override
    public String toString() {
		// Lets a constant be concatenated directly into a message text, which then shows its
		// bracketed code.
		return getCode();
	}
}
