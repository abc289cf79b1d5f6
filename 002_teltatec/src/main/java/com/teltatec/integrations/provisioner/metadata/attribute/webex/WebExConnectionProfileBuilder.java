/*
 * Describes the settings a WebEx provisioning connection asks for as a set of connection profiles.
 * build wraps a single profile inside a ConnectionProfiles collection. That profile takes its
 * name, description and links from SCIMConnectionProfile.BASIC_AUTHENTICATION.
 * buildConnectionProfile fills it with eight ConnectionAttribute entries, each copied from one
 * ConnectionFieldKey constant. No state is kept between calls, so each build returns newly created
 * objects.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.webex;

import com.teltatec.integrations.provisioner.metadata.webex.SCIMConnectionProfile;
import com.teltatec.integrations.provisioner.webex.ConnectionFieldKey;
import com.teltatec.io.cpl.webex.metadata.ConnectionAttribute;
import com.teltatec.io.cpl.webex.metadata.ConnectionAttributes;
import com.teltatec.io.cpl.webex.metadata.ConnectionProfile;
import com.teltatec.io.cpl.webex.metadata.ConnectionProfiles;

public class WebExConnectionProfileBuilder implements ConnectionProfilesBuilder {
	
	@Override
	public ConnectionProfiles build() {
		ConnectionProfile oauth2Profile = buildConnectionProfile();
		ConnectionProfiles profiles = new ConnectionProfiles();
		profiles.add(oauth2Profile);
		return profiles;
	}
	
	
	/**
	 * Every label, description and flag here is read from enum constants, so wording or
	 * required/sensitive changes belong in SCIMConnectionProfile and ConnectionFieldKey, not in
	 * this method.
	 */
	private ConnectionProfile buildConnectionProfile() {
		ConnectionProfile connectionProfile = new ConnectionProfile();
		connectionProfile.setName(SCIMConnectionProfile.BASIC_AUTHENTICATION.getName());
		connectionProfile.setDescription(SCIMConnectionProfile.BASIC_AUTHENTICATION.getDesc());
		connectionProfile.setDocumentationUrl(SCIMConnectionProfile.BASIC_AUTHENTICATION.getDocUrl());
		connectionProfile.setSpecUrl(SCIMConnectionProfile.BASIC_AUTHENTICATION.getSpecUrl());
		
		// Each attribute block copies the same five properties (key, description, display label,
		// required, sensitive) from a single constant; a new field needs a full block plus an add
		// call below.
		ConnectionAttribute webExId = new ConnectionAttribute();
		webExId.setKey(ConnectionFieldKey.WEBEX_ID.getKey());
		webExId.setDescription(ConnectionFieldKey.WEBEX_ID.getDesc());
		webExId.setDisplayLabel(ConnectionFieldKey.WEBEX_ID.getDisplay());
		// Whether the field is mandatory and whether it is treated as sensitive both come from the
		// constant rather than being decided in this builder.
		webExId.setRequired(ConnectionFieldKey.WEBEX_ID.isRequired());
		webExId.setSensitive(ConnectionFieldKey.WEBEX_ID.isSensitive());
		
		ConnectionAttribute password = new ConnectionAttribute();
		password.setKey(ConnectionFieldKey.PASSWORD.getKey());
		password.setDescription(ConnectionFieldKey.PASSWORD.getDesc());
		password.setDisplayLabel(ConnectionFieldKey.PASSWORD.getDisplay());
		password.setRequired(ConnectionFieldKey.PASSWORD.isRequired());
		password.setSensitive(ConnectionFieldKey.PASSWORD.isSensitive());
		
		ConnectionAttribute siteName = new ConnectionAttribute();
		siteName.setKey(ConnectionFieldKey.SITE_NAME.getKey());
		siteName.setDescription(ConnectionFieldKey.SITE_NAME.getDesc());
		siteName.setDisplayLabel(ConnectionFieldKey.SITE_NAME.getDisplay());
		siteName.setRequired(ConnectionFieldKey.SITE_NAME.isRequired());
		siteName.setSensitive(ConnectionFieldKey.SITE_NAME.isSensitive());
		
		ConnectionAttribute siteId = new ConnectionAttribute();
		siteId.setKey(ConnectionFieldKey.SITE_ID.getKey());
		siteId.setDescription(ConnectionFieldKey.SITE_ID.getDesc());
		siteId.setDisplayLabel(ConnectionFieldKey.SITE_ID.getDisplay());
		siteId.setRequired(ConnectionFieldKey.SITE_ID.isRequired());
		siteId.setSensitive(ConnectionFieldKey.SITE_ID.isSensitive());
		
		ConnectionAttribute partnerId = new ConnectionAttribute();
		partnerId.setKey(ConnectionFieldKey.PARTNER_ID.getKey());
		partnerId.setDescription(ConnectionFieldKey.PARTNER_ID.getDesc());
		partnerId.setDisplayLabel(ConnectionFieldKey.PARTNER_ID.getDisplay());
		partnerId.setRequired(ConnectionFieldKey.PARTNER_ID.isRequired());
		partnerId.setSensitive(ConnectionFieldKey.PARTNER_ID.isSensitive());
		
		// The last three attributes carry the user lifecycle options keyed by CREATE_NEW_USERS,
		// UPDATE_NEW_USERS and DISABLE_USERS.
		ConnectionAttribute createNewUsers = new ConnectionAttribute();
		createNewUsers.setKey(ConnectionFieldKey.CREATE_NEW_USERS.getKey());
		createNewUsers.setDescription(ConnectionFieldKey.CREATE_NEW_USERS.getDesc());
		createNewUsers.setDisplayLabel(ConnectionFieldKey.CREATE_NEW_USERS.getDisplay());
		createNewUsers.setRequired(ConnectionFieldKey.CREATE_NEW_USERS.isRequired());
		createNewUsers.setSensitive(ConnectionFieldKey.CREATE_NEW_USERS.isSensitive());

		ConnectionAttribute updateNewUsers = new ConnectionAttribute();
		updateNewUsers.setKey(ConnectionFieldKey.UPDATE_NEW_USERS.getKey());
		updateNewUsers.setDescription(ConnectionFieldKey.UPDATE_NEW_USERS.getDesc());
		updateNewUsers.setDisplayLabel(ConnectionFieldKey.UPDATE_NEW_USERS.getDisplay());
		updateNewUsers.setRequired(ConnectionFieldKey.UPDATE_NEW_USERS.isRequired());
		updateNewUsers.setSensitive(ConnectionFieldKey.UPDATE_NEW_USERS.isSensitive());
		
		ConnectionAttribute disableUsers = new ConnectionAttribute();
		disableUsers.setKey(ConnectionFieldKey.DISABLE_USERS.getKey());
		disableUsers.setDescription(ConnectionFieldKey.DISABLE_USERS.getDesc());
		disableUsers.setDisplayLabel(ConnectionFieldKey.DISABLE_USERS.getDisplay());
		disableUsers.setRequired(ConnectionFieldKey.DISABLE_USERS.isRequired());
		disableUsers.setSensitive(ConnectionFieldKey.DISABLE_USERS.isSensitive());
		
		
		// An attribute built above but not added here would be silently left out of the profile,
		// so each block needs a matching add.
		ConnectionAttributes connectionAttributes = new ConnectionAttributes();
		connectionAttributes.add(webExId);
		connectionAttributes.add(password);
		connectionAttributes.add(siteName);
		connectionAttributes.add(siteId);
		connectionAttributes.add(partnerId);
		connectionAttributes.add(createNewUsers);
		connectionAttributes.add(updateNewUsers);
		connectionAttributes.add(disableUsers);

		// Attaching the collection last means the profile is complete only after all eight
		// attributes have been added.
		connectionProfile.setConnectionAttributes(connectionAttributes);
		
		return connectionProfile;
	}
	
}
