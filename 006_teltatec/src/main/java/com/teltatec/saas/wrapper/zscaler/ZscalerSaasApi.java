/*
 * Carries out user and group provisioning against a SCIM service, one method per operation. Each
 * method asks the request builder for an HTTP request, sends it through the HTTP service, whose
 * validator turns error statuses into exceptions, and passes the response text to the resource
 * builder. Single-resource calls use the full request path, so a status about one resource
 * surfaces as ResourceException, while the two listings use the service-only path. User updates
 * and group patches read the resource back by id, so they need that id and each cost an extra GET.
 */
package com.teltatec.saas.wrapper.zscaler;

import com.teltatec.integrations.provisioner.zscaler.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.zscaler.ResourceFieldKey;
import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.exception.ServiceException;
import com.teltatec.io.cpl.zscaler.request.ConnectionFields;
import com.teltatec.io.cpl.zscaler.request.PageFields;
import com.teltatec.io.cpl.zscaler.resource.Group;
import com.teltatec.io.cpl.zscaler.resource.Groups;
import com.teltatec.io.cpl.zscaler.resource.ResourceAttributes;
import com.teltatec.io.cpl.zscaler.resource.User;
import com.teltatec.io.cpl.zscaler.resource.Users;
import com.teltatec.io.cpl.zscaler.resource.Values;
import com.teltatec.saas.definition.zscaler.SaasGroup;
import com.teltatec.saas.definition.zscaler.SaasHttpService;
import com.teltatec.saas.definition.zscaler.SaasUser;
import com.teltatec.saas.definition.zscaler.SaasUserGroupApi;
import com.teltatec.saas.definition.zscaler.SaasUserGroupBuilder;
import com.teltatec.saas.definition.zscaler.UserRequestBuilder;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.wrapper.zscaler.request_builder.ZscalerUserRequestBuilder;
import com.teltatec.saas.wrapper.zscaler.request_builder.patch.GroupPatchDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements SaasUserGroupApi over SCIM 2.0. Each operation builds a request with requestBuilder,
 * runs it through httpService, and parses the answer with resourceBuilder.
 */
public class ZscalerSaasApi implements SaasUserGroupApi {

    private final UserRequestBuilder requestBuilder;
    private final SaasHttpService httpService;
    private final SaasUserGroupBuilder resourceBuilder;

    /**
     * The three collaborators are fixed at construction and shared by every operation.
     */
    public ZscalerSaasApi(UserRequestBuilder requestBuilder, SaasHttpService httpService, SaasUserGroupBuilder resourceBuilder) {
        this.requestBuilder = requestBuilder;
        this.httpService = httpService;
        this.resourceBuilder = resourceBuilder;
    }

    /**
     * Only ServiceException escapes: a resource error such as not-found for the probe user still
     * means the service answered.
     */
    @Override
    public void checkConnection(ConnectionFields connectionFields) throws ServiceException {
        try {
            // The String overload builds a userName filter, so this asks for a user named "id".
            // Only 401/403 and 500/503 raise a ServiceException on this path; any other failing
            // status becomes a ResourceException and is swallowed below.
            HttpUriRequest request = this.requestBuilder.buildGetUserRequest(connectionFields, "id");
            this.httpService.executeFullRequest(new User(), request);
        } catch (ResourceException treatThrownResourceNotFoundExceptionsAsCodePath) {
            // the service was reached
        }
    }

    @Override
    public SaasUser createUser(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {
        // The result is built only from what the service returns.
        user.setResourceUniqueId(null);
        HttpUriRequest request = this.requestBuilder.buildCreateUserRequest(connectionFields, user.getResourceAttributes());
        // Any status other than 200, 201 or 204 throws here, so the resource builder only sees
        // successful bodies.
        String userString = this.httpService.executeFullRequest(user, request);
        return this.resourceBuilder.buildUser(userString, user);
    }

    @Override
    public SaasUser getUserBySaasGuid(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {
        // Needs the SCIM id. The builder turns a null id into an empty segment, which points the
        // GET at the users collection itself.
        HttpUriRequest request = this.requestBuilder.buildGetUserRequest(connectionFields, user.getResourceUniqueId());
        String userString = this.httpService.executeFullRequest(user, request);
        return this.resourceBuilder.buildUser(userString, user);
    }

    /**
     * Looks the user up by userName.
     */
    @Override
    public SaasUser getUserBySecondaryId(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {
        String userName = user.getResourceAttributes().getValueOf(ResourceFieldKey.USERNAME.getLabel());
        HttpUriRequest request = this.requestBuilder.buildGetUserRequest(connectionFields, userName);
        String userString = this.httpService.executeFullRequest(user, request);
        // The filtered GET answers with a list response, so it goes to the filter parser rather
        // than buildUser.
        return this.resourceBuilder.buildUserByFilter(userString, user);
    }

    @Override
    public Users getAllUsers(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException {
        HttpUriRequest request = this.requestBuilder.buildGetAllUsers(connectionFields, pageFields);
        // On the service-only path a resource-level status such as 404 becomes
        // ServiceUnknownStateException, so a listing never throws ResourceException. The empty
        // User only gives the validator a resource to refer to.
        String usersString = this.httpService.executeServiceOnlyRequest(new User(), request);
        return this.resourceBuilder.buildUsers(usersString, pageFields);
    }

    /**
     * The update is a PUT, which replaces the whole user, so attributes the update leaves absent
     * or blank are filled from the user as the service holds it. When user updates are switched
     * off, only the incoming active value is laid over the service's user (a disable).
     */
    @Override
    public SaasUser updateUser(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {
        // Updates count as switched off only when the key exists and its value is anything but
        // "true" in any case. For example, "false" or "" switch them off, "TRUE" leaves them on,
        // and a missing key leaves full updates on.
        if (connectionFields.containsKey(ConnectionFieldKey.UPDATE_USERS_PROV_OPT.getKey())
                && !"true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.UPDATE_USERS_PROV_OPT.getKey()))) {
            String active = user.getResourceAttributes().getValueOf(ResourceFieldKey.ACTIVE.getLabel());
            // Reads the user as the service holds it; a 404 throws here before anything is
            // written.
            ResourceAttributes attrs = getUserBySaasGuid(connectionFields, user).getCplUser().getResourceAttributes();
            // Only the incoming active value replaces the fetched one; every other incoming change
            // is dropped in this branch.
            attrs.add(ResourceFieldKey.ACTIVE.getLabel(), active);
            // The round trip through UserProfile rebuilds a User whose unique id is the service's
            // SCIM id, so the PUT below targets the fetched user.
            user = new UserProfile(attrs).getCplUser();
        }

        // This read runs in both branches, so with updates switched off the user is fetched twice.
        User original = getUserBySaasGuid(connectionFields, user).getCplUser();
        // Must run before the request is built, because the PUT body is made only from the merged
        // attributes.
        user = addMissingResourceAttributes(user, original);

        HttpUriRequest request = this.requestBuilder.buildUpdateUserRequest(connectionFields, user);
        String userString = this.httpService.executeFullRequest(user, request);
        return this.resourceBuilder.buildUser(userString, user);
    }

    @Override
    public void deleteUser(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {
        HttpUriRequest request = this.requestBuilder.buildDeleteUserRequest(connectionFields, user.getResourceUniqueId());
        // The response body is ignored; a 404 comes back as ResourceNotFoundException.
        this.httpService.executeFullRequest(user, request);
    }

    @Override
    public SaasGroup createGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
        HttpUriRequest request = this.requestBuilder.buildCreateGroupRequest(connectionFields, group.getResourceAttributes());
        String groupString = this.httpService.executeFullRequest(group, request);
        return this.resourceBuilder.buildGroup(groupString, group);
    }

    @Override
    public SaasGroup getGroupBySaasGuid(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
        HttpUriRequest request = this.requestBuilder.buildGetGroupRequest(connectionFields, group.getResourceUniqueId());
        String groupString = this.httpService.executeFullRequest(group, request);
        return this.resourceBuilder.buildGroup(groupString, group);
    }

    /**
     * Looks the group up by display name.
     */
    @Override
    public SaasGroup getGroupBySecondaryId(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
        String groupName = group.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
        // Quotes and backslashes in the name are escaped before formatting. For example, the name
        // a"b gives displayName eq "a\"b", which the builder then URL-encodes.
        HttpUriRequest request = this.requestBuilder.buildFilteredGetGroupRequest(connectionFields, String.format("displayName eq \"%s\"", ZscalerUserRequestBuilder.escapeFilterValue(groupName)));
        String groupString = this.httpService.executeFullRequest(group, request);
        return this.resourceBuilder.buildGroupByFilter(groupString, group);
    }

    @Override
    public Groups getAllGroups(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException {
        HttpUriRequest request = this.requestBuilder.buildGetAllGroupsRequest(connectionFields, pageFields);
        // Same service-only handling as the user listing.
        String groupsString = this.httpService.executeServiceOnlyRequest(new Group(), request);
        return this.resourceBuilder.buildGroups(groupsString, pageFields);
    }

    /**
     * PUT: the group is replaced by its name and members.
     */
    @Override
    public SaasGroup updateGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
        // Unlike user updates, the group is not merged with the service's copy, so the body holds
        // only the incoming name and members.
        HttpUriRequest request = this.requestBuilder.buildUpdateGroupRequest(connectionFields, group);
        String groupString = this.httpService.executeFullRequest(group, request);
        return this.resourceBuilder.buildGroup(groupString, group);
    }

    @Override
    public void deleteGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
        HttpUriRequest request = this.requestBuilder.buildDeleteGroupRequest(connectionFields, group.getResourceUniqueId());
        this.httpService.executeFullRequest(group, request);
    }

    /**
     * PATCH: two replace operations, the display name and then the members. The answer is not
     * parsed; the group is read back by id.
     */
    @Override
    public SaasGroup patchGroup(ConnectionFields connectionFields, Group group) throws ResourceException, ServiceException {
        ResourceAttributes attributes = group.getResourceAttributes();
        List<GroupPatchDto.PatchValue> members = new ArrayList<>();
        // Each MEMBERS value becomes one patch value. With no members, the members operation
        // carries an empty list.
        for (String memberId : attributes.getAll(ResourceFieldKey.MEMBERS.getLabel())) {
            members.add(new GroupPatchDto.PatchValue(memberId));
        }
        List<GroupPatchDto.Operation> operations = new ArrayList<>();
        // The operations go into the body in list order: display name first, then members.
        operations.add(new GroupPatchDto.Operation("replace", "displayName", attributes.getValueOf(ResourceFieldKey.GROUP_NAME.getLabel())));
        operations.add(new GroupPatchDto.Operation("replace", "members", members));

        HttpUriRequest request = this.requestBuilder.buildPatchGroupRequest(connectionFields, group.getResourceUniqueId().getId(), new GroupPatchDto(operations));
        // Only the status is checked here; the response text is discarded.
        this.httpService.executeFullRequest(group, request);
        // The returned group reflects what the service holds after the patch, at the cost of a
        // second request.
        return getGroupBySaasGuid(connectionFields, group);
    }

    /**
     * Copies each original attribute whose key is missing from the update, or whose values are
     * null or empty, into the update.
     */
    private User addMissingResourceAttributes(final User update, final User original) {
        // Walks the original's keys only, so keys present only in the update are left as they are.
        // For example, update {displayName:[New], email:[]} and original {displayName:[Old],
        // email:[a@x], userName:[u]} give displayName New, email a@x and userName u. An update
        // therefore cannot blank an attribute the service holds.
        for (Map.Entry<String, Values> entry : original.getResourceAttributes().entrySet()) {
            Values values = update.getResourceAttributes().get(entry.getKey());
            if (values == null || values.isEmpty()) {
                update.getResourceAttributes().put(entry.getKey(), entry.getValue());
            }
        }
        // Returns the same object it was given, now changed in place.
        return update;
    }
}
