// Stand-in for the host server's exception for XML that cannot be parsed.
package com.teltatec.common.util.xml;

public class InvalidXmlException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidXmlException(String message) {
        super(message);
    }

    public InvalidXmlException(String message, Throwable cause) {
        super(message, cause);
    }
}
