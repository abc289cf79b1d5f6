package com.teltatec.saas.wrapper.ScimProvisioner;

import java.util.List;

/**
 * One entry of a SCIM 1.1 error response. The problems list is optional and names the
 * attributes that were rejected.
 */
public class ScimProvisionerError {

    private String description;

    private List<ScimProvisionerErrorProblems> problems;

    public String getDescription() {
        return description;
    }

    public List<ScimProvisionerErrorProblems> getProblems() {
        return problems;
    }
}
