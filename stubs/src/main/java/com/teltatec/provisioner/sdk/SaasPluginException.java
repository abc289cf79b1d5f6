// Stand-in for the host server's checked exception that plug-ins throw to report a failed call.
package com.teltatec.provisioner.sdk;

public class SaasPluginException extends Exception {

    private static final long serialVersionUID = 1L;

    public SaasPluginException(String message) {
        super(message);
    }

    public SaasPluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
