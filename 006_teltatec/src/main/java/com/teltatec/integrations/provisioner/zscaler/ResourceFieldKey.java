package com.teltatec.integrations.provisioner.zscaler;

/**
 * Attribute names of the users and groups this connector sends and reads.
 */
public enum ResourceFieldKey {
    // Common
    ID("id"),
    EXTERNAL_ID("externalId"),

    // Users
    USERNAME("userName"),
    EMAIL("workEmail"),
    ACTIVE("active"),
    GIVEN_NAME("givenName"),
    FAMILY_NAME("familyName"),
    DISPLAY_NAME("displayName"),

    // Groups
    GROUP_ID("groupId"),
    GROUP_NAME("groupName"),
    MEMBERS("members");

    private final String label;

    ResourceFieldKey(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
