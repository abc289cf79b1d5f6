/*
 * Declares one factory method per remote call, each returning an Apache HttpClient HttpUriRequest
 * built from ConnectionFields plus the data that call needs; these match the request type
 * SaasHttpService executes. Creates take ResourceAttributes, single fetches and deletes take
 * ResourceUniqueId, updates take the full User or Group, list calls take PageFields, and the patch
 * call takes a String id with a GroupPatchDto. The two list builders declare no checked exception,
 * while every other method declares ResourceException.
 */
package com.teltatec.saas.definition.zscaler;

import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.request.ConnectionFields;
import com.teltatec.io.cpl.zscaler.request.PageFields;
import com.teltatec.io.cpl.zscaler.resource.Group;
import com.teltatec.io.cpl.zscaler.resource.ResourceAttributes;
import com.teltatec.io.cpl.zscaler.resource.ResourceUniqueId;
import com.teltatec.io.cpl.zscaler.resource.User;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.wrapper.zscaler.request_builder.patch.GroupPatchDto;

public interface UserRequestBuilder {

    HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) throws ResourceException;
    HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException;
    /**
     * This overload selects the user by a filter String rather than by ResourceUniqueId.
     */
    HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, String groupFilter) throws ResourceException;
    HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User user) throws ResourceException;
    HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException;
    HttpUriRequest buildGetAllUsers(ConnectionFields connectionFields, PageFields pageFields);

    HttpUriRequest buildGetAllGroupsRequest(ConnectionFields connectionFields, PageFields pageFields);
    HttpUriRequest buildCreateGroupRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) throws ResourceException;
    HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException;
    /**
     * Groups use a separately named method for the filter form instead of an overload of
     * buildGetGroupRequest.
     */
    HttpUriRequest buildFilteredGetGroupRequest(ConnectionFields connectionFields, String filter) throws ResourceException;
    HttpUriRequest buildUpdateGroupRequest(ConnectionFields connectionFields, Group group) throws ResourceException;
    HttpUriRequest buildDeleteGroupRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException;
    /**
     * The patch target is given as a plain String id, unlike the group get and delete builders,
     * which take a ResourceUniqueId.
     */
    HttpUriRequest buildPatchGroupRequest(ConnectionFields connectionFields, String id, GroupPatchDto groupPatchDto) throws ResourceException;

}
