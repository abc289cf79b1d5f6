// Stand-in for the host server's checked exception of the provisioning session calls (only named in throws clauses).
package com.teltatec.provisioner.saas;

public class SaasException extends Exception {

    private static final long serialVersionUID = 1L;

    public SaasException(String message) {
        super(message);
    }
}
