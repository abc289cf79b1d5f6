package com.teltatec.saas.wrapper.ScimProvisioner.request_builder.patch;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One member in a group PATCH body: {"value":"<member id>"}.
 */
public class PatchValue {

    @JsonProperty("value")
    private String value;

    public PatchValue(String value) {
        this.value = value;
    }
}
