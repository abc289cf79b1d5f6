package com.teltatec.saas.wrapper.ScimProvisioner.request_builder.patch.scim2;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.List;

/**
 * PATCH body for a SCIM 2.0 group: a PatchOp message carrying the operations in order.
 */
public class GroupScim2PatchDto {

    @JsonProperty
    private List<String> schemas = Arrays.asList("urn:ietf:params:scim:api:messages:2.0:PatchOp");

    @JsonProperty("Operations")
    private List<Operation> operations;

    public GroupScim2PatchDto(List<Operation> operations) {
        this.operations = operations;
    }
}
