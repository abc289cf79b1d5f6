/*
 * Builds the list of connection profiles offered for Azure, which holds a single OAuth2 profile.
 * The profile's name, description, documentation URL and spec URL come from
 * AzureConnectionProfile.OAUTH. Its connection attributes are generated one per ConnectionFieldKey
 * entry. generateAttribute copies the key, description, label, required and sensitive flags from
 * the enum. It adds the caller's boolean-type flag and an optional list of allowed values.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.azure;

import com.teltatec.integrations.provisioner.azure.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.metadata.azure.AzureConnectionProfile;
import com.teltatec.io.cpl.azure.metadata.ConnectionAttribute;
import com.teltatec.io.cpl.azure.metadata.ConnectionAttributes;
import com.teltatec.io.cpl.azure.metadata.ConnectionProfile;
import com.teltatec.io.cpl.azure.metadata.ConnectionProfiles;

public class AzureConnectionProfileBuilder implements ConnectionProfilesBuilder {
    @Override
    public ConnectionProfiles build() {
        ConnectionProfile oauth2Profile = buildOAuth2Profile();

        ConnectionProfiles profiles = new ConnectionProfiles();
        profiles.add(oauth2Profile);

        return profiles;
    }

    private ConnectionProfile buildOAuth2Profile(){
        ConnectionProfile oauth2Profile = new ConnectionProfile();
        oauth2Profile.setName(AzureConnectionProfile.OAUTH.getName());
        oauth2Profile.setDescription(AzureConnectionProfile.OAUTH.getDesc());
        oauth2Profile.setDocumentationUrl(AzureConnectionProfile.OAUTH.getDocUrl());
        oauth2Profile.setSpecUrl(AzureConnectionProfile.OAUTH.getSpecUrl());
        ConnectionAttributes oauth2Attributes = new ConnectionAttributes();
        // Attributes are added in this order. The second argument marks the attribute as a boolean
        // toggle. These first three carry no fixed choices.
        oauth2Attributes.add(generateAttribute(ConnectionFieldKey.CLIENT_ID, false, null));
        oauth2Attributes.add(generateAttribute(ConnectionFieldKey.ACCESS_KEY_SECRET, false, null));
        oauth2Attributes.add(generateAttribute(ConnectionFieldKey.TENANT_DOMAIN, false, null));
        oauth2Attributes.add(generateAttribute(ConnectionFieldKey.DO_BASE64_IMMUTABLE_ID, true, null));
        oauth2Attributes.add(generateAttribute(ConnectionFieldKey.REMOVE_LICENSES_WHEN_SKUID_EMPTY, true, null));

        oauth2Attributes.add(generateAttribute(ConnectionFieldKey.DEFAULT_PASSWORD, false, null));
        oauth2Attributes.add(generateAttribute(ConnectionFieldKey.CREATE_USERS_PROV_OPT, true, null));
        oauth2Attributes.add(generateAttribute(ConnectionFieldKey.UPDATE_USERS_PROV_OPT, true, null));
        oauth2Attributes.add(generateAttribute(ConnectionFieldKey.REMOVE_USERS_PROV_OPT, true, null));
        oauth2Attributes.add(generateAttribute(ConnectionFieldKey.PROVISION_DISABLED_USERS_PROV_OPT, true, null));
        // The deprovision action is the only attribute here restricted to a fixed set of choices:
        // "Disable" or "Delete".
        oauth2Attributes.add(generateAttribute(ConnectionFieldKey.DEPROVISION_USER_ACTION_PROV_OPT, false, new String[]{"Disable","Delete"}));

        oauth2Profile.setConnectionAttributes(oauth2Attributes);
        return oauth2Profile;
    }

    /**
     * typeBoolean is a boxed Boolean, but every call in this class passes a literal true or false.
     */
    private ConnectionAttribute generateAttribute(ConnectionFieldKey key, Boolean typeBoolean, String[] possibleValues) {
        ConnectionAttribute attribute = new ConnectionAttribute();
        attribute.setKey(key.getKey());
        attribute.setDescription(key.getDesc());
        attribute.setDisplayLabel(key.getDisplay());
        attribute.setRequired(key.isRequired());
        attribute.setSensitive(key.isSensitive());
        attribute.setTypeBoolean(typeBoolean);
        // A null array means the attribute accepts free-form input, so possibleValues is left
        // unset.
        if (possibleValues != null){
            attribute.setPossibleValues(possibleValues);
        }
        return attribute;
    }

}
