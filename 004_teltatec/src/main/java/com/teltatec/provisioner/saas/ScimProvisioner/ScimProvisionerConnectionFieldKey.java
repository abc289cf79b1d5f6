package com.teltatec.provisioner.saas.ScimProvisioner;

/**
 * Connection fields that only the plug-in layer defines. They are not part of any connection
 * profile, so they appear on the form only through ScimProvisionerConnectionFieldsBuilder.
 */
public enum ScimProvisionerConnectionFieldKey {
    PROVISION_DISABLED_USERS("PROVISION_DISABLED_USERS", "Provision Disabled Users");

    private final String key;
    private final String desc;

    ScimProvisionerConnectionFieldKey(String key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }
}
