/*
 * Nine constants, each carrying a key, a description, a display label, a required flag and a
 * sensitive flag, read through plain getters. Every setting is required except the three create,
 * update and delete switches.
 */
package com.teltatec.integrations.provisioner.salesforcecontacts;

/**
 * Connection settings the connector accepts. Each key string equals its constant name.
 */
public enum ConnectionFieldKey {
    /**
     * The fourth argument is required and the fifth is sensitive. The client secret and both OAuth
     * tokens are the only sensitive fields.
     */
    CLIENT_ID(
            "CLIENT_ID",
            "Client Id",
            "Client Id",
            true,
            false),
    CLIENT_SECRET(
            "CLIENT_SECRET",
            "Client Secret",
            "Client Secret",
            true,
            true),
    OAUTH_ACCESS_TOKEN(
            "OAUTH_ACCESS_TOKEN",
            "OAuth Access Token",
            "OAuth Access Token",
            true,
            true),
    OAUTH_REFRESH_TOKEN("OAUTH_REFRESH_TOKEN",
            "OAuth Refresh Token",
            "OAuth Refresh Token",
            true,
            true),
    /**
     * "Contact" or "Lead": the Salesforce object the records are provisioned as.
     */
    RECORD_TYPE("RECORD_TYPE",
            "Record Type",
            "Record Type",
            true,
            false),
    /**
     * The three switches are the only optional settings and the only ones whose description and
     * display label differ, by the word "Enabled".
     */
    CREATE_NEW_USERS(
            "CREATE_NEW_USERS",
            "Contact/Lead Create Enabled",
            "Contact/Lead Create",
            false,
            false),
    UPDATE_NEW_USERS("UPDATE_NEW_USERS",
            "Contact/Lead Update Enabled",
            "Contact/Lead Update",
            false,
            false),
    DELETE_USERS("DELETE_USERS",
            "Contact/Lead Delete Enabled",
            "Contact/Lead Delete",
            false,
            false),
    /**
     * The Salesforce domain is required but not sensitive, like the client id and record type.
     */
    SALESFORCE_DOMAIN("SALESFORCE_DOMAIN",
            "Salesforce Domain",
            "Salesforce Domain",
            true,
            false);

    /**
     * Because each key matches the constant name, valueOf(getKey()) returns the same constant;
     * keep the two equal when adding one.
     */
    private final String key;
    private final String desc;
    private final String display;
    private final boolean required;
    private final boolean sensitive;

    /**
     * All five values are fixed per constant and the fields are final, so the getters always
     * return what is declared above.
     */
    private ConnectionFieldKey(
            String key,
            String desc,
            String display,
            boolean required,
            boolean sensitive) {
        this.key = key;
        this.desc = desc;
        this.display = display;
        this.required = required;
        this.sensitive = sensitive;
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

}
