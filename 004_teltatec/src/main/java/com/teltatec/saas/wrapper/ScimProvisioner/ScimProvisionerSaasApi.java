/*
 * Carries out SCIM user, group and schema operations over HTTP. Each public method asks the
 * RequestBuilder for an HttpUriRequest, runs it through the SaasHttpService, and hands the
 * response string to the ResourceBuilder, which turns it into users, groups or schemas. List and
 * schema reads use executeServiceOnlyRequest with a fresh User or Group; the other calls use
 * executeFullRequest. Connection fields decide the SCIM version, the attribute used as secondary
 * id, whether existing users get a full update, and PATCH versus PUT for groups. updateUser and
 * getGroupBySecondaryId fetch existing data before their main request.
 */
package com.teltatec.saas.wrapper.ScimProvisioner;

import com.teltatec.integrations.provisioner.ScimProvisioner.ApplicationMessage;
import com.teltatec.integrations.provisioner.ScimProvisioner.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.ScimProvisioner.ResourceFieldKey;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceException;
import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;
import com.teltatec.io.cpl.scimprovisioner.request.ConnectionFields;
import com.teltatec.io.cpl.scimprovisioner.request.PageFields;
import com.teltatec.io.cpl.scimprovisioner.resource.Group;
import com.teltatec.io.cpl.scimprovisioner.resource.Groups;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceAttributes;
import com.teltatec.io.cpl.scimprovisioner.resource.User;
import com.teltatec.io.cpl.scimprovisioner.resource.Users;
import com.teltatec.io.cpl.scimprovisioner.resource.Values;
import com.teltatec.saas.definition.ScimProvisioner.RequestBuilder;
import com.teltatec.saas.definition.ScimProvisioner.ResourceBuilder;
import com.teltatec.saas.definition.ScimProvisioner.SaasApi;
import com.teltatec.saas.definition.ScimProvisioner.SaasGroup;
import com.teltatec.saas.definition.ScimProvisioner.SaasHttpService;
import com.teltatec.saas.definition.ScimProvisioner.SaasUser;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.wrapper.ScimProvisioner.schema.SchemaList;

import java.util.Map;

public class ScimProvisionerSaasApi implements SaasApi {

    private RequestBuilder requestBuilder;
    private SaasHttpService httpService;
    /**
     * Despite its name, this builder parses every kind of response here: single users, user pages,
     * groups, group pages and schemas.
     */
    private ResourceBuilder userBuilder;

    public ScimProvisionerSaasApi(final RequestBuilder requestBuilder, final SaasHttpService httpService, final ResourceBuilder userBuilder) {
        this.requestBuilder = requestBuilder;
        this.httpService = httpService;
        this.userBuilder = userBuilder;
    }

    public SaasUser createUser(ConnectionFields connectionFields, User user, final Attributes customAttributes) throws ServiceException, ResourceException {

        // Any unique id already set on the incoming user is dropped before the create request is
        // built and before the same object is passed to the service and the builder.
        user.setResourceUniqueId(null);

        HttpUriRequest request = this.requestBuilder.buildCreateUserRequest(connectionFields, user.getResourceAttributes(), customAttributes);
        String userString = this.httpService.executeFullRequest(user, request);

        return this.userBuilder.buildUser(userString, user);
    }

    public SaasUser getUserBySaasGuid(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {

        HttpUriRequest request = this.requestBuilder.buildGetUserRequest(connectionFields, user.getResourceUniqueId());
        String jsonUser = this.httpService.executeFullRequest(user, request);
        return this.userBuilder.buildUser(jsonUser, user);
    }

    public SaasUser getUserBySecondaryId(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {

        // The default lookup attribute is the username label. A UNIQUE_USER_IDENTIFIER connection
        // field overrides it, and its value names an attribute rather than holding an id: with
        // "email", the user's email value becomes the secondary id. Null connection fields keep
        // the default.
        String uniqueUserIdentifier = ResourceFieldKey.USERNAME.getLabel();
        if (connectionFields != null && connectionFields.containsKey(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey())) {
            uniqueUserIdentifier = connectionFields.get(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey());
        }

        String secondaryId = user.getResourceAttributes().getValueOf(uniqueUserIdentifier);


        ScimVersion scimVersion = selectedScimVersion(connectionFields);

        // The secondary id goes through the same request builder as the guid lookup, but the
        // response is parsed by buildUserByFilter with the selected SCIM version.
        HttpUriRequest request = this.requestBuilder.buildGetUserRequest(connectionFields, secondaryId);

        String userString = this.httpService.executeFullRequest(user, request);
        return this.userBuilder.buildUserByFilter(userString, user, scimVersion);
    }

    public Users getAllUsers(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException {

        HttpUriRequest request = this.requestBuilder.buildGetAllUsers(connectionFields, pageFields);

        // No specific user is involved in a listing, so an empty User serves as the resource
        // context for the service call.
        String usersString = this.httpService.executeServiceOnlyRequest(new User(), request);
        return this.userBuilder.buildUsers(usersString, pageFields, connectionFields);
    }

    public SaasUser updateUser(ConnectionFields connectionFields, User user, final Attributes customAttributes) throws ServiceException, ResourceException {

        // Unlike selectedScimVersion, the next check calls connectionFields directly, so this
        // method needs non-null connection fields.
        ScimVersion scimVersion = selectedScimVersion(connectionFields);

        // When UPDATE_NEW_USERS is present and not "true" (case-insensitive), the incoming changes
        // are discarded except for active. For example, with "false", an update that renames the
        // user and sets active to "false" only changes active, because all other attributes come
        // from the stored copy. An absent key means a full update.
        if (connectionFields.containsKey(ConnectionFieldKey.UPDATE_NEW_USERS.getKey()) && !"true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.UPDATE_NEW_USERS.getKey()))) {
            String active = user.getResourceAttributes().getValueOf(ResourceFieldKey.ACTIVE.getLabel());
            SaasUser scimProvisionerUser = getUserBySaasGuid(connectionFields, user);
            User cplUser = scimProvisionerUser.getCplUser(scimVersion);
            ResourceAttributes attrs = cplUser.getResourceAttributes();

            attrs.add(ResourceFieldKey.ACTIVE.getLabel(), active);

            user = new UserProfile(attrs, scimVersion).getCplUser(scimVersion);
        }

        // The stored user is fetched again, here or after the restricted rebuild above, so that
        // attributes the update leaves out or blanks are filled from the server copy before the
        // request is built.
        SaasUser scimProvisionerUser = getUserBySaasGuid(connectionFields, user);
        user = this.addMissingResourceAttributes(user, scimProvisionerUser.getCplUser(scimVersion));


        HttpUriRequest request = this.requestBuilder.buildUpdateUserRequest(connectionFields, user, customAttributes);
        String userString = this.httpService.executeFullRequest(user, request);

        return this.userBuilder.buildUser(userString, user);
    }

    public void deleteUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {

        HttpUriRequest request = this.requestBuilder.buildDeleteUserRequest(connectionFields, user.getResourceUniqueId());
        this.httpService.executeFullRequest(user, request);
    }

    public void checkConnection(ConnectionFields connectionFields) throws ServiceException {

        try {
            // Requests a user with the literal id "id". Any ResourceException, such as not found,
            // is swallowed, so only a ServiceException reports a failed connection.
            HttpUriRequest request = this.requestBuilder.buildGetUserRequest(connectionFields, "id");
            this.httpService.executeFullRequest(new User(), request);
        } catch (ResourceException treatThrownResourceNotFoundExceptionsAsCodePath) {
            // Not an issue, since this is just a check to make sure we can connect
            // to the API.
        }
    }

    public SaasGroup createGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {

        HttpUriRequest request = this.requestBuilder.buildCreateGroupRequest(connectionFields, group.getResourceAttributes());

        String groupString = this.httpService.executeFullRequest(group, request);

        return this.userBuilder.buildGroup(groupString, group);
    }

    public SaasGroup getGroupBySaasGuid(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {

        HttpUriRequest request = this.requestBuilder.buildGetGroupRequest(connectionFields, group.getResourceUniqueId());
        String groupString = this.httpService.executeFullRequest(group, request);
        return this.userBuilder.buildGroup(groupString, group);
    }

    public SaasGroup getGroupBySecondaryId(ConnectionFields connectionFields, Group requestGroup) throws ServiceException, ResourceException {

        // Pages through all groups looking for a name match. pageFields changes only inside the
        // builder calls, so the loop depends on buildGroups advancing it. The loop ends once a
        // match is found or pageFields reports empty.
        PageFields pageFields = new PageFields();
        Groups groups = null;

        SaasGroup group = null;
        boolean search = true;

        ScimVersion scimVersion = selectedScimVersion(connectionFields);

        String requestName = requestGroup.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
        while (search) {
            HttpUriRequest request = this.requestBuilder.buildGetAllGroupsRequest(connectionFields, pageFields);
            String groupString = this.httpService.executeFullRequest(requestGroup, request);

            groups = this.userBuilder.buildGroups(groupString, pageFields);

            for (Group g : groups) {
                String gName = g.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
                // The name match ignores case, and the first match on the earliest page wins. It
                // is wrapped in a GroupProfile for the selected version.
                if (gName.equalsIgnoreCase(requestName)) {
                    group = new GroupProfile(g.getResourceAttributes(), scimVersion);
                    break;
                }
            }

            if (group != null || pageFields.isEmpty()) {
                search = false;
            }
        }

        if (group == null) {
            // The message carries the not-found code prefix, and the requested group name is
            // passed along as well.
            throw new ResourceNotFoundException(requestGroup, String.format("%s Group Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()), requestGroup.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel()));
        }

        return group;
    }

    public Groups getAllGroups(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException {

        HttpUriRequest request = this.requestBuilder.buildGetAllGroupsRequest(connectionFields, pageFields);
        String groupString = this.httpService.executeServiceOnlyRequest(new Group(), request);

        return this.userBuilder.buildGroups(groupString, pageFields);
    }

    public SaasGroup updateGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {

        // An absent value yields null, which fails the "true" check and falls through to PUT.
        // Connection fields themselves must not be null.
        String configurationGroupUpdateMethod = connectionFields.get(ConnectionFieldKey.USE_PATCH_FOR_GROUP_MEMBERSHIPS.getKey());

        if ("true".equalsIgnoreCase(configurationGroupUpdateMethod)) {
            HttpUriRequest request = this.requestBuilder.buildPatchUpdateGroupRequest(connectionFields, group);
            // The PATCH response body is ignored. The group is fetched again by its guid so the
            // returned SaasGroup reflects the server state.
            this.httpService.executeFullRequest(group, request);

            return getGroupBySaasGuid(connectionFields, group);
        } else {
            HttpUriRequest request = this.requestBuilder.buildPutUpdateGroupRequest(connectionFields, group);
            String groupString = this.httpService.executeFullRequest(group, request);
            return this.userBuilder.buildGroup(groupString, group);
        }
    }

    public void deleteGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {

        HttpUriRequest request = this.requestBuilder.buildDeleteGroupRequest(connectionFields, group.getResourceUniqueId());
        this.httpService.executeFullRequest(group, request);
    }

    public SchemaList getSchemas(ConnectionFields connectionFields) throws ServiceException, ResourceException {
        HttpUriRequest request = this.requestBuilder.buildGetSchemasRequest(connectionFields);
        String schemasJson = this.httpService.executeServiceOnlyRequest(new User(), request);
        return this.userBuilder.buildSchemas(schemasJson);
    }

    /**
     * Mutates update in place and returns it. Each original attribute is added when update lacks
     * the key, or holds null, empty Values, or Values containing the string "null". For example,
     * update {active:false} with original {userName:x, active:true} yields {active:false,
     * userName:x}.
     */
    private User addMissingResourceAttributes(final User update, final User original) {
        ResourceAttributes attributes = original.getResourceAttributes();
        for (Map.Entry<String, Values> entry : attributes.entrySet()) {
            String key = entry.getKey();
            Values val = entry.getValue();

            if (!update.getResourceAttributes().containsKey(key) || (update.getResourceAttributes().containsKey(key) && (update.getResourceAttributes().get(key) == null || update.getResourceAttributes().get(key).isEmpty() || update.getResourceAttributes().get(key).contains("null")))) {
                update.getResourceAttributes().add(key, val);
            }
        }

        return update;
    }

    /**
     * Null fields, or a missing or empty SCIM_VERSION, give TWO. Otherwise the text is matched
     * exactly: "1.1" gives ONE_ONE, while an unrecognised value such as "3.0" gives null.
     */
    private ScimVersion selectedScimVersion(final ConnectionFields connectionFields) {

        if (connectionFields == null) {
            return ScimVersion.TWO;
        } else if (connectionFields.containsKey(ConnectionFieldKey.SCIM_VERSION.getKey()) && !connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey()).isEmpty()) {
            return ScimVersion.fromString(connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey()));
        } else {
            return ScimVersion.TWO;
        }
    }
}
