/*
 * Lists the provisioner's connection settings, each with a key string, a description, a display
 * label and two flags telling whether the setting is required and whether it is sensitive. In
 * every constant the description and display label are the same text. The accessors only return
 * these values; nothing here reads or checks them.
 */
package com.teltatec.integrations.provisioner.azure;

/**
 * Connection configuration fields of the provisioner, with their descriptions and flags.
 */
public enum ConnectionFieldKey {
    /**
     * Only the application ID, application secret and global default password are marked
     * sensitive; those three plus the tenant domain are the only required fields.
     */
    CLIENT_ID("ClientId", "Application ID", "Application ID", true,true),
    ACCESS_KEY_SECRET("ClientSecret", "Application Secret", "Application Secret", true,true),
    TENANT_DOMAIN("TenantDomain", "Tenant Domain", "Tenant Domain", true,false),
    DO_BASE64_IMMUTABLE_ID("DoBase64Conversion", "Do a base64 conversion on ImmutableId (assumes it is mapped to a hex number)", "Do a base64 conversion on ImmutableId (assumes it is mapped to a hex number)", false,false),
    REMOVE_LICENSES_WHEN_SKUID_EMPTY("RemoveLicensesWhenSkuIdEmpty", "Remove licenses from user when skuId is empty", "Remove licenses from user when skuId is empty", false,false),
    DEFAULT_PASSWORD("DefaultPassword", "Global default password", "Global default password", true,true),

    // Provisioning options
    CREATE_USERS_PROV_OPT("CREATE_NEW_USERS","User Create","User Create", false,false),
    /**
     * None of the provisioning options is required or sensitive, and their key strings need not
     * match the constant names, as with UPDATE_USERS_PROV_OPT.
     */
    UPDATE_USERS_PROV_OPT("UPDATE_NEW_USERS", "User Update", "User Update", false,false),
    REMOVE_USERS_PROV_OPT("REMOVE_USERS_PROV_OPT", "User Disable / Delete", "User Disable / Delete", false,false),
    DEPROVISION_USER_ACTION_PROV_OPT("DEPROVISION_USER_ACTION_PROV_OPT", "Remove User Action", "Remove User Action", false,false),
    PROVISION_DISABLED_USERS_PROV_OPT("PROVISION_DISABLED_USERS_PROV_OPT", "Provision Disabled Users", "Provision Disabled Users", false,false);

    private String key;
    private String desc;
    private String display;
    private boolean required;
    private boolean sensitive;

    /**
     * Arguments are taken in the order key, description, display label, required, sensitive.
     */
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
    
    public boolean isSensitive() { return sensitive; }
}
