/*
 * Declares factories that turn ConnectionFields plus ids, queries, paging or resource data into
 * HttpUriRequest objects for users, groups, memberships, contacts, permission sets and picklists.
 * Nothing is sent here. The returned request is the type that SaasHttpService's execute methods
 * take. Builders that read a ResourceUniqueId, ResourceAttributes or a resource object declare
 * ResourceException. Paged user lists declare ServiceException. Group, membership and picklist
 * list builders declare none.
 */
package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.methods.HttpUriRequest;

public interface UserRequestBuilder {

    /**
     * Needs only ConnectionFields and declares no exception, so building this request cannot fail
     * with a checked exception.
     */
    HttpUriRequest buildCheckConnectionRequest(ConnectionFields connectionFields);

    HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) throws ResourceException;

    /**
     * Overloaded with the String userId form below, and both declare ResourceException. Pick by
     * whether the caller holds a ResourceUniqueId or a raw id.
     */
    HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException;

    /**
     * The caller supplies the whole query as a String, so any filter is composed before this call.
     */
    HttpUriRequest buildGetUserByQueryRequest(ConnectionFields connectionFields, String query) throws ResourceException;

    HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, String userId) throws ResourceException;

    HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User user) throws ResourceException;

    HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException;

    /**
     * Paged like the group and membership list builders, but it also takes a query and declares
     * ServiceException, which they do not.
     */
    HttpUriRequest buildGetAllUsersRequest(ConnectionFields connectionFields, PageFields pageFields, String query) throws ServiceException;

    HttpUriRequest buildGetAllUsersFrozenStatesRequest(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException;

    HttpUriRequest buildGetAllUsersPermissionSetsRequest(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException;

    HttpUriRequest buildGetAllGroupsRequest(ConnectionFields connectionFields, PageFields pageFields);

    HttpUriRequest buildCreateGroupRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) throws ResourceException;

    /**
     * Overloaded with the String groupId form, mirroring the two buildGetUserRequest variants.
     */
    HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException;

    HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, String groupId) throws ResourceException;

    HttpUriRequest buildUpdateGroupRequest(ConnectionFields connectionFields, Group group) throws ResourceException;

    HttpUriRequest buildDeleteGroupRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException;

    HttpUriRequest buildCreateMembershipRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) throws ResourceException;

    HttpUriRequest buildDeleteMembershipRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException;

    HttpUriRequest buildGetMembershipRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException;

    /**
     * Combines a group's ResourceUniqueId with PageFields and, unlike most id-based builders,
     * declares no exception.
     */
    HttpUriRequest buildGetAllMembersOfGroupRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId, PageFields pageFields);

    HttpUriRequest buildGetUserLoginRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException;

    /**
     * One builder serves both freezing and unfreezing, selected by the boolean and applied to the
     * given id.
     */
    HttpUriRequest buildFreezeUserRequest(ConnectionFields connectionFields, String id, boolean freeze) throws ResourceException;

    HttpUriRequest buildGetUserAttributeMetadataRequest(ConnectionFields connectionFields);

    HttpUriRequest buildGetPermissionSetAssignmentRequest(ConnectionFields connectionFields, User user);

    /**
     * The create and delete permission set assignment builders both take a String id alongside the
     * User.
     */
    HttpUriRequest buildCreatePermissionSetAssignmentRequest(ConnectionFields connectionFields, String id, User user) throws ResourceException;

    HttpUriRequest buildDeletePermissionSetAssignmentRequest(ConnectionFields connectionFields, String id, User user) throws ResourceException;

    /**
     * The four picklist builders share ConnectionFields, PageFields and a boxed Integer limit, and
     * declare no exception.
     */
    HttpUriRequest buildGetUserRolePicklistRequest(ConnectionFields connectionFields, PageFields pageFields, Integer limit);

    HttpUriRequest buildGetUserProfilePicklistRequest(ConnectionFields connectionFields, PageFields pageFields, Integer limit);

    HttpUriRequest buildGetUserPermissionSetPicklistRequest(ConnectionFields connectionFields, PageFields pageFields, Integer limit);

    HttpUriRequest buildGetAccountsPicklistRequest(ConnectionFields connectionFields, PageFields pageFields, Integer limit);

    HttpUriRequest buildGetAllMembershipsRequest(ConnectionFields connectionFields, PageFields pageFields);

    HttpUriRequest buildCreateContactRequest(ConnectionFields connectionFields, ResourceAttributes attributes) throws ResourceException;

    /**
     * Overloaded below with a saasGuid parameter added to the same query form.
     */
    HttpUriRequest buildGetContactRequest(ConnectionFields connectionFields, String query) throws ResourceException;

    HttpUriRequest buildGetContactRequest(ConnectionFields connectionFields, String query, String saasGuid) throws ResourceException;

    /**
     * Takes ResourceAttributes and a separate saasGuid, whereas buildUpdateUserRequest takes a
     * whole User.
     */
    HttpUriRequest buildUpdateContactRequest(ConnectionFields connectionFields, ResourceAttributes attributes, String saasGuid) throws ResourceException;

    /**
     * Builds the profile lookup from a bare saasGuid and declares ResourceException.
     */
    HttpUriRequest buildGetProfileRequest(ConnectionFields connectionFields, String saasGuid) throws ResourceException;

}
