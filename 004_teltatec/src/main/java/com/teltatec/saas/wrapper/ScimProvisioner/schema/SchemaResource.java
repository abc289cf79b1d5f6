package com.teltatec.saas.wrapper.ScimProvisioner.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * A SCIM schema: its URN and the definitions of its attributes.
 */
public class SchemaResource {

    private String id;

    private List<AttributeDefinition> attributes = new ArrayList<>();

    public String getId() {
        return id;
    }

    public List<AttributeDefinition> getAttributes() {
        return attributes;
    }
}
