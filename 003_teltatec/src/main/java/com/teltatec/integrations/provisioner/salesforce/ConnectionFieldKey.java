/*
 * Defines the settings a Salesforce connection is configured with. Each constant carries a lookup
 * key, a description, a display label and two flags: whether the value is required and whether it
 * is sensitive. Six settings are required: client id, client secret, access token, refresh token,
 * subdomain and domain. Every behavioural switch, such as user create, update, disable, freeze,
 * communities and permission set management, is optional. Callers look a setting up by its key and
 * use the flags to decide which values must be present and which must be masked.
 */
package com.teltatec.integrations.provisioner.salesforce;

public enum ConnectionFieldKey {
    /**
     * In every constant the key string equals the constant's own name. Callers relying on that
     * match break if setKey later changes a key.
     */
    CLIENT_ID(
            "CLIENT_ID",
            "Client Id",
            "Client Id",
            true,
            false),
    /**
     * Only three constants are marked sensitive: the secret and the two OAuth tokens. All three
     * are also required.
     */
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
    ENABLE_COMMUNITIES(
            "ENABLE_COMMUNITIES",
            "Enable Communities",
            "Enable Communities",
            false,
            false),
    PERMISSION_SET_MANAGEMENT("PERMISSION_SET_MANAGEMENT",
            "Permission Set Management",
            "Permission Set Management",
            false,
            false),
    /**
     * For the user switches the display label is shorter than the description. For example, the
     * description "User Create Enabled" becomes the display "User Create".
     */
    CREATE_NEW_USERS(
            "CREATE_NEW_USERS",
            "User Create Enabled",
            "User Create",
            false,
            false),
    UPDATE_NEW_USERS("UPDATE_NEW_USERS",
            "User Update Enabled",
            "User Update",
            false,
            false),
    PROVISION_DISABLED_USERS("PROVISION_DISABLED_USERS",
            "Provision Disabled User Enabled",
            "Provision Disabled Users",
            false,
            false),
    DISABLE_USERS("DISABLE_USERS",
            "User Disable Enabled",
            "User Disable",
            false,
            false),
    SUBDOMAIN("SUBDOMAIN",
            "Salesforce Subdomain",
            "Salesforce Subdomain",
            true,
            false),
    SALESFORCE_DOMAIN("SALESFORCE_DOMAIN",
            "Salesforce Domain",
            "Salesforce Domain",
            true,
            false),
    SANDBOX_FLAG("SANDBOX_FLAG",
            "PingOne Flag to show if APS account is for Sandbox",
            "PingOne Flag to show if APS account is for Sandbox",
            false,
            false),
    FREEZE_USER_FLAG("FREEZE_USER_FLAG",
            "Freeze Users Instead of Disable",
            "Freeze Users Instead of Disable",
            false,
            false),
    ACCOUNT_ID("ACCOUNT_ID",
            "Account ID",
            "Account ID",
            false,
            false),
    PROFILE_ID("PROFILE_ID",
            "Profile ID",
            "Profile ID",
            false,
            false);

    /**
     * None of the fields are final, and each has a public setter.
     */
    private String key;
    private String desc;
    private String display;
    private boolean required;
    private boolean sensitive;

    private ConnectionFieldKey(
            String key,
            String desc,
            String display,
            boolean required,
            boolean sensitive) {
        // The key goes through setKey while the other fields are assigned directly; both routes
        // store the value unchanged.
        this.setKey(key);
        this.desc = desc;
        this.display = display;
        this.required = required;
        this.sensitive = sensitive;
    }

    public String getKey() {
        return key;
    }

    /**
     * Enum constants are shared singletons, so calling any setter changes the value for every
     * caller in the JVM. name() and ordinal() stay the same.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isSensitive() {
        return sensitive;
    }

    public void setSensitive(boolean sensitive) {
        this.sensitive = sensitive;
    }

}
