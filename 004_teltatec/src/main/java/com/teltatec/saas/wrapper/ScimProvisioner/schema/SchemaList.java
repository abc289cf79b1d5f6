package com.teltatec.saas.wrapper.ScimProvisioner.schema;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The list response of GET /Schemas. A response without resources gives an empty list.
 */
public class SchemaList {

    @JsonProperty("Resources")
    private List<SchemaResource> schemas = new ArrayList<>();

    public SchemaList() {
    }

    public List<SchemaResource> getSchemas() {
        return schemas;
    }
}
