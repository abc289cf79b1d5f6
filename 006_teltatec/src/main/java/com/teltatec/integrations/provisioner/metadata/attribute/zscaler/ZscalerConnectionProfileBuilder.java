/*
 * Assembles the connector's only connection profile from ConnectionFieldKey entries: build() turns
 * five keys into attributes through buildAttribute, attaches them to a named profile and wraps
 * that profile in a ConnectionProfiles list.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.zscaler;

import com.teltatec.integrations.provisioner.zscaler.ConnectionFieldKey;
import com.teltatec.io.cpl.zscaler.metadata.ConnectionAttribute;
import com.teltatec.io.cpl.zscaler.metadata.ConnectionAttributes;
import com.teltatec.io.cpl.zscaler.metadata.ConnectionProfile;
import com.teltatec.io.cpl.zscaler.metadata.ConnectionProfiles;

/**
 * Builds the single connection profile: base URL, bearer token and the three provisioning
 * options. The remove action is not part of it; the connection fields builder adds it.
 */
public class ZscalerConnectionProfileBuilder {

    /**
     * Name and description of the only profile build() creates.
     */
    private static final String PROFILE_NAME = "Bearer Token";
    private static final String PROFILE_DESCRIPTION = "SCIM base URL with a bearer token";

    public ConnectionProfiles build() {
        ConnectionAttributes connectionAttributes = new ConnectionAttributes();
        // The order here is the order of the attributes in the profile; the base URL and token are
        // plain attributes, and the three options are boolean.
        connectionAttributes.add(buildAttribute(ConnectionFieldKey.BASE_URL, false));
        connectionAttributes.add(buildAttribute(ConnectionFieldKey.BEARER_TOKEN, false));
        connectionAttributes.add(buildAttribute(ConnectionFieldKey.CREATE_USERS_PROV_OPT, true));
        connectionAttributes.add(buildAttribute(ConnectionFieldKey.UPDATE_USERS_PROV_OPT, true));
        connectionAttributes.add(buildAttribute(ConnectionFieldKey.REMOVE_USERS_PROV_OPT, true));

        ConnectionProfile profile = new ConnectionProfile();
        profile.setName(PROFILE_NAME);
        profile.setDescription(PROFILE_DESCRIPTION);
        profile.setConnectionAttributes(connectionAttributes);

        ConnectionProfiles profiles = new ConnectionProfiles();
        profiles.add(profile);
        return profiles;
    }

    /**
     * Copies key, description, label and the required and sensitive flags from the enum; of the
     * five keys used, only BASE_URL and BEARER_TOKEN are required, and only BEARER_TOKEN is
     * sensitive.
     */
    private ConnectionAttribute buildAttribute(ConnectionFieldKey key, boolean typeBoolean) {
        ConnectionAttribute attribute = new ConnectionAttribute();
        attribute.setKey(key.getKey());
        attribute.setDescription(key.getDesc());
        attribute.setDisplayLabel(key.getDisplay());
        attribute.setRequired(key.isRequired());
        attribute.setSensitive(key.isSensitive());
        // Plain fields never call setTypeBoolean, so their type setting is left as
        // ConnectionAttribute creates it.
        if (typeBoolean) {
            attribute.setTypeBoolean(true);
        }
        return attribute;
    }
}
