/*
 * Builds the connection profiles offered for a SCIM provisioning connection: one each for basic
 * authentication, OAuth access token, OAuth client credentials and no authentication, returned
 * together by build(). Every profile starts from buildBasicProfile, which creates a new
 * ConnectionProfile holding fifteen shared attributes, each filled from a ConnectionFieldKey
 * constant. The authentication-specific builders then fetch that profile's attribute list and
 * insert their credential attributes by position from index 2. In the base order, that places them
 * after the URL and version attributes and ahead of the authentication option. Because a new base
 * profile and new attribute objects are made for every profile on every call, nothing is shared
 * between profiles or between calls to build().
 */
package com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner;

import com.teltatec.integrations.provisioner.ScimProvisioner.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.ScimProvisioner.ResourceFieldKey;
import com.teltatec.integrations.provisioner.metadata.ScimProvisioner.SCIMConnectionProfile;
import com.teltatec.integrations.provisioner.metadata.ScimProvisioner.ScimProvisionerAuthenticationProfiles;
import com.teltatec.io.cpl.scimprovisioner.metadata.ConnectionAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.ConnectionAttributes;
import com.teltatec.io.cpl.scimprovisioner.metadata.ConnectionProfile;
import com.teltatec.io.cpl.scimprovisioner.metadata.ConnectionProfiles;

/**
 * Holds no fields, so one instance can serve any number of build() calls; the no-argument
 * constructor does nothing.
 */
public class ScimProvisionerConnectionProfileBuilder implements ConnectionProfilesBuilder {

    public ScimProvisionerConnectionProfileBuilder() {}

    @Override
    public ConnectionProfiles build() {
        ConnectionProfile oauth2Profile = buildOAuth2Profile();
        ConnectionProfile basicAuthProfile = buildBasicAuthProfile();
        ConnectionProfile oauth2ClientCredentials = buildOAuth2ClientProfile();
        ConnectionProfile noAuthProfile = buildNoAuthProfile();

        ConnectionProfiles profiles = new ConnectionProfiles();
        profiles.add(basicAuthProfile);
        profiles.add(oauth2Profile);
        profiles.add(oauth2ClientCredentials);
        profiles.add(noAuthProfile);
        return profiles;
    }

    /**
     * Basic authentication profile: the shared attributes plus a username and a password
     * attribute, with name, description and links taken from
     * SCIMConnectionProfile.BASIC_AUTHENTICATION.
     */
    private ConnectionProfile buildBasicAuthProfile() {
        // A base profile of its own is required, because the inserts below change this profile's
        // attribute list; one base shared across profiles would carry the basic credentials into
        // the others too.
        ConnectionProfile basicAuth = buildBasicProfile();
        basicAuth.setName(SCIMConnectionProfile.BASIC_AUTHENTICATION.getName());
        basicAuth.setDescription(SCIMConnectionProfile.BASIC_AUTHENTICATION.getDesc());
        basicAuth.setDocumentationUrl(SCIMConnectionProfile.BASIC_AUTHENTICATION.getDocUrl());
        basicAuth.setSpecUrl(SCIMConnectionProfile.BASIC_AUTHENTICATION.getSpecUrl());

        ConnectionAttribute authUsername = new ConnectionAttribute();
        // Required and sensitive flags are copied from the key constant, so whether these fields
        // are marked required or sensitive is decided in ConnectionFieldKey, not here.
        authUsername.setKey(ConnectionFieldKey.BASIC_AUTH_USER.getKey());
        authUsername.setDescription(ConnectionFieldKey.BASIC_AUTH_USER.getDesc());
        authUsername.setDisplayLabel(ConnectionFieldKey.BASIC_AUTH_USER.getDisplay());
        authUsername.setRequired(ConnectionFieldKey.BASIC_AUTH_USER.isRequired());
        authUsername.setSensitive(ConnectionFieldKey.BASIC_AUTH_USER.isSensitive());

        ConnectionAttribute authPassword = new ConnectionAttribute();
        authPassword.setKey(ConnectionFieldKey.BASIC_AUTH_PASSWORD.getKey());
        authPassword.setDescription(ConnectionFieldKey.BASIC_AUTH_PASSWORD.getDesc());
        authPassword.setDisplayLabel(ConnectionFieldKey.BASIC_AUTH_PASSWORD.getDisplay());
        authPassword.setRequired(ConnectionFieldKey.BASIC_AUTH_PASSWORD.isRequired());
        authPassword.setSensitive(ConnectionFieldKey.BASIC_AUTH_PASSWORD.isSensitive());

        ConnectionAttributes connectionAttributes = basicAuth.getConnectionAttributes();
        // Trace: the base list starts [url, version, authOptions, createNewUsers, ...]; add(2,
        // username) gives [url, version, username, authOptions, ...], then add(3, password) gives
        // [url, version, username, password, authOptions, ...]. The indexes assume the base order,
        // so adding or moving an attribute ahead of authOptions in buildBasicProfile shifts where
        // the credentials land.
        connectionAttributes.add(2, authUsername);
        connectionAttributes.add(3, authPassword);

        return basicAuth;
    }

    /**
     * OAuth access-token profile: the shared attributes plus a single access-token attribute,
     * described by SCIMConnectionProfile.OAUTH.
     */
    private ConnectionProfile buildOAuth2Profile() {
        ConnectionProfile oauth2Profile = buildBasicProfile();
        oauth2Profile.setName(SCIMConnectionProfile.OAUTH.getName());
        oauth2Profile.setDescription(SCIMConnectionProfile.OAUTH.getDesc());
        oauth2Profile.setDocumentationUrl(SCIMConnectionProfile.OAUTH.getDocUrl());
        oauth2Profile.setSpecUrl(SCIMConnectionProfile.OAUTH.getSpecUrl());

        ConnectionAttribute authToken = new ConnectionAttribute();
        authToken.setKey(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());
        authToken.setDescription(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getDesc());
        authToken.setDisplayLabel(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getDisplay());
        authToken.setRequired(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.isRequired());
        authToken.setSensitive(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.isSensitive());

        ConnectionAttributes connectionAttributes = oauth2Profile.getConnectionAttributes();
        // Inserted at index 2, the token sits between version and the authentication option, the
        // same slot the basic profile's username takes.
        connectionAttributes.add(2, authToken);

        return oauth2Profile;
    }

    /**
     * Client-credentials profile: the shared attributes plus token endpoint, client id, client
     * secret and scope, described by SCIMConnectionProfile.OAUTH_CLIENT_CREDENTIALS.
     */
    private ConnectionProfile buildOAuth2ClientProfile() {
        ConnectionProfile oauth2ClientProfile = buildBasicProfile();
        oauth2ClientProfile.setName(SCIMConnectionProfile.OAUTH_CLIENT_CREDENTIALS.getName());
        oauth2ClientProfile.setDescription(SCIMConnectionProfile.OAUTH_CLIENT_CREDENTIALS.getDesc());
        oauth2ClientProfile.setDocumentationUrl(SCIMConnectionProfile.OAUTH_CLIENT_CREDENTIALS.getDocUrl());
        oauth2ClientProfile.setSpecUrl(SCIMConnectionProfile.OAUTH_CLIENT_CREDENTIALS.getSpecUrl());

        ConnectionAttribute tokenEndpoint = new ConnectionAttribute();
        tokenEndpoint.setKey(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getKey());
        tokenEndpoint.setDescription(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getDesc());
        tokenEndpoint.setDisplayLabel(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getDisplay());
        tokenEndpoint.setRequired(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.isRequired());
        tokenEndpoint.setSensitive(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.isSensitive());

        ConnectionAttribute clientId = new ConnectionAttribute();
        clientId.setKey(ConnectionFieldKey.OAUTH_CLIENT_ID.getKey());
        clientId.setDescription(ConnectionFieldKey.OAUTH_CLIENT_ID.getDesc());
        clientId.setDisplayLabel(ConnectionFieldKey.OAUTH_CLIENT_ID.getDisplay());
        clientId.setRequired(ConnectionFieldKey.OAUTH_CLIENT_ID.isRequired());
        clientId.setSensitive(ConnectionFieldKey.OAUTH_CLIENT_ID.isSensitive());

        ConnectionAttribute clientSecret = new ConnectionAttribute();
        clientSecret.setKey(ConnectionFieldKey.OAUTH_CLIENT_SECRET.getKey());
        clientSecret.setDescription(ConnectionFieldKey.OAUTH_CLIENT_SECRET.getDesc());
        clientSecret.setDisplayLabel(ConnectionFieldKey.OAUTH_CLIENT_SECRET.getDisplay());
        clientSecret.setRequired(ConnectionFieldKey.OAUTH_CLIENT_SECRET.isRequired());
        clientSecret.setSensitive(ConnectionFieldKey.OAUTH_CLIENT_SECRET.isSensitive());

        ConnectionAttribute scope = new ConnectionAttribute();
        scope.setKey(ConnectionFieldKey.OAUTH_SCOPE.getKey());
        scope.setDescription(ConnectionFieldKey.OAUTH_SCOPE.getDesc());
        scope.setDisplayLabel(ConnectionFieldKey.OAUTH_SCOPE.getDisplay());
        scope.setRequired(ConnectionFieldKey.OAUTH_SCOPE.isRequired());
        scope.setSensitive(ConnectionFieldKey.OAUTH_SCOPE.isSensitive());

        ConnectionAttributes connectionAttributes = oauth2ClientProfile.getConnectionAttributes();
        // Indexes rise by one with each insert, so the four attributes land next to each other in
        // the written order: [url, version, tokenEndpoint, clientId, clientSecret, scope,
        // authOptions, ...]. Inserting in another order with the same indexes would scramble them,
        // since each insert shifts everything after it one place right.
        connectionAttributes.add(2, tokenEndpoint);
        connectionAttributes.add(3, clientId);
        connectionAttributes.add(4, clientSecret);
        connectionAttributes.add(5, scope);

        return oauth2ClientProfile;
    }

    /**
     * No-auth profile: only the shared attributes and its own name, description and links; nothing
     * is inserted, so authOptions stays at index 2.
     */
    private ConnectionProfile buildNoAuthProfile() {
        ConnectionProfile noAuthProfile = buildBasicProfile();
        noAuthProfile.setName(SCIMConnectionProfile.NO_AUTHENTICATION.getName());
        noAuthProfile.setDescription(SCIMConnectionProfile.NO_AUTHENTICATION.getDesc());
        noAuthProfile.setDocumentationUrl(SCIMConnectionProfile.NO_AUTHENTICATION.getDocUrl());
        noAuthProfile.setSpecUrl(SCIMConnectionProfile.NO_AUTHENTICATION.getSpecUrl());
        return noAuthProfile;
    }

    /**
     * Returns a new profile whose attribute list holds fifteen entries in a fixed order: URL,
     * version, authentication option, the create, update and disable flags, suspend, users and
     * groups resource, unique user identifier, user filter, authorization type, group name source,
     * patch for group memberships and schema extension URNs. Callers rely on this order, because
     * they insert their credentials by index.
     */
    private ConnectionProfile buildBasicProfile()
    {
        ConnectionProfile basicProfile = new ConnectionProfile();
        ConnectionAttributes connectionAttributes = new ConnectionAttributes();

        ConnectionAttribute baseUrl = new ConnectionAttribute();
        baseUrl.setKey(ConnectionFieldKey.SCIM_URL.getKey());
        baseUrl.setDescription(ConnectionFieldKey.SCIM_URL.getDesc());
        baseUrl.setDisplayLabel(ConnectionFieldKey.SCIM_URL.getDisplay());
        baseUrl.setRequired(ConnectionFieldKey.SCIM_URL.isRequired());
        baseUrl.setSensitive(ConnectionFieldKey.SCIM_URL.isSensitive());
        // Each attribute is appended in turn, so list position follows the order of these blocks;
        // URL at 0 and version at 1 are the two entries that the credential inserts go after.
        connectionAttributes.add(baseUrl);

        ConnectionAttribute version = new ConnectionAttribute();
        version.setKey(ConnectionFieldKey.SCIM_VERSION.getKey());
        version.setDescription(ConnectionFieldKey.SCIM_VERSION.getDesc());
        version.setDisplayLabel(ConnectionFieldKey.SCIM_VERSION.getDisplay());
        version.setRequired(ConnectionFieldKey.SCIM_VERSION.isRequired());
        // Version is limited to the values listed on the SCIM_VERSION key.
        version.setPossibleValues(ConnectionFieldKey.SCIM_VERSION.getPossibleValues());
        connectionAttributes.add(version);

        ConnectionAttribute authenticationProfile = new ConnectionAttribute();
        authenticationProfile.setKey(ConnectionFieldKey.AUTH_OPTIONS.getKey());
        authenticationProfile.setDescription(ConnectionFieldKey.AUTH_OPTIONS.getDesc());
        authenticationProfile.setDisplayLabel(ConnectionFieldKey.AUTH_OPTIONS.getDisplay());
        authenticationProfile.setRequired(ConnectionFieldKey.AUTH_OPTIONS.isRequired());
        // The choices for the authentication option come from
        // ScimProvisionerAuthenticationProfiles rather than from the key, listed as no auth,
        // basic, bearer, client; this is the allowed-value list of this one attribute and is
        // independent of the order build() uses for the profiles themselves.
        String[] authenticationProfilesPossibleValues = { ScimProvisionerAuthenticationProfiles.NO_AUTH.getValue(), ScimProvisionerAuthenticationProfiles.BASIC_AUTH.getValue(), ScimProvisionerAuthenticationProfiles.BEARER_AUTH.getValue(), ScimProvisionerAuthenticationProfiles.CLIENT_AUTH.getValue() };
        authenticationProfile.setPossibleValues(authenticationProfilesPossibleValues);
        authenticationProfile.setSensitive(ConnectionFieldKey.AUTH_OPTIONS.isSensitive());
        connectionAttributes.add(authenticationProfile);

        ConnectionAttribute createNewUsers = new ConnectionAttribute();
        createNewUsers.setKey(ConnectionFieldKey.CREATE_NEW_USERS.getKey());
        createNewUsers.setDescription(ConnectionFieldKey.CREATE_NEW_USERS.getDesc());
        createNewUsers.setDisplayLabel(ConnectionFieldKey.CREATE_NEW_USERS.getDisplay());
        createNewUsers.setRequired(ConnectionFieldKey.CREATE_NEW_USERS.isRequired());
        createNewUsers.setSensitive(ConnectionFieldKey.CREATE_NEW_USERS.isSensitive());
        // Marked as a boolean attribute, as are the update and disable flags below; no other
        // attribute in this method calls setTypeBoolean.
        createNewUsers.setTypeBoolean(true);
        connectionAttributes.add(createNewUsers);

        ConnectionAttribute updateNewUsers = new ConnectionAttribute();
        updateNewUsers.setKey(ConnectionFieldKey.UPDATE_NEW_USERS.getKey());
        updateNewUsers.setDescription(ConnectionFieldKey.UPDATE_NEW_USERS.getDesc());
        updateNewUsers.setDisplayLabel(ConnectionFieldKey.UPDATE_NEW_USERS.getDisplay());
        updateNewUsers.setRequired(ConnectionFieldKey.UPDATE_NEW_USERS.isRequired());
        updateNewUsers.setSensitive(ConnectionFieldKey.UPDATE_NEW_USERS.isSensitive());
        updateNewUsers.setTypeBoolean(true);
        connectionAttributes.add(updateNewUsers);

        ConnectionAttribute disableNewUsers = new ConnectionAttribute();
        disableNewUsers.setKey(ConnectionFieldKey.DISABLE_NEW_USERS.getKey());
        disableNewUsers.setDescription(ConnectionFieldKey.DISABLE_NEW_USERS.getDesc());
        disableNewUsers.setDisplayLabel(ConnectionFieldKey.DISABLE_NEW_USERS.getDisplay());
        disableNewUsers.setRequired(ConnectionFieldKey.DISABLE_NEW_USERS.isRequired());
        disableNewUsers.setSensitive(ConnectionFieldKey.DISABLE_NEW_USERS.isSensitive());
        disableNewUsers.setTypeBoolean(true);
        connectionAttributes.add(disableNewUsers);

        ConnectionAttribute suspendUser = new ConnectionAttribute();
        suspendUser.setKey(ConnectionFieldKey.SUSPEND_USERS.getKey());
        suspendUser.setDescription(ConnectionFieldKey.SUSPEND_USERS.getDesc());
        suspendUser.setDisplayLabel(ConnectionFieldKey.SUSPEND_USERS.getDisplay());
        suspendUser.setRequired(ConnectionFieldKey.SUSPEND_USERS.isRequired());
        suspendUser.setSensitive(ConnectionFieldKey.SUSPEND_USERS.isSensitive());
        // Suspend takes its allowed values from the SUSPEND_USERS key, like version and group name
        // source do.
        suspendUser.setPossibleValues(ConnectionFieldKey.SUSPEND_USERS.getPossibleValues());
        connectionAttributes.add(suspendUser);

        ConnectionAttribute usersResource = new ConnectionAttribute();
        usersResource.setKey(ConnectionFieldKey.USERS_RESOURCE.getKey());
        usersResource.setDescription(ConnectionFieldKey.USERS_RESOURCE.getDesc());
        usersResource.setDisplayLabel(ConnectionFieldKey.USERS_RESOURCE.getDisplay());
        usersResource.setRequired(ConnectionFieldKey.USERS_RESOURCE.isRequired());
        usersResource.setSensitive(ConnectionFieldKey.USERS_RESOURCE.isSensitive());
        connectionAttributes.add(usersResource);

        ConnectionAttribute groupsResource = new ConnectionAttribute();
        groupsResource.setKey(ConnectionFieldKey.GROUPS_RESOURCE.getKey());
        groupsResource.setDescription(ConnectionFieldKey.GROUPS_RESOURCE.getDesc());
        groupsResource.setDisplayLabel(ConnectionFieldKey.GROUPS_RESOURCE.getDisplay());
        groupsResource.setRequired(ConnectionFieldKey.GROUPS_RESOURCE.isRequired());
        groupsResource.setSensitive(ConnectionFieldKey.GROUPS_RESOURCE.isSensitive());
        connectionAttributes.add(groupsResource);

        // Unique user identifier dropdown
        String[] values = { ResourceFieldKey.USERNAME.getLabel(), ResourceFieldKey.EMAIL.getLabel() };
        // The identifier choices are the labels of the username and email resource fields, so a
        // chosen value matches a ResourceFieldKey label.
        ConnectionAttribute uniqueUserIdentifier = new ConnectionAttribute();
        uniqueUserIdentifier.setKey(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey());
        uniqueUserIdentifier.setDescription(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getDesc());
        uniqueUserIdentifier.setDisplayLabel(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getDisplay());
        uniqueUserIdentifier.setRequired(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.isRequired());
        uniqueUserIdentifier.setSensitive(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.isSensitive());
        uniqueUserIdentifier.setPossibleValues(values);
        connectionAttributes.add(uniqueUserIdentifier);

        ConnectionAttribute userFilter = new ConnectionAttribute();
        userFilter.setKey(ConnectionFieldKey.USER_FILTER.getKey());
        userFilter.setDescription(ConnectionFieldKey.USER_FILTER.getDesc());
        userFilter.setDisplayLabel(ConnectionFieldKey.USER_FILTER.getDisplay());
        userFilter.setRequired(ConnectionFieldKey.USER_FILTER.isRequired());
        userFilter.setSensitive(ConnectionFieldKey.USER_FILTER.isSensitive());
        connectionAttributes.add(userFilter);

        ConnectionAttribute authorizationType = new ConnectionAttribute();
        authorizationType.setKey(ConnectionFieldKey.AUTHORIZATION_TYPE.getKey());
        authorizationType.setDescription(ConnectionFieldKey.AUTHORIZATION_TYPE.getDesc());
        authorizationType.setDisplayLabel(ConnectionFieldKey.AUTHORIZATION_TYPE.getDisplay());
        authorizationType.setRequired(ConnectionFieldKey.AUTHORIZATION_TYPE.isRequired());
        authorizationType.setSensitive(ConnectionFieldKey.AUTHORIZATION_TYPE.isSensitive());
        connectionAttributes.add(authorizationType);

        ConnectionAttribute groupNameSource = new ConnectionAttribute();
        groupNameSource.setKey(ConnectionFieldKey.GROUP_NAME_SOURCE.getKey());
        groupNameSource.setDescription(ConnectionFieldKey.GROUP_NAME_SOURCE.getDesc());
        groupNameSource.setDisplayLabel(ConnectionFieldKey.GROUP_NAME_SOURCE.getDisplay());
        groupNameSource.setRequired(ConnectionFieldKey.GROUP_NAME_SOURCE.isRequired());
        groupNameSource.setSensitive(ConnectionFieldKey.GROUP_NAME_SOURCE.isSensitive());
        groupNameSource.setPossibleValues(ConnectionFieldKey.GROUP_NAME_SOURCE.getPossibleValues());
        connectionAttributes.add(groupNameSource);

        ConnectionAttribute groupUpdateMethod = new ConnectionAttribute();
        groupUpdateMethod.setKey(ConnectionFieldKey.USE_PATCH_FOR_GROUP_MEMBERSHIPS.getKey());
        groupUpdateMethod.setDescription(ConnectionFieldKey.USE_PATCH_FOR_GROUP_MEMBERSHIPS.getDesc());
        groupUpdateMethod.setDisplayLabel(ConnectionFieldKey.USE_PATCH_FOR_GROUP_MEMBERSHIPS.getDisplay());
        groupUpdateMethod.setRequired(ConnectionFieldKey.USE_PATCH_FOR_GROUP_MEMBERSHIPS.isRequired());
        groupUpdateMethod.setSensitive(ConnectionFieldKey.USE_PATCH_FOR_GROUP_MEMBERSHIPS.isSensitive());
        connectionAttributes.add(groupUpdateMethod);

        ConnectionAttribute SchemaExtensionUrns = new ConnectionAttribute();
        SchemaExtensionUrns.setKey(ConnectionFieldKey.SCHEMA_EXTENSION_URNS.getKey());
        SchemaExtensionUrns.setDescription(ConnectionFieldKey.SCHEMA_EXTENSION_URNS.getDesc());
        SchemaExtensionUrns.setDisplayLabel(ConnectionFieldKey.SCHEMA_EXTENSION_URNS.getDisplay());
        SchemaExtensionUrns.setRequired(ConnectionFieldKey.SCHEMA_EXTENSION_URNS.isRequired());
        SchemaExtensionUrns.setSensitive(ConnectionFieldKey.SCHEMA_EXTENSION_URNS.isSensitive());
        connectionAttributes.add(SchemaExtensionUrns);

        // Attached only after all fifteen entries are added; the authentication builders later
        // fetch this same list through getConnectionAttributes and insert into it.
        basicProfile.setConnectionAttributes(connectionAttributes);

        return basicProfile;
    }

}
