/*
 * Builds the ConnectionProfiles metadata: build wraps one OAuth profile, whose name, description
 * and URLs come from SaasConnectionProfile.OAUTH and whose attributes are made one per
 * ConnectionFieldKey in FIELDS. createToken copies each key's properties, and a key that also
 * appears in BOOLEAN_FIELDS is marked as a boolean. Every call creates new objects, so two calls
 * never return the same profile.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.integrations.provisioner.metadata.salesforce.SaasConnectionProfile;
import com.teltatec.integrations.provisioner.salesforce.ConnectionFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionAttribute;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionAttributes;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfile;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfiles;

import java.util.Arrays;

/**
 * Builds a profile set that holds a single OAuth profile.
 */
public class SalesforceConnectionProfileBuilder implements ConnectionProfilesBuilder {

	/**
	 * The connection fields of the profile, in this order.
	 */
	private static final ConnectionFieldKey[] FIELDS = {
			ConnectionFieldKey.OAUTH_ACCESS_TOKEN, ConnectionFieldKey.OAUTH_REFRESH_TOKEN,
			ConnectionFieldKey.CLIENT_ID, ConnectionFieldKey.CLIENT_SECRET,
			ConnectionFieldKey.SALESFORCE_DOMAIN, ConnectionFieldKey.SUBDOMAIN,
			ConnectionFieldKey.ENABLE_COMMUNITIES, ConnectionFieldKey.ACCOUNT_ID, ConnectionFieldKey.PROFILE_ID,
			ConnectionFieldKey.CREATE_NEW_USERS, ConnectionFieldKey.UPDATE_NEW_USERS, ConnectionFieldKey.DISABLE_USERS,
			ConnectionFieldKey.PROVISION_DISABLED_USERS, ConnectionFieldKey.FREEZE_USER_FLAG,
			ConnectionFieldKey.PERMISSION_SET_MANAGEMENT };

	/**
	 * The switches, typed as boolean.
	 */
	private static final ConnectionFieldKey[] BOOLEAN_FIELDS = {
			ConnectionFieldKey.ENABLE_COMMUNITIES, ConnectionFieldKey.CREATE_NEW_USERS, ConnectionFieldKey.UPDATE_NEW_USERS,
			ConnectionFieldKey.DISABLE_USERS, ConnectionFieldKey.PROVISION_DISABLED_USERS, ConnectionFieldKey.FREEZE_USER_FLAG };

	@Override
	public ConnectionProfiles build() {
		// With 15 keys in FIELDS the profile ends up with 15 attributes, 6 of them flagged
		// boolean.
		ConnectionProfile oauth2Profile = buildOAuth2Profile();

		ConnectionProfiles profiles = new ConnectionProfiles();
		profiles.add(oauth2Profile);
		return profiles;
	}

	/**
	 * Builds the OAuth profile.
	 */
	private ConnectionProfile buildOAuth2Profile() {
		ConnectionProfile oauth2Profile = new ConnectionProfile();
		oauth2Profile.setName(SaasConnectionProfile.OAUTH.getName());
		oauth2Profile.setDescription(SaasConnectionProfile.OAUTH.getDesc());
		oauth2Profile.setDocumentationUrl(SaasConnectionProfile.OAUTH.getDocUrl());
		oauth2Profile.setSpecUrl(SaasConnectionProfile.OAUTH.getSpecUrl());

		ConnectionAttributes oauth2Attributes = new ConnectionAttributes();
		// The loop follows FIELDS, so attribute order is FIELDS order; a key listed only in
		// BOOLEAN_FIELDS would get no attribute at all.
		for (ConnectionFieldKey field : FIELDS) {
			ConnectionAttribute attribute = createToken(field);
			// Keys outside BOOLEAN_FIELDS, e.g. CLIENT_ID or PROFILE_ID, leave typeBoolean unset
			// rather than set to false; the list is rebuilt and searched linearly, over 6 entries,
			// on each pass.
			if (Arrays.asList(BOOLEAN_FIELDS).contains(field)) {
				attribute.setTypeBoolean(Boolean.TRUE);
			}
			oauth2Attributes.add(attribute);
		}

		oauth2Profile.setConnectionAttributes(oauth2Attributes);
		return oauth2Profile;
	}

	/**
	 * Copies the five ConnectionFieldKey properties into a connection attribute.
	 */
	private ConnectionAttribute createToken(ConnectionFieldKey connectionField) {
		// A fresh attribute on every call, so no two keys or profiles share one.
		ConnectionAttribute token = new ConnectionAttribute();
		token.setKey(connectionField.getKey());
		token.setDescription(connectionField.getDesc());
		token.setDisplayLabel(connectionField.getDisplay());
		token.setRequired(connectionField.isRequired());
		token.setSensitive(connectionField.isSensitive());
		return token;
	}

}
