/*
 * Jackson reads the capitalised top-level "Errors" array into the list; a response without that
 * member leaves getErrors returning null.
 */
package com.teltatec.saas.wrapper.ScimProvisioner;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A SCIM 1.1 error response: {"Errors":[{"description":"...","code":"..."}]}.
 */
public class ScimProvisionerErrorMessage {

    @JsonProperty("Errors")
    private List<ScimProvisionerError> errors;

    public List<ScimProvisionerError> getErrors() {
        return errors;
    }
}
