/*
 * Routes a CPL request to one of nineteen operation methods in three steps. capabilityOf picks a
 * CapabilityType by instanceof tests, doWork's switch casts the request and calls the matching
 * method, and newResponse builds an empty response of that capability whenever one is made here
 * instead of by a subclass. Supporting a new request type needs a branch in capabilityOf, a case
 * in doWork and a case in newResponse, kept in step. Subclasses override only the operations they
 * support; every other operation falls through to unsupported.
 */
package com.teltatec.io.cpl;

import com.teltatec.io.cpl.exception.ServiceException;
import com.teltatec.io.cpl.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.metadata.CapabilityType;
import com.teltatec.io.cpl.request.CheckConnectionRequest;
import com.teltatec.io.cpl.request.CreateGroupsRequest;
import com.teltatec.io.cpl.request.CreateMembershipsRequest;
import com.teltatec.io.cpl.request.CreateUsersRequest;
import com.teltatec.io.cpl.request.DeleteGroupsRequest;
import com.teltatec.io.cpl.request.DeleteMembershipsRequest;
import com.teltatec.io.cpl.request.DeleteUsersRequest;
import com.teltatec.io.cpl.request.GetAllGroupsRequest;
import com.teltatec.io.cpl.request.GetAllMembershipsRequest;
import com.teltatec.io.cpl.request.GetAllUsersRequest;
import com.teltatec.io.cpl.request.GetAttributesRequest;
import com.teltatec.io.cpl.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.request.GetGroupsRequest;
import com.teltatec.io.cpl.request.GetInfoRequest;
import com.teltatec.io.cpl.request.GetMembersOfGroupRequest;
import com.teltatec.io.cpl.request.GetMembershipsRequest;
import com.teltatec.io.cpl.request.GetUsersRequest;
import com.teltatec.io.cpl.request.Request;
import com.teltatec.io.cpl.request.UpdateGroupsRequest;
import com.teltatec.io.cpl.request.UpdateUsersRequest;
import com.teltatec.io.cpl.response.CheckConnectionResponse;
import com.teltatec.io.cpl.response.CreateGroupsResponse;
import com.teltatec.io.cpl.response.CreateMembershipsResponse;
import com.teltatec.io.cpl.response.CreateUsersResponse;
import com.teltatec.io.cpl.response.DeleteGroupsResponse;
import com.teltatec.io.cpl.response.DeleteMembershipsResponse;
import com.teltatec.io.cpl.response.DeleteUsersResponse;
import com.teltatec.io.cpl.response.GetAllGroupsResponse;
import com.teltatec.io.cpl.response.GetAllMembershipsResponse;
import com.teltatec.io.cpl.response.GetAllUsersResponse;
import com.teltatec.io.cpl.response.GetAttributesResponse;
import com.teltatec.io.cpl.response.GetConnectionProfilesResponse;
import com.teltatec.io.cpl.response.GetGroupsResponse;
import com.teltatec.io.cpl.response.GetInfoResponse;
import com.teltatec.io.cpl.response.GetMembersOfGroupResponse;
import com.teltatec.io.cpl.response.GetMembershipsResponse;
import com.teltatec.io.cpl.response.GetUsersResponse;
import com.teltatec.io.cpl.response.Response;
import com.teltatec.io.cpl.response.UpdateGroupsResponse;
import com.teltatec.io.cpl.response.UpdateUsersResponse;

/**
 * Base of the connectors' workers. doWork hands each request to the operation of its type. An
 * operation a worker does not override answers with a ServiceException saying it is not supported.
 * A RuntimeException from an operation becomes a ServiceUnknownStateException on an empty response
 * of that operation, so doWork always returns a response.
 */
public abstract class Worker implements IWorker {

    /**
     * Implements IWorker's entry point. The returned response is either the one the operation
     * method built or one built here after a RuntimeException.
     */
    @Override
    public Response doWork(Request request) {
        // capabilityOf runs before the try, so its IllegalArgumentException for a null or
        // unmatched request reaches the caller instead of being turned into a response.
        CapabilityType capabilityType = capabilityOf(request);
        try {
            // Each cast matches the instanceof test that chose the case, so it cannot throw
            // ClassCastException.
            switch (capabilityType) {
            case GET_INFO:
                return getInfo((GetInfoRequest) request);
            case GET_CONNECTION_PROFILES:
                return getConnectionProfiles((GetConnectionProfilesRequest) request);
            case GET_ATTRIBUTES:
                return getAttributes((GetAttributesRequest) request);
            case CHECK_CONNECTION:
                return checkConnection((CheckConnectionRequest) request);
            case GET_USERS:
                return getUsers((GetUsersRequest) request);
            case GET_ALL_USERS:
                return getAllUsers((GetAllUsersRequest) request);
            case CREATE_USERS:
                return createUsers((CreateUsersRequest) request);
            case UPDATE_USERS:
                return updateUsers((UpdateUsersRequest) request);
            case DELETE_USERS:
                return deleteUsers((DeleteUsersRequest) request);
            case GET_GROUPS:
                return getGroups((GetGroupsRequest) request);
            case GET_ALL_GROUPS:
                return getAllGroups((GetAllGroupsRequest) request);
            case CREATE_GROUPS:
                return createGroups((CreateGroupsRequest) request);
            case UPDATE_GROUPS:
                return updateGroups((UpdateGroupsRequest) request);
            case DELETE_GROUPS:
                return deleteGroups((DeleteGroupsRequest) request);
            case GET_MEMBERSHIPS:
                return getMemberships((GetMembershipsRequest) request);
            case GET_ALL_MEMBERSHIPS:
                return getAllMemberships((GetAllMembershipsRequest) request);
            case CREATE_MEMBERSHIPS:
                return createMemberships((CreateMembershipsRequest) request);
            case DELETE_MEMBERSHIPS:
                return deleteMemberships((DeleteMembershipsRequest) request);
            case GET_MEMBERS_OF_GROUP:
                return getMembersOfGroup((GetMembersOfGroupRequest) request);
            default:
                // Thrown inside the try, so it would be caught below; newResponse would then fail
                // for the same capability, and that second exception would leave doWork.
                throw new IllegalArgumentException("Unknown request type: " + capabilityType);
            }
        } catch (RuntimeException e) {
            Response response = newResponse(capabilityType);
            response.addServiceException(
                    new ServiceUnknownStateException(e.getClass().getSimpleName() + ": " + e.getMessage()));
            return response;
        }
    }

    /**
     * Default for an operation a subclass does not override, and the request argument is not read.
     * The cast holds because unsupported builds its response with newResponse for the same
     * capability, which returns a GetInfoResponse here.
     */
    public GetInfoResponse getInfo(GetInfoRequest request) {
        return (GetInfoResponse) unsupported(CapabilityType.GET_INFO);
    }

    public GetConnectionProfilesResponse getConnectionProfiles(GetConnectionProfilesRequest request) {
        return (GetConnectionProfilesResponse) unsupported(CapabilityType.GET_CONNECTION_PROFILES);
    }

    public GetAttributesResponse getAttributes(GetAttributesRequest request) {
        return (GetAttributesResponse) unsupported(CapabilityType.GET_ATTRIBUTES);
    }

    public CheckConnectionResponse checkConnection(CheckConnectionRequest request) {
        return (CheckConnectionResponse) unsupported(CapabilityType.CHECK_CONNECTION);
    }

    /**
     * Same pattern as getInfo: override it to support reading users. The default never contacts
     * the service and returns a GetUsersResponse carrying one ServiceException.
     */
    public GetUsersResponse getUsers(GetUsersRequest request) {
        return (GetUsersResponse) unsupported(CapabilityType.GET_USERS);
    }

    public GetAllUsersResponse getAllUsers(GetAllUsersRequest request) {
        return (GetAllUsersResponse) unsupported(CapabilityType.GET_ALL_USERS);
    }

    /**
     * doWork catches a RuntimeException that escapes an override of this or any other operation
     * only when the call came through doWork; calling the method directly lets the exception
     * propagate.
     */
    public CreateUsersResponse createUsers(CreateUsersRequest request) {
        return (CreateUsersResponse) unsupported(CapabilityType.CREATE_USERS);
    }

    public UpdateUsersResponse updateUsers(UpdateUsersRequest request) {
        return (UpdateUsersResponse) unsupported(CapabilityType.UPDATE_USERS);
    }

    public DeleteUsersResponse deleteUsers(DeleteUsersRequest request) {
        return (DeleteUsersResponse) unsupported(CapabilityType.DELETE_USERS);
    }

    public GetGroupsResponse getGroups(GetGroupsRequest request) {
        return (GetGroupsResponse) unsupported(CapabilityType.GET_GROUPS);
    }

    public GetAllGroupsResponse getAllGroups(GetAllGroupsRequest request) {
        return (GetAllGroupsResponse) unsupported(CapabilityType.GET_ALL_GROUPS);
    }

    public CreateGroupsResponse createGroups(CreateGroupsRequest request) {
        return (CreateGroupsResponse) unsupported(CapabilityType.CREATE_GROUPS);
    }

    public UpdateGroupsResponse updateGroups(UpdateGroupsRequest request) {
        return (UpdateGroupsResponse) unsupported(CapabilityType.UPDATE_GROUPS);
    }

    public DeleteGroupsResponse deleteGroups(DeleteGroupsRequest request) {
        return (DeleteGroupsResponse) unsupported(CapabilityType.DELETE_GROUPS);
    }

    public GetMembershipsResponse getMemberships(GetMembershipsRequest request) {
        return (GetMembershipsResponse) unsupported(CapabilityType.GET_MEMBERSHIPS);
    }

    public GetAllMembershipsResponse getAllMemberships(GetAllMembershipsRequest request) {
        return (GetAllMembershipsResponse) unsupported(CapabilityType.GET_ALL_MEMBERSHIPS);
    }

    public CreateMembershipsResponse createMemberships(CreateMembershipsRequest request) {
        return (CreateMembershipsResponse) unsupported(CapabilityType.CREATE_MEMBERSHIPS);
    }

    public DeleteMembershipsResponse deleteMemberships(DeleteMembershipsRequest request) {
        return (DeleteMembershipsResponse) unsupported(CapabilityType.DELETE_MEMBERSHIPS);
    }

    /**
     * The last of the nineteen defaults; each one has a matching branch in capabilityOf and a
     * matching case in newResponse.
     */
    public GetMembersOfGroupResponse getMembersOfGroup(GetMembersOfGroupRequest request) {
        return (GetMembersOfGroupResponse) unsupported(CapabilityType.GET_MEMBERS_OF_GROUP);
    }

    /**
     * Builds the reply for an operation a subclass did not implement: an empty response of the
     * capability's type holding one ServiceException. The message is capabilityType followed by "
     * is not supported by this provisioner", so GET_GROUPS gives a GetGroupsResponse with that
     * text after the capability.
     */
    private Response unsupported(CapabilityType capabilityType) {
        Response response = newResponse(capabilityType);
        response.addServiceException(new ServiceException(capabilityType + " is not supported by this provisioner"));
        return response;
    }

    /**
     * Tests the request against each request type in a fixed order and returns the first match, so
     * a request object that is an instance of two of these types is treated as the earlier one.
     */
    private static CapabilityType capabilityOf(Request request) {
        if (request instanceof GetInfoRequest) {
            return CapabilityType.GET_INFO;
        }
        if (request instanceof GetConnectionProfilesRequest) {
            return CapabilityType.GET_CONNECTION_PROFILES;
        }
        if (request instanceof GetAttributesRequest) {
            return CapabilityType.GET_ATTRIBUTES;
        }
        if (request instanceof CheckConnectionRequest) {
            return CapabilityType.CHECK_CONNECTION;
        }
        if (request instanceof GetUsersRequest) {
            return CapabilityType.GET_USERS;
        }
        if (request instanceof GetAllUsersRequest) {
            return CapabilityType.GET_ALL_USERS;
        }
        if (request instanceof CreateUsersRequest) {
            return CapabilityType.CREATE_USERS;
        }
        if (request instanceof UpdateUsersRequest) {
            return CapabilityType.UPDATE_USERS;
        }
        if (request instanceof DeleteUsersRequest) {
            return CapabilityType.DELETE_USERS;
        }
        if (request instanceof GetGroupsRequest) {
            return CapabilityType.GET_GROUPS;
        }
        if (request instanceof GetAllGroupsRequest) {
            return CapabilityType.GET_ALL_GROUPS;
        }
        if (request instanceof CreateGroupsRequest) {
            return CapabilityType.CREATE_GROUPS;
        }
        if (request instanceof UpdateGroupsRequest) {
            return CapabilityType.UPDATE_GROUPS;
        }
        if (request instanceof DeleteGroupsRequest) {
            return CapabilityType.DELETE_GROUPS;
        }
        if (request instanceof GetMembershipsRequest) {
            return CapabilityType.GET_MEMBERSHIPS;
        }
        if (request instanceof GetAllMembershipsRequest) {
            return CapabilityType.GET_ALL_MEMBERSHIPS;
        }
        if (request instanceof CreateMembershipsRequest) {
            return CapabilityType.CREATE_MEMBERSHIPS;
        }
        if (request instanceof DeleteMembershipsRequest) {
            return CapabilityType.DELETE_MEMBERSHIPS;
        }
        if (request instanceof GetMembersOfGroupRequest) {
            return CapabilityType.GET_MEMBERS_OF_GROUP;
        }
        // A null request fails every instanceof test and lands here with "Unknown request type:
        // null" instead of a NullPointerException.
        throw new IllegalArgumentException("Unknown request type: "
                + (request == null ? null : request.getClass().getName()));
    }

    /**
     * Maps each capability to a fresh, empty response of its own class. unsupported relies on this
     * for the casts in the default operations, and doWork's catch uses it so that a failed
     * operation still answers with its own response type.
     */
    private static Response newResponse(CapabilityType capabilityType) {
        switch (capabilityType) {
        case GET_INFO:
            return new GetInfoResponse();
        case GET_CONNECTION_PROFILES:
            return new GetConnectionProfilesResponse();
        case GET_ATTRIBUTES:
            return new GetAttributesResponse();
        case CHECK_CONNECTION:
            return new CheckConnectionResponse();
        case GET_USERS:
            return new GetUsersResponse();
        case GET_ALL_USERS:
            return new GetAllUsersResponse();
        case CREATE_USERS:
            return new CreateUsersResponse();
        case UPDATE_USERS:
            return new UpdateUsersResponse();
        case DELETE_USERS:
            return new DeleteUsersResponse();
        case GET_GROUPS:
            return new GetGroupsResponse();
        case GET_ALL_GROUPS:
            return new GetAllGroupsResponse();
        case CREATE_GROUPS:
            return new CreateGroupsResponse();
        case UPDATE_GROUPS:
            return new UpdateGroupsResponse();
        case DELETE_GROUPS:
            return new DeleteGroupsResponse();
        case GET_MEMBERSHIPS:
            return new GetMembershipsResponse();
        case GET_ALL_MEMBERSHIPS:
            return new GetAllMembershipsResponse();
        case CREATE_MEMBERSHIPS:
            return new CreateMembershipsResponse();
        case DELETE_MEMBERSHIPS:
            return new DeleteMembershipsResponse();
        case GET_MEMBERS_OF_GROUP:
            return new GetMembersOfGroupResponse();
        // Reached only for a capability with no case above; when called from doWork's catch, this
        // exception is not caught again and leaves doWork.
        default:
            throw new IllegalArgumentException("Unknown capability: " + capabilityType);
        }
    }
}
