/*
 * This object is only written out as JSON. It has no getters, so the @JsonProperty annotations on
 * the private fields expose op, path and value. Fields are set once in the constructor.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.request_builder.patch.scim2;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One operation of a SCIM 2.0 PatchOp: {"op":"replace","path":"members","value":[...]}.
 */
public class Operation {

    @JsonProperty("op")
    private String op;

    @JsonProperty("path")
    private String path;

    @JsonProperty("value")
    private Object value;

    public Operation(String op, String path, Object value) {
        this.op = op;
        this.path = path;
        this.value = value;
    }
}
