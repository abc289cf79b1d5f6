/*
 * Lists the eight connection settings of the WebEx connector. Each carries its key, a description,
 * a short display label and two flags, all read through the getters. The first four (administrator
 * id, password, site name and site id) are required. The partner id and the three user create,
 * update and disable switches are optional. Only PASSWORD is marked sensitive.
 */
package com.teltatec.integrations.provisioner.webex;

/**
 * Connection settings of the WebEx connector. Each key equals its constant name and is both the
 * UI field name and the ConnectionFields key.
 */
public enum ConnectionFieldKey {
    /**
     * The fourth argument is required and the fifth is sensitive.
     */
    WEBEX_ID("WEBEX_ID",
            "WebEx ID of the site administrator",
            "WebEx ID",
            true,
            false),
    PASSWORD("PASSWORD",
            "Password of the site administrator",
            "Password",
            true,
            true),
    SITE_NAME("SITE_NAME",
            "WebEx site name, as in https://SITE_NAME.webex.com",
            "Site Name",
            true,
            false),
    SITE_ID("SITE_ID",
            "WebEx site ID (a number)",
            "Site ID",
            true,
            false),
    PARTNER_ID("PARTNER_ID",
            "WebEx partner ID, if the site requires one",
            "Partner ID",
            false,
            false),
    /**
     * These three are on/off switches, not free text; the plug-in test expects their field
     * descriptors to default to true.
     */
    CREATE_NEW_USERS("CREATE_NEW_USERS",
            "User Create Enabled",
            "User Create",
            false,
            false),
    UPDATE_NEW_USERS("UPDATE_NEW_USERS",
            "User Update Enabled",
            "User Update",
            false,
            false),
    DISABLE_USERS("DISABLE_USERS",
            "User Disable Enabled",
            "User Disable",
            false,
            false);

    /**
     * Keep key equal to the constant name, because the plug-in test supplies field values under
     * these exact names.
     */
    private final String key;
    private final String desc;
    private final String display;
    private final boolean required;
    private final boolean sensitive;

    ConnectionFieldKey(String key, String desc, String display, boolean required, boolean sensitive) {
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
