package com.teltatec.saas.wrapper.ScimProvisioner;

/**
 * An attribute that a SCIM 1.1 service rejected, with the reason.
 */
public class ScimProvisionerErrorProblems {

    private String attribute;

    private String message;

    public String getAttribute() {
        return attribute;
    }

    public String getMessage() {
        return message;
    }
}
