package com.teltatec.saas.wrapper.ScimProvisioner.request_builder.patch.scim11;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The meta part of a SCIM 1.1 PATCH body. The attributes named here are removed before the rest of
 * the body is applied, so ["members"] replaces the member list.
 */
public class Meta {

    @JsonProperty("attributes")
    private List<String> attributes;

    public Meta(List<String> attributes) {
        this.attributes = attributes;
    }
}
