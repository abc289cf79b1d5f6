package com.teltatec.io.cpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teltatec.io.cpl.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.request.*;
import com.teltatec.io.cpl.resource.Group;
import com.teltatec.io.cpl.resource.Membership;
import com.teltatec.io.cpl.resource.ResourceType;
import com.teltatec.io.cpl.resource.ResourceUniqueId;
import com.teltatec.io.cpl.resource.User;
import com.teltatec.io.cpl.response.*;

import org.junit.Test;

public class WorkerTest {
    private final ConnectionFields cf = new ConnectionFields();
    private final PageFields page = new PageFields();
    private final User user = new User(new ResourceUniqueId("u1"));
    private final Group group = new Group(new ResourceUniqueId("g1"));
    private final Membership membership = new Membership(new ResourceUniqueId("g1"), new ResourceUniqueId("u1"),
            ResourceType.USER);

    @Test
    public void eachRequestReachesItsOperationWhichAnswersNotSupportedByDefault() {
        Object[][] cases = {
                { new GetInfoRequest(), GetInfoResponse.class, "GET_INFO" },
                { new GetConnectionProfilesRequest(), GetConnectionProfilesResponse.class, "GET_CONNECTION_PROFILES" },
                { new GetAttributesRequest(), GetAttributesResponse.class, "GET_ATTRIBUTES" },
                { new CheckConnectionRequest(cf), CheckConnectionResponse.class, "CHECK_CONNECTION" },
                { new GetUsersRequest(cf, user), GetUsersResponse.class, "GET_USERS" },
                { new GetAllUsersRequest(cf, page), GetAllUsersResponse.class, "GET_ALL_USERS" },
                { new CreateUsersRequest(cf, user), CreateUsersResponse.class, "CREATE_USERS" },
                { new UpdateUsersRequest(cf, user), UpdateUsersResponse.class, "UPDATE_USERS" },
                { new DeleteUsersRequest(cf, user), DeleteUsersResponse.class, "DELETE_USERS" },
                { new GetGroupsRequest(cf, group), GetGroupsResponse.class, "GET_GROUPS" },
                { new GetAllGroupsRequest(cf, page), GetAllGroupsResponse.class, "GET_ALL_GROUPS" },
                { new CreateGroupsRequest(cf, group), CreateGroupsResponse.class, "CREATE_GROUPS" },
                { new UpdateGroupsRequest(cf, group), UpdateGroupsResponse.class, "UPDATE_GROUPS" },
                { new DeleteGroupsRequest(cf, group), DeleteGroupsResponse.class, "DELETE_GROUPS" },
                { new GetMembershipsRequest(cf, membership), GetMembershipsResponse.class, "GET_MEMBERSHIPS" },
                { new GetAllMembershipsRequest(cf, page), GetAllMembershipsResponse.class, "GET_ALL_MEMBERSHIPS" },
                { new CreateMembershipsRequest(cf, membership), CreateMembershipsResponse.class, "CREATE_MEMBERSHIPS" },
                { new DeleteMembershipsRequest(cf, membership), DeleteMembershipsResponse.class, "DELETE_MEMBERSHIPS" },
                { new GetMembersOfGroupRequest(cf, group, page), GetMembersOfGroupResponse.class, "GET_MEMBERS_OF_GROUP" }
        };
        Worker worker = new Worker() {
        };
        for (Object[] c : cases) {
            Response response = worker.doWork((Request) c[0]);
            assertEquals(c[1], response.getClass());
            assertEquals(1, response.getServiceExceptions().size());
            assertEquals(c[2] + " is not supported by this provisioner",
                    response.getServiceExceptions().get(0).getFormattedMessage());
        }
    }

    @Test
    public void overriddenOperationAnswersAndRuntimeExceptionBecomesServiceException() {
        final GetUsersResponse answer = new GetUsersResponse();
        Worker worker = new Worker() {
            @Override
            public GetUsersResponse getUsers(GetUsersRequest request) {
                return answer;
            }

            @Override
            public CreateGroupsResponse createGroups(CreateGroupsRequest request) {
                throw new IllegalStateException("boom");
            }
        };
        assertSame(answer, worker.doWork(new GetUsersRequest(cf, user)));

        Response failed = worker.doWork(new CreateGroupsRequest(cf, group));
        assertTrue(failed instanceof CreateGroupsResponse);
        assertTrue(failed.getServiceExceptions().get(0) instanceof ServiceUnknownStateException);
        assertEquals("IllegalStateException: boom", failed.getServiceExceptions().get(0).getMessage());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownRequestTypeIsRejected() {
        new Worker() {
        }.doWork(new Request() {
        });
    }
}
