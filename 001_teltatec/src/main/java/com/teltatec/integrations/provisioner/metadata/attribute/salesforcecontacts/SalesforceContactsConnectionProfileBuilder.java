/*
 * Builds the connection profile set for Salesforce contacts provisioning. build() holds exactly
 * one OAuth profile, whose name, description and documentation and spec URLs come from
 * SaasConnectionProfile.OAUTH. That profile carries nine connection attributes, each made by
 * createToken from a ConnectionFieldKey constant. Three of them, the create, update and delete
 * user flags, are then marked as boolean-typed.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

import com.teltatec.integrations.provisioner.metadata.salesforcecontacts.SaasConnectionProfile;
import com.teltatec.integrations.provisioner.salesforcecontacts.ConnectionFieldKey;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ConnectionAttribute;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ConnectionAttributes;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ConnectionProfile;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ConnectionProfiles;

public class SalesforceContactsConnectionProfileBuilder implements ConnectionProfilesBuilder {

	@Override
	public ConnectionProfiles build() {
		ConnectionProfile oauth2Profile = buildOAuth2Profile();

		ConnectionProfiles profiles = new ConnectionProfiles();
		// The returned collection holds only the OAuth profile, so this is the single connection
		// profile offered.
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
		ConnectionAttribute oauth2At = createToken(ConnectionFieldKey.OAUTH_ACCESS_TOKEN);
		ConnectionAttribute oauth2Rt = createToken(ConnectionFieldKey.OAUTH_REFRESH_TOKEN);
		ConnectionAttribute clientId = createToken(ConnectionFieldKey.CLIENT_ID);
		ConnectionAttribute clientSecret = createToken(ConnectionFieldKey.CLIENT_SECRET);
		ConnectionAttribute recordType = createToken(ConnectionFieldKey.RECORD_TYPE);
		
		ConnectionAttribute createNewUsers = createToken(ConnectionFieldKey.CREATE_NEW_USERS);
		// Only the three user-action flags get setTypeBoolean; the other six attributes keep
		// whatever type ConnectionAttribute has by default.
		createNewUsers.setTypeBoolean(Boolean.TRUE);
		
		// The constant is UPDATE_NEW_USERS even though the variable is named updateUsers; the key,
		// label and flags come from that constant.
		ConnectionAttribute updateUsers = createToken(ConnectionFieldKey.UPDATE_NEW_USERS);
		updateUsers.setTypeBoolean(Boolean.TRUE);
		
		ConnectionAttribute deleteUsers = createToken(ConnectionFieldKey.DELETE_USERS);
		deleteUsers.setTypeBoolean(Boolean.TRUE);
		
		ConnectionAttribute domain = createToken(ConnectionFieldKey.SALESFORCE_DOMAIN);

		
		
		// Add order matters to the resulting list: tokens and client credentials come first, then
		// record type and the three boolean flags, then the domain last.
		oauth2Attributes.add(oauth2At);
		oauth2Attributes.add(oauth2Rt);
		oauth2Attributes.add(clientId);
		oauth2Attributes.add(clientSecret);
		oauth2Attributes.add(recordType);
		oauth2Attributes.add(createNewUsers);
		oauth2Attributes.add(updateUsers);
		oauth2Attributes.add(deleteUsers);
		
		oauth2Attributes.add(domain);
		
		oauth2Profile.setConnectionAttributes(oauth2Attributes);
		return oauth2Profile;
	}

	/**
	 * Copies five properties from the enum constant: key, description, display label, required
	 * flag and sensitive flag. It sets no type, so callers add setTypeBoolean where a boolean is
	 * needed.
	 */
	private ConnectionAttribute createToken(ConnectionFieldKey connectionField) {
		ConnectionAttribute token = new ConnectionAttribute();
		token.setKey(connectionField.getKey());
		token.setDescription(connectionField.getDesc());
		token.setDisplayLabel(connectionField.getDisplay());
		token.setRequired(connectionField.isRequired());
		token.setSensitive(connectionField.isSensitive());
		return token;
	}

}
