/*
 * Carries the body of a SCIM 1.1 group PATCH, which Jackson writes from the annotated fields: the
 * schemas list, a meta object, the group's displayName and its list of member entries.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.request_builder.patch.scim11;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonProperty;
import com.teltatec.saas.wrapper.ScimProvisioner.request_builder.patch.PatchValue;

import java.util.Arrays;
import java.util.List;

public class GroupScim11PatchDto {

    /**
     * Defaults to the single SCIM 1.0 core schema URN; the no-argument and two-argument
     * constructors keep this default.
     */
    @JsonProperty
    private List<String> schemas = Arrays.asList("urn:scim:schemas:core:1.0");
    /**
     * Defaults to a Meta built from the single attribute name "members".
     */
    @JsonProperty("meta")
    private Meta meta = new Meta(Arrays.asList("members"));

    @JsonProperty("displayName")
    private String displayName;

    @JsonProperty("members")
    private List<PatchValue> members;

    public GroupScim11PatchDto() {}

    /**
     * Replaces every field, the schemas and meta defaults included, with the values given, null
     * included.
     */
    public GroupScim11PatchDto(List<String> schemas, Meta meta, String displayName,
                               List<PatchValue> members) {
        this.schemas = schemas;
        this.meta = meta;
        this.displayName = displayName;
        this.members = members;
    }

    public GroupScim11PatchDto(String displayName, List<PatchValue> members) {
        this.displayName = displayName;
        this.members = members;
    }

    public List<String> getSchemas() {
        return schemas;
    }

    public void setSchemas(List<String> schemas) {
        this.schemas = schemas;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<PatchValue> getMembers() {
        return members;
    }

    public void setMembers(List<PatchValue> members) {
        this.members = members;
    }
}
