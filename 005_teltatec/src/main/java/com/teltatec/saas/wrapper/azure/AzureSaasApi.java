/*
 * Carries out user, group, membership, license, manager, extension and application operations
 * against a directory service through three collaborators. Each method asks the request builder
 * for an HTTP request and hands it to the HTTP service together with the resource it concerns.
 * Where a result is returned, the response text goes to the user/group builder for parsing. The
 * collaborators are set once in the constructor and shared by every call. Creating a user first
 * fills in a default password, and updating a user can shrink the update to the enabled flag,
 * depending on a connection option.
 */
package com.teltatec.saas.wrapper.azure;

import com.teltatec.integrations.provisioner.azure.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceAuthenticationException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.request.PageFields;
import com.teltatec.io.cpl.azure.resource.Group;
import com.teltatec.io.cpl.azure.resource.Groups;
import com.teltatec.io.cpl.azure.resource.Membership;
import com.teltatec.io.cpl.azure.resource.Memberships;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;
import com.teltatec.io.cpl.azure.resource.User;
import com.teltatec.io.cpl.azure.resource.Users;
import com.teltatec.saas.definition.azure.SaasGroup;
import com.teltatec.saas.definition.azure.SaasHttpService;
import com.teltatec.saas.definition.azure.SaasUser;
import com.teltatec.saas.definition.azure.SaasUserGroupApi;
import com.teltatec.saas.definition.azure.SaasUserGroupBuilder;
import com.teltatec.saas.definition.azure.UserRequestBuilder;
import com.teltatec.saas.wrapper.edm.pojo.ApplicationContext;
import com.teltatec.saas.wrapper.edm.pojo.ExtensionPropertyContext;
import com.teltatec.saas.wrapper.edm.pojo.SubscribedSkuContext;
import com.teltatec.saas.wrapper.edm.pojo.complex.AssignedLicenseContext;

import java.util.Collection;
import java.util.List;

import org.shaded.azure.apache.http.client.methods.HttpUriRequest;

public class AzureSaasApi implements SaasUserGroupApi {

    private UserRequestBuilder requestBuilder;
    private SaasHttpService httpService;
    private SaasUserGroupBuilder userBuilder;

    /**
     * No null checks are made, so a null collaborator shows up only when a method first uses it.
     */
    public AzureSaasApi(final UserRequestBuilder requestBuilder, SaasHttpService httpService,
                        SaasUserGroupBuilder userBuilder) {
        this.requestBuilder = requestBuilder;
        this.httpService = httpService;
        this.userBuilder = userBuilder;
    }


    /** User API **/

    @Override
    public SaasUser createUser(ConnectionFields connectionFields, final User user)
            throws ServiceException, ResourceException {
        // Must run before the request is built, because it may add the password attribute that the
        // request body is built from. It throws ResourceException when neither the user nor the
        // connection supplies a password, so no request is sent.
        setDefaultPassword(connectionFields, user);

        final HttpUriRequest request = requestBuilder.buildCreateUserRequest(connectionFields, user.getResourceAttributes());
        String userString = httpService.executeFullRequest(user, request);
        // The response text is parsed together with the submitted user into the returned SaasUser.
        return userBuilder.buildUser(userString, user);
    }

    @Override
    public SaasUser getUserBySaasGuid(ConnectionFields connectionFields, final User user)
            throws ResourceException, ServiceException {
        final HttpUriRequest request = requestBuilder.buildGetUserRequest(connectionFields, user.getResourceUniqueId());
        String userString = httpService.executeFullRequest(user, request);
        return userBuilder.buildUser(userString, user);
    }

    @Override
    public SaasUser getUserBySecondaryId(ConnectionFields connectionFields, final User user)
        throws ResourceException, ServiceException {
        // Uses the principal-name attribute as the lookup key in the same get-user builder that
        // the unique-id lookup uses, and passes getValueOf's result to it unchanged.
        final String secondaryId = user.getResourceAttributes().getValueOf(ResourceFieldKey.USER_PRINCIPAL_NAME.getLabel());
        final HttpUriRequest request = requestBuilder.buildGetUserRequest(connectionFields, secondaryId);
        String userString = httpService.executeFullRequest(user, request);
        return userBuilder.buildUser(userString, user);
    }

    @Override
    public Users getAllUsers(final ConnectionFields connectionFields, PageFields pageFields) throws ServiceException {
        final HttpUriRequest request = requestBuilder.buildGetAllUsers(connectionFields, pageFields);
        // The service call receives a fresh empty User, since no single user is involved.
        // pageFields goes both into the request and into buildUsers.
        String usersString = httpService.executeServiceOnlyRequest(new User(), request);
        return userBuilder.buildUsers(usersString, pageFields);
    }

    @Override
    public SaasUser updateUser(ConnectionFields connectionFields, final User user) throws ServiceException, ResourceException {
        // if update user provisioning option is set to false
        if (connectionFields.containsKey(ConnectionFieldKey.UPDATE_USERS_PROV_OPT.getKey()) && !Boolean.TRUE.toString().equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.UPDATE_USERS_PROV_OPT.getKey()))) {
            // Reached when the UPDATE_USERS_PROV_OPT key is present with any value other than
            // "true" in any letter case, e.g. "false". A new User is then built carrying only the
            // unique id.
            User updateUser = new User();
            updateUser.setResourceUniqueId(user.getResourceUniqueId());
            // The enabled flag is copied only when present and non-empty, so enabling or disabling
            // still reaches the service while other attribute changes are left out.
            if (user.getResourceAttributes().containsKey(ResourceFieldKey.ACCOUNT_ENABLED.getLabel()) &&
                    user.getResourceAttributes().getValueOf(ResourceFieldKey.ACCOUNT_ENABLED.getLabel()) != null &&
                    !user.getResourceAttributes().getValueOf(ResourceFieldKey.ACCOUNT_ENABLED.getLabel()).isEmpty()) {
                updateUser.getResourceAttributes().add(ResourceFieldKey.ACCOUNT_ENABLED.getLabel(),
                        user.getResourceAttributes().getValueOf(ResourceFieldKey.ACCOUNT_ENABLED.getLabel()));
            }
            final HttpUriRequest request = requestBuilder.buildUpdateUserRequest(connectionFields, updateUser);
            httpService.executeFullRequest(updateUser, request);
        } else {
            // Taken when the option key is absent or equals "true" in any case; the whole user is
            // sent.
            final HttpUriRequest request = requestBuilder.buildUpdateUserRequest(connectionFields, user);
            httpService.executeFullRequest(user, request);
        }

        // The response text is discarded, and the returned SaasUser just wraps the caller's own
        // user. It therefore reflects the submitted values, even on the reduced path.
        return new SaasUser() {
            @Override
            public User getCplUser() {
                return user;
            }
        };
    }

    @Override
    public void deleteUser(ConnectionFields connectionFields, final User user) throws ServiceException, ResourceException {
        // Deletes by unique id and discards any response text.
        final HttpUriRequest request = requestBuilder.buildDeleteUserRequest(connectionFields, user.getResourceUniqueId());
        httpService.executeFullRequest(user, request);
    }



    @Override
    public void checkConnection(ConnectionFields connectionFields) throws ServiceException {
        final HttpUriRequest request = requestBuilder.buildCheckConnectionRequest(connectionFields);

        // An authentication failure ends the check normally, just as success does; other
        // exceptions from the call propagate to the caller.
        try {
            // Passes null as the resource, since no user or group is involved.
            httpService.executeServiceOnlyRequest(null, request);
            return;
        } catch (ServiceAuthenticationException e) {
            return;
        }
    }

    @Override
    public Collection<SubscribedSkuContext> getSubscribedSkus(ConnectionFields connectionFields,
            final ResourceUniqueId userId) throws ServiceException {
        final HttpUriRequest request = requestBuilder.buildGetSubscribedSkusRequest(connectionFields);
        // userId is used only to build the User handed to the service call; the request itself is
        // built from the connection fields alone.
        String response = httpService.executeServiceOnlyRequest(new User(userId), request);
        Collection<SubscribedSkuContext> skus = userBuilder.buildSubscribedSkus(response);
        return skus;
    }

    @Override
    public void assignLicenses(ConnectionFields connectionFields, final ResourceUniqueId userId,
            final List<AssignedLicenseContext> addList, final List<String> removeList)
        throws ResourceException, ServiceException {
        // The licenses to add and the removeList strings are sent in one request, and the response
        // is ignored.
        final HttpUriRequest request = requestBuilder.buildAssignLicenceRequest(connectionFields, userId, addList, removeList);
        httpService.executeServiceOnlyRequest(new User(userId), request);
    }

    @Override
    public void clearUsersManager(ConnectionFields connectionFields, final ResourceUniqueId userId)
        throws ServiceException {
        // Unlike updateManager, this uses the service-only call and declares no ResourceException.
        final HttpUriRequest request = requestBuilder.buildClearManagerRequest(connectionFields, userId);
        httpService.executeServiceOnlyRequest(new User(userId), request);
    }

    @Override
    public void updateManager(ConnectionFields connectionFields, final ResourceUniqueId userId,
                              final ResourceUniqueId managerId) throws ServiceException, ResourceException {
        HttpUriRequest updateManagerRequest = requestBuilder.buildUpdateManagerRequest(connectionFields, userId, managerId);
        httpService.executeFullRequest(new User(userId), updateManagerRequest);

    }



    /** Group API **/

    @Override
    public SaasGroup createGroup(ConnectionFields connectionFields, final Group group) throws ServiceException, ResourceException {
        // Unlike createUser, no attributes are filled in first; the group's attributes go out as
        // given.
        final HttpUriRequest request = requestBuilder.buildCreateGroupRequest(connectionFields, group.getResourceAttributes());
        String groupString = httpService.executeFullRequest(group, request);
        return userBuilder.buildGroup(groupString, group);
    }

    @Override
    public SaasGroup getGroupBySaasGuid(ConnectionFields connectionFields, final Group group) throws ServiceException, ResourceException {
        final HttpUriRequest request = requestBuilder.buildGetGroupRequest(connectionFields, group.getResourceUniqueId());
        String groupString = httpService.executeFullRequest(group, request);
        return userBuilder.buildGroup(groupString, group);
    }

    @Override
    public SaasGroup getGroupByName(ConnectionFields connectionFields, final Group group) throws ServiceException, ResourceException {
        // Looks the group up from its attributes instead of its unique id, and the response is
        // parsed by buildGroupByFilter rather than buildGroup.
        final HttpUriRequest request = requestBuilder.buildGetGroupByNameRequest(connectionFields,
                group.getResourceAttributes());
        String groupString = httpService.executeFullRequest(group, request);
        return userBuilder.buildGroupByFilter(groupString, group);
    }

    @Override
    public Groups getAllGroups(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException {
        // Same shape as getAllUsers: a fresh empty Group is passed as the resource, and pageFields
        // is used for both the request and the parsing.
        final HttpUriRequest request = requestBuilder.buildGetAllGroupsRequest(connectionFields, pageFields);
        String groupString = httpService.executeServiceOnlyRequest(new Group(), request);
        return userBuilder.buildGroups(groupString, pageFields);
    }

    @Override
    public void updateGroup(ConnectionFields connectionFields, final Group group) throws ServiceException, ResourceException {
        // Unlike the user update, the whole group goes to the builder, and no connection option
        // narrows it.
        final HttpUriRequest request = requestBuilder.buildUpdateGroupRequest(connectionFields, group);
        httpService.executeFullRequest(group, request);
    }

    @Override
    public void deleteGroup(ConnectionFields connectionFields, final Group group) throws ServiceException, ResourceException {
        final HttpUriRequest request = requestBuilder.buildDeleteGroupRequest(connectionFields, group.getResourceUniqueId());
        httpService.executeFullRequest(group, request);
    }

    @Override
    public void createMembership(ConnectionFields connectionFields, final Membership membership) throws ServiceException, ResourceException {
        // Creation uses only the membership's attributes, whereas deleteMembership hands the whole
        // membership to its builder.
        final HttpUriRequest request = requestBuilder.buildCreateMembershipRequest(connectionFields, membership.getResourceAttributes());
        httpService.executeFullRequest(membership, request);
    }

    @Override
    public void deleteMembership(ConnectionFields connectionFields, final Membership membership) throws ServiceException, ResourceException {
        final HttpUriRequest request = requestBuilder.buildDeleteMembershipRequest(connectionFields,
                membership);
        httpService.executeFullRequest(membership, request);
    }

    @Override
    public Memberships getAllMembersOfGroup(ConnectionFields connectionFields, final Group group, PageFields pageFields)
            throws ServiceException {
        // The group's unique id selects whose members are listed, and the group itself is passed
        // to the service call. pageFields reaches both the request and buildMemberships.
        final HttpUriRequest request = requestBuilder.buildGetAllMembersRequest(connectionFields, group.getResourceUniqueId(), pageFields);
        String membersString = httpService.executeServiceOnlyRequest(group, request);
        final Memberships memberships = userBuilder.buildMemberships(membersString, pageFields);
        return memberships;
    }

    @Override
    public ExtensionPropertyContext createExtension(final ConnectionFields connectionFields,
            final String attributeName, final String appObjectId) throws ServiceException {
        // The argument order differs from this method's parameters: the builder takes the
        // application object id first and the attribute name second.
        final HttpUriRequest request = requestBuilder.buildExtendSchemaRequest(connectionFields,
                appObjectId, attributeName);
        // The application object id is wrapped as a User's unique id for the service call, as
        // getExtensions also does.
        final String response = httpService.executeServiceOnlyRequest(new User(
                new ResourceUniqueId(appObjectId)), request);
        final ExtensionPropertyContext context = userBuilder.buildExtension(response);
        return context;
    }

    @Override
    public Collection<ExtensionPropertyContext> getExtensions(final ConnectionFields connectionFields,
            final String appObjectId) throws ServiceException {
        final HttpUriRequest request = requestBuilder.buildGetSchemaExtensionsRequest(
                connectionFields, appObjectId);
        final String response = httpService.executeServiceOnlyRequest(
                new User(new ResourceUniqueId(appObjectId)), request);
        Collection<ExtensionPropertyContext> list = userBuilder.buildExtensions(response);
        return list;
    }

    @Override
    public Collection<ApplicationContext> getApplications(final ConnectionFields connectionFields)
            throws ServiceException {
        final HttpUriRequest request = requestBuilder.buildGetApplicationByIdRequest(connectionFields);
        // Passes a null resource, like checkConnection, since no user or group is involved.
        final String response = httpService.executeServiceOnlyRequest(null, request);
        Collection<ApplicationContext> apps = userBuilder.buildApplications(response);
        return apps;
    }

    /** Miscellaneous **/

    private void setDefaultPassword(final ConnectionFields connectionFields, final User user) throws ResourceException {
        // Ensures the user has a password before creation. A non-empty password of the user's own
        // wins; otherwise the connection's default password is copied into the user's attributes,
        // which changes the caller's object.
        final String passwordStringKey = ResourceFieldKey.PASSWORD_STRING.getLabel();
        final String passwordDefaultKey = ConnectionFieldKey.DEFAULT_PASSWORD.getKey();
        final ResourceAttributes resourceAttributes = user.getResourceAttributes();

        // if the password is already provided, return
        if (resourceAttributes.containsKey(passwordStringKey) &&
                resourceAttributes.get(passwordStringKey) != null &&
                !resourceAttributes.get(passwordStringKey).isEmpty()) {
            return;
        }

        // Example: the user has no password and the connection holds a non-empty default, so the
        // default is added. An empty string on either side counts as missing.
        if (connectionFields.containsKey(passwordDefaultKey) &&
                connectionFields.get(passwordDefaultKey) != null &&
                !connectionFields.get(passwordDefaultKey).isEmpty()) {
            resourceAttributes.add(passwordStringKey, connectionFields.get(passwordDefaultKey));
            return;
        }

        // if the password is provided not by user nor by admin, throw not enough fields exception
        throw new ResourceException(user, "Target Connection fields does not contain a global default password.");
    }

    /** Search user with filters **/
    @Override
    public Users getUsersByFilter(final ConnectionFields connectionFields, final String filterName, final String filterValue)
            throws ServiceException {
        // The filter name and value go straight to the builder, and buildUsers gets null
        // pageFields, so the result is built with no paging input.
        final HttpUriRequest request = requestBuilder.buildGetUsersByFilterRequest(connectionFields, filterName, filterValue);
        String usersString = httpService.executeServiceOnlyRequest(new User(), request);
        return userBuilder.buildUsers(usersString, null);
    }
}
