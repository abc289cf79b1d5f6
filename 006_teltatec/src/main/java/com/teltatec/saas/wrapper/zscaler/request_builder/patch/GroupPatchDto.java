package com.teltatec.saas.wrapper.zscaler.request_builder.patch;

import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

/**
 * SCIM 2.0 PatchOp body for a group.
 */
public class GroupPatchDto {

    @JsonProperty
    private List<String> schemas = Collections.singletonList("urn:ietf:params:scim:api:messages:2.0:PatchOp");

    @JsonProperty("Operations")
    private List<Operation> operations;

    public GroupPatchDto(List<Operation> operations) {
        this.operations = operations;
    }

    /**
     * One operation, e.g. op "replace" on path "members" with a list of PatchValue.
     */
    public static class Operation {
        @JsonProperty
        private String op;
        @JsonProperty
        private String path;
        @JsonProperty
        private Object value;

        public Operation(String op, String path, Object value) {
            this.op = op;
            this.path = path;
            this.value = value;
        }
    }

    /**
     * A member reference: {"value": id}.
     */
    public static class PatchValue {
        @JsonProperty
        private String value;

        public PatchValue(String value) {
            this.value = value;
        }
    }
}
