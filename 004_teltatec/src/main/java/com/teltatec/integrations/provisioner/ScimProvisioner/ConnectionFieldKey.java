/*
 * Lists the settings a SCIM provisioning connection exposes. Each constant carries a storage key,
 * a short description, a display label, a required flag, a sensitive flag and, optionally, a fixed
 * set of allowed values. The five-argument constructor leaves possibleValues null, so free-text
 * fields return null from getPossibleValues.
 */
package com.teltatec.integrations.provisioner.ScimProvisioner;

import com.teltatec.integrations.provisioner.metadata.ScimProvisioner.ScimProvisionerAuthenticationProfiles;

public enum ConnectionFieldKey {
    // Outbound provisioning connection settings
    CREATE_NEW_USERS("createNewUsers", "User Create", "User Create", false, false),
    UPDATE_NEW_USERS("updateNewUsers", "User Update", "User Update", false, false),
    DISABLE_NEW_USERS("disableNewUsers", "User Disable / Delete", "User Disable / Delete", false, false),

    /**
     * SCIM_URL is required, while the earlier user create, update and disable toggles are
     * optional.
     */
    SCIM_URL("SCIM_URL", "SCIM Url", "SCIM Url", true, false),
    /**
     * The version is limited to the two listed choices, "1.1" and "2.0".
     */
    SCIM_VERSION("SCIM_VERSION", "SCIM Version", "SCIM Version", true, false, new String[] {"1.1", "2.0" }),

    // Auth Configuration Settings
    BASIC_AUTH_USER("BASIC_AUTH_USER", "Username", "Basic Auth Username", true, false),
    /**
     * These constants are flagged sensitive: the password, the access token and the client secret.
     */
    BASIC_AUTH_PASSWORD("BASIC_AUTH_PASSWORD", "Password", "Basic Auth Password", true, true),

    OAUTH_ACCESS_TOKEN("OAUTH_ACCESS_TOKEN", "Access Token", "OAuth 2 Access Token", true, true),
    OAUTH_TOKEN_REQUEST("OAUTH_TOKEN_REQUEST", "Token Request Endpoint", "OAuth 2 Token Request Endpoint", false, false),
    OAUTH_CLIENT_ID("OAUTH_CLIENT_ID", "Client ID", "OAuth 2 Client Id", true, false),
    OAUTH_CLIENT_SECRET("OAUTH_CLIENT_SECRET", "Client Secret", "OAuth 2 Client Secret", true, true),
    OAUTH_SCOPE("OAUTH_SCOPE", "Scope", "OAuth 2 Scope", false, false),

    // Configuration Settings
    USERS_RESOURCE("USERS_RESOURCE", "Users API Path", "Users API Path", false, false),
    GROUPS_RESOURCE("GROUPS_RESOURCE", "Groups API Path", "Groups API Path", false, false),
    /**
     * RESULTS_PER_PAGE is the only required field in this group.
     */
    RESULTS_PER_PAGE("RESULTS_PER_PAGE", "Results per page", "Results per page", true,false),

    // Advanced Settings
    USER_FILTER("USER_FILTER", "Filter Expression", "Account Linking SCIM filter",false, false),
    UNIQUE_USER_IDENTIFIER("UNIQUE_USER_IDENTIFIER", "Unique User Identifier", "Unique User Identifier", false, false),
    AUTHORIZATION_TYPE("AUTHORIZATION_TYPE", "Authorization Header Type", "Optional Authorization type", false, false),
    /**
     * The stored key "REMOVE_ACTION" differs from the constant name, so any lookup by key must use
     * that string, not SUSPEND_USERS.
     */
    SUSPEND_USERS("REMOVE_ACTION", "Remove User Action", "Remove User Action", false, false, new String[] {"Disable", "Delete"}),
    /**
     * The allowed values come from the four ScimProvisionerAuthenticationProfiles constants, in
     * the order listed, and are read when this enum initializes. The key is
     * "AUTHENTICATION_METHOD".
     */
    AUTH_OPTIONS("AUTHENTICATION_METHOD", "Authentication Profiles", "Authentication Profiles", false, false, new String[] {
            ScimProvisionerAuthenticationProfiles.NO_AUTH.getValue(),
            ScimProvisionerAuthenticationProfiles.BASIC_AUTH.getValue(),
            ScimProvisionerAuthenticationProfiles.BEARER_AUTH.getValue(),
            ScimProvisionerAuthenticationProfiles.CLIENT_AUTH.getValue()
    }),
    GROUP_NAME_SOURCE("GROUP_NAME_SOURCE", "Group Name Source", "Group Name Source", false, false, new String[] {"Common Name", "Distinguished Name"}),
    /**
     * The stored key is "USE_GROUP_PATCH", not the constant name.
     */
    USE_PATCH_FOR_GROUP_MEMBERSHIPS("USE_GROUP_PATCH", "Use Patch for Group Updates", "Use Patch for Group Updates", false, false),
    SCHEMA_EXTENSION_URNS(   "SCHEMA_EXTENSION_URNS","Custom Attribute Schema URNs","Custom Attribute Schema URNs",false, false),
    /**
     * The semicolon after the trailing comma ends the constant list before the fields.
     */
    ;

    private final String key;
    private final String desc;
    private final String display;
    private final boolean required;
    private final boolean sensitive;
    /**
     * This is null for constants built with the five-argument constructor. getPossibleValues
     * returns this same array, so callers must not modify it.
     */
    private final String[] possibleValues;

    /**
     * Used for free-text fields that have no fixed choices.
     */
    ConnectionFieldKey(String key, String desc, String display, boolean required, boolean sensitive) {
        this.key = key;
        this.desc = desc;
        this.display = display;
        this.required = required;
        this.sensitive = sensitive;
        this.possibleValues = null;
    }

    /**
     * Used for fields that must take one of the values in possibleValues.
     */
    ConnectionFieldKey(String key, String desc, String display, boolean required, boolean sensitive, String[] possibleValues) {
        this.key = key;
        this.desc = desc;
        this.display = display;
        this.required = required;
        this.sensitive = sensitive;
        this.possibleValues = possibleValues;
    }

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisplay() {
        return display;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isSensitive() {
        return sensitive;
    }

    public String[] getPossibleValues() {
        return possibleValues;
    }
}
