/*
 * Serves the CPL worker operations for the SCIM connector. The three metadata calls (info,
 * connection profiles, attributes) build fresh results from the builder classes and never call the
 * service. Every other call passes the request's connection fields and its first user or group to
 * the SaasUserGroupApi made once in the constructor, then copies the CPL form of the returned SaaS
 * object onto the attempt. The get calls try the SaaS id first and fall back to the user or group
 * name, while updateGroups chooses between a full update and a member patch by whether the group
 * carries members.
 */
package com.teltatec.integrations.provisioner.zscaler;

import com.teltatec.integrations.provisioner.metadata.attribute.zscaler.ZscalerConnectionProfileBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.zscaler.ZscalerUserAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.zscaler.ZscalerProvisionerInformationBuilder;
import com.teltatec.io.cpl.zscaler.Worker;
import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.zscaler.exception.ServiceException;
import com.teltatec.io.cpl.zscaler.metadata.AttributeMetadata;
import com.teltatec.io.cpl.zscaler.request.CheckConnectionRequest;
import com.teltatec.io.cpl.zscaler.request.ConnectionFields;
import com.teltatec.io.cpl.zscaler.request.CreateGroupsRequest;
import com.teltatec.io.cpl.zscaler.request.CreateUsersRequest;
import com.teltatec.io.cpl.zscaler.request.DeleteGroupsRequest;
import com.teltatec.io.cpl.zscaler.request.DeleteUsersRequest;
import com.teltatec.io.cpl.zscaler.request.GetAttributesRequest;
import com.teltatec.io.cpl.zscaler.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.zscaler.request.GetGroupsRequest;
import com.teltatec.io.cpl.zscaler.request.GetInfoRequest;
import com.teltatec.io.cpl.zscaler.request.GetUsersRequest;
import com.teltatec.io.cpl.zscaler.request.UpdateGroupsRequest;
import com.teltatec.io.cpl.zscaler.request.UpdateUsersRequest;
import com.teltatec.io.cpl.zscaler.resource.Group;
import com.teltatec.io.cpl.zscaler.resource.ResourceAttributes;
import com.teltatec.io.cpl.zscaler.resource.ResourceUniqueId;
import com.teltatec.io.cpl.zscaler.resource.User;
import com.teltatec.io.cpl.zscaler.response.CheckConnectionResponse;
import com.teltatec.io.cpl.zscaler.response.CreateGroupsResponse;
import com.teltatec.io.cpl.zscaler.response.CreateUsersResponse;
import com.teltatec.io.cpl.zscaler.response.DeleteGroupsResponse;
import com.teltatec.io.cpl.zscaler.response.DeleteUsersResponse;
import com.teltatec.io.cpl.zscaler.response.GetAttributesResponse;
import com.teltatec.io.cpl.zscaler.response.GetConnectionProfilesResponse;
import com.teltatec.io.cpl.zscaler.response.GetGroupsResponse;
import com.teltatec.io.cpl.zscaler.response.GetInfoResponse;
import com.teltatec.io.cpl.zscaler.response.GetUsersResponse;
import com.teltatec.io.cpl.zscaler.response.GroupAttempt;
import com.teltatec.io.cpl.zscaler.response.UpdateGroupsResponse;
import com.teltatec.io.cpl.zscaler.response.UpdateUsersResponse;
import com.teltatec.io.cpl.zscaler.response.UserAttempt;
import com.teltatec.saas.definition.zscaler.SaasGroup;
import com.teltatec.saas.definition.zscaler.SaasUser;
import com.teltatec.saas.definition.zscaler.SaasUserGroupApi;

/**
 * Maps each CPL request onto the SaaS API. Each operation handles only the first resource of the
 * request and records one attempt. Service failures go on the response, resource failures on that
 * attempt.
 */
public class ZscalerWorker extends Worker {
    /**
     * Made once per worker and shared by every operation; the connection fields travel with each
     * call instead of being kept here.
     */
    private final SaasUserGroupApi saasWrapper;

    public ZscalerWorker() {
        // ZscalerWorkerFactory decides which SaasUserGroupApi implementation this worker talks to.
        this.saasWrapper = new ZscalerWorkerFactory().make();
    }

    @Override
    public GetInfoResponse getInfo(GetInfoRequest request) {
        GetInfoResponse response = new GetInfoResponse();
        // Built from constants alone, without calling the service.
        response.setInformation(new ZscalerProvisionerInformationBuilder().build());
        return response;
    }

    @Override
    public GetConnectionProfilesResponse getConnectionProfiles(GetConnectionProfilesRequest request) {
        GetConnectionProfilesResponse response = new GetConnectionProfilesResponse();
        response.setConnectionProfiles(new ZscalerConnectionProfileBuilder().build());
        return response;
    }

    /**
     * Only user attributes; groups are named by their display name alone.
     */
    @Override
    public GetAttributesResponse getAttributes(GetAttributesRequest request) {
        AttributeMetadata attributeMetadata = new AttributeMetadata();
        // Group attributes are left unset on the metadata.
        attributeMetadata.setUserAttributes(new ZscalerUserAttributeBuilder().build());
        GetAttributesResponse response = new GetAttributesResponse();
        response.setAttributeMetadata(attributeMetadata);
        return response;
    }

    @Override
    public CheckConnectionResponse checkConnection(CheckConnectionRequest request) {
        CheckConnectionResponse response = new CheckConnectionResponse();
        try {
            // Only ServiceException is caught; a successful check returns a response with no
            // exception on it.
            saasWrapper.checkConnection(request.getConnectionFields());
        } catch (ServiceException e) {
            response.addServiceException(e);
        }
        return response;
    }

    /**
     * Looks the user up by SaaS id; when that is not found, or there is no id, by user name.
     */
    @Override
    public GetUsersResponse getUsers(GetUsersRequest request) {
        ConnectionFields connectionFields = request.getConnectionFields();
        // Only the first user is looked up; an empty list throws IndexOutOfBoundsException before
        // any response exists.
        User requestUser = request.getUsers().get(0);
        ResourceUniqueId resourceUniqueId = requestUser.getResourceUniqueId();
        // The user name comes from the userName attribute and may be null or empty, which decides
        // whether a failed id lookup can fall back to it.
        String userName = requestUser.getResourceAttributes().getValueOf(ResourceFieldKey.USERNAME.getLabel());
        // A user without a unique id goes straight to the name lookup.
        String id = resourceUniqueId == null ? null : resourceUniqueId.getId();

        GetUsersResponse response = new GetUsersResponse();
        UserAttempt userAttempt = new UserAttempt();
        // The attempt is attached before any call, so failures recorded below land on an attempt
        // already in the response.
        response.addUserAttempt(userAttempt);

        SaasUser user = null;
        try {
            // Stays true unless the id lookup returns normally; an empty id counts as no id.
            boolean attemptSecondaryGet = true;
            if (id != null && !id.isEmpty()) {
                // Only a not-found result of the id lookup falls back to the user name.
                try {
                    user = this.saasWrapper.getUserBySaasGuid(connectionFields, requestUser);
                    attemptSecondaryGet = false;
                } catch (ResourceNotFoundException e) {
                    // With no name to try, a new not-found exception replaces the service's one;
                    // its message starts with the code, here [ZPA001] User Not Found, and names a
                    // User holding only the unique id.
                    if (userName == null || userName.isEmpty()) {
                        userAttempt.addResourceException(new ResourceNotFoundException(new User(resourceUniqueId),
                                String.format("%s User Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode())));
                        // Returns at once, so the name lookup and setUser below are skipped.
                        return response;
                    }
                }
            }
            if (attemptSecondaryGet) {
                // Also runs when there was no id and the user name itself is null or empty; what
                // happens then is left to the API.
                user = this.saasWrapper.getUserBySecondaryId(connectionFields, requestUser);
            }
            // Stores the CPL form of whichever lookup succeeded.
            userAttempt.setUser(user.getCplUser());
        } catch (ServiceException e) {
            response.addServiceException(e);
        } catch (ResourceException e) {
            userAttempt.addResourceException(e);
        }
        return response;
    }

    @Override
    public CreateUsersResponse createUsers(CreateUsersRequest request) {
        CreateUsersResponse response = new CreateUsersResponse();
        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);
        try {
            // The attempt receives the user the service returns, not the request user.
            SaasUser user = this.saasWrapper.createUser(request.getConnectionFields(), request.getUsers().get(0));
            userAttempt.setUser(user.getCplUser());
        } catch (ServiceException e) {
            response.addServiceException(e);
        } catch (ResourceException e) {
            userAttempt.addResourceException(e);
        }
        return response;
    }

    @Override
    public UpdateUsersResponse updateUsers(UpdateUsersRequest request) {
        UpdateUsersResponse response = new UpdateUsersResponse();
        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);
        try {
            // Sends the first user's new state; the attempt receives the user as the API returns
            // it.
            SaasUser user = this.saasWrapper.updateUser(request.getConnectionFields(), request.getUsers().get(0));
            userAttempt.setUser(user.getCplUser());
        } catch (ServiceException e) {
            response.addServiceException(e);
        } catch (ResourceException e) {
            userAttempt.addResourceException(e);
        }
        return response;
    }

    /**
     * A successful delete leaves the attempt empty.
     */
    @Override
    public DeleteUsersResponse deleteUsers(DeleteUsersRequest request) {
        DeleteUsersResponse response = new DeleteUsersResponse();
        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);
        try {
            this.saasWrapper.deleteUser(request.getConnectionFields(), request.getUsers().get(0));
        } catch (ServiceException e) {
            response.addServiceException(e);
        } catch (ResourceException e) {
            userAttempt.addResourceException(e);
        }
        return response;
    }

    /**
     * Looks the group up by SaaS id; when that is not found, or there is no id, by group name.
     */
    @Override
    public GetGroupsResponse getGroups(GetGroupsRequest request) {
        ConnectionFields connectionFields = request.getConnectionFields();
        Group requestGroup = request.getGroups().get(0);
        ResourceUniqueId resourceUniqueId = requestGroup.getResourceUniqueId();
        // The group name is read from the groupName attribute and plays the part the user name
        // plays in getUsers.
        String groupName = requestGroup.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
        String id = resourceUniqueId == null ? null : resourceUniqueId.getId();

        GetGroupsResponse response = new GetGroupsResponse();
        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);

        SaasGroup group = null;
        try {
            boolean attemptSecondaryGet = true;
            // Same id-first order as getUsers: a missing or empty id goes straight to the name
            // lookup.
            if (id != null && !id.isEmpty()) {
                try {
                    group = this.saasWrapper.getGroupBySaasGuid(connectionFields, requestGroup);
                    attemptSecondaryGet = false;
                } catch (ResourceNotFoundException e) {
                    if (groupName == null || groupName.isEmpty()) {
                        // Unlike getUsers, the lookup's own not-found exception is rethrown
                        // unchanged rather than replaced by a new [ZPA001] one.
                        throw e;
                    }
                }
            }
            if (attemptSecondaryGet) {
                // Runs with no usable id, or after a not-found id when a name is present; with
                // neither an id nor a name it still runs, and the result is left to the API.
                group = this.saasWrapper.getGroupBySecondaryId(connectionFields, requestGroup);
            }
            groupAttempt.setGroup(group.getCplGroup());
        } catch (ServiceException e) {
            response.addServiceException(e);
        } catch (ResourceException e) {
            groupAttempt.addResourceException(e);
        }
        return response;
    }

    @Override
    public CreateGroupsResponse createGroups(CreateGroupsRequest request) {
        CreateGroupsResponse response = new CreateGroupsResponse();
        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);
        try {
            // The attempt receives the group the service returns, not the request group.
            SaasGroup group = this.saasWrapper.createGroup(request.getConnectionFields(), request.getGroups().get(0));
            groupAttempt.setGroup(group.getCplGroup());
        } catch (ServiceException e) {
            response.addServiceException(e);
        } catch (ResourceException e) {
            groupAttempt.addResourceException(e);
        }
        return response;
    }

    /**
     * Members are changed with a PATCH of the member list; a group without members is replaced
     * by a PUT of its name.
     */
    @Override
    public UpdateGroupsResponse updateGroups(UpdateGroupsRequest request) {
        ConnectionFields connectionFields = request.getConnectionFields();
        // Only the first group is updated; its attributes hold the member list checked below.
        Group group = request.getGroups().get(0);
        ResourceAttributes attributes = group.getResourceAttributes();

        UpdateGroupsResponse response = new UpdateGroupsResponse();
        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);
        try {
            SaasGroup saasGroup;
            // The member list decides the path: a group with, say, two members is patched, while
            // one with none goes to updateGroup.
            if (attributes.getAll(ResourceFieldKey.MEMBERS.getLabel()).isEmpty()) {
                saasGroup = this.saasWrapper.updateGroup(connectionFields, group);
            } else {
                saasGroup = this.saasWrapper.patchGroup(connectionFields, group);
            }
            // Either path yields a SaasGroup, whose CPL form is recorded.
            groupAttempt.setGroup(saasGroup.getCplGroup());
        } catch (ServiceException e) {
            response.addServiceException(e);
        } catch (ResourceException e) {
            groupAttempt.addResourceException(e);
        }
        return response;
    }

    /**
     * A successful delete leaves the attempt empty.
     */
    @Override
    public DeleteGroupsResponse deleteGroups(DeleteGroupsRequest request) {
        DeleteGroupsResponse response = new DeleteGroupsResponse();
        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);
        try {
            this.saasWrapper.deleteGroup(request.getConnectionFields(), request.getGroups().get(0));
        } catch (ServiceException e) {
            response.addServiceException(e);
        } catch (ResourceException e) {
            groupAttempt.addResourceException(e);
        }
        return response;
    }
}
