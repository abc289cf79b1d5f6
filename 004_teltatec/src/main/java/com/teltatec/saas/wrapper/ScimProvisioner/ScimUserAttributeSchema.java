/*
 * Maps the four user schema URNs, core and enterprise for SCIM 1.x and 2.0, to constants.
 * fromString matches case-sensitively and returns null when no URN is equal, including for null
 * input.
 */
package com.teltatec.saas.wrapper.ScimProvisioner;

public enum ScimUserAttributeSchema {
    VERSION_ONE_ONE_CORE("urn:scim:schemas:core:1.0"),
    VERSION_TWO_CORE("urn:ietf:params:scim:schemas:core:2.0:User"),
    VERSION_ONE_ONE_ENTERPRSE("urn:scim:schemas:extension:enterprise:1.0"),
    VERSION_TWO_ENTERPRISE("urn:ietf:params:scim:schemas:extension:enterprise:2.0:User");

    private final String schema;

    private ScimUserAttributeSchema(final String string) {
        this.schema = string;
    }

    public String toString() {
        return this.schema;
    }

    public static ScimUserAttributeSchema fromString(final String value) {
        for (ScimUserAttributeSchema schema : values()) {
            if (schema.toString().equals(value)) {
                return schema;
            }
        }

        return null;
    }
}
