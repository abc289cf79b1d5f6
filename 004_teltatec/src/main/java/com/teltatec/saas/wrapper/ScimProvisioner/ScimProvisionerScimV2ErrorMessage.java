package com.teltatec.saas.wrapper.ScimProvisioner;

/**
 * A SCIM 2.0 error response (urn:ietf:params:scim:api:messages:2.0:Error). Only the detail text
 * is read.
 */
public class ScimProvisionerScimV2ErrorMessage {

    private String detail;

    public String getDetail() {
        return detail;
    }
}
