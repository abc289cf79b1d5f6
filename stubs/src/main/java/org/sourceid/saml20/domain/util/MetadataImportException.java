// Stand-in for the host server's exception for SAML metadata that cannot be imported.
package org.sourceid.saml20.domain.util;

public class MetadataImportException extends Exception {

    private static final long serialVersionUID = 1L;

    public MetadataImportException(String message) {
        super(message);
    }

    public MetadataImportException(String message, Throwable cause) {
        super(message, cause);
    }
}
