package com.teltatec.provisioner.saas.zscaler;

import com.teltatec.integrations.provisioner.zscaler.ConnectionFieldKey;

/**
 * The provisioning options shown as connection fields. The create, update and remove keys are the
 * ConnectionFieldKey option keys, so the saved choices are read under the same names.
 */
public enum HarnessCrudFlag {
    CREATE_USERS(ConnectionFieldKey.CREATE_USERS_PROV_OPT),
    UPDATE_USERS(ConnectionFieldKey.UPDATE_USERS_PROV_OPT),
    REMOVE_USERS(ConnectionFieldKey.REMOVE_USERS_PROV_OPT),
    REMOVE_ACTION("REMOVE_ACTION", "Remove User Action", new String[] {"Disable", "Delete"});

    private final String key;
    private final String display;
    /**
     * The choices of a select field; null for the checkboxes.
     */
    public final String[] values;

    HarnessCrudFlag(ConnectionFieldKey connectionFieldKey) {
        this(connectionFieldKey.getKey(), connectionFieldKey.getDisplay(), null);
    }

    HarnessCrudFlag(String key, String display, String[] values) {
        this.key = key;
        this.display = display;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public String getDisplay() {
        return display;
    }
}
