package com.teltatec.integrations.provisioner.zscaler;

/**
 * Connection fields of the connector: the SCIM base URL, the bearer token and the provisioning
 * options. getKey returns the stored field name, not the constant name.
 */
public enum ConnectionFieldKey {
    BASE_URL("BASE_URL", "Base URL", "Base URL", true, false),
    BEARER_TOKEN("BEARER_TOKEN", "Bearer Token", "Bearer Token", true, true),

    // Provisioning options
    CREATE_USERS_PROV_OPT("CREATE_NEW_USERS", "User Create", "User Create", false, false),
    UPDATE_USERS_PROV_OPT("UPDATE_NEW_USERS", "User Update", "User Update", false, false),
    REMOVE_USERS_PROV_OPT("REMOVE_USERS_PROV_OPT", "User Disable / Delete", "User Disable / Delete", false, false);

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
