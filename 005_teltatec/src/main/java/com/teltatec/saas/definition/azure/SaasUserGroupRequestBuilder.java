/*
 * Adds group and membership request builders to the user request builders it extends. Each one
 * produces an HttpUriRequest from the ConnectionFields plus the target's attributes, unique id,
 * secondary id or Group. Requests are only built here; running them is left to the caller.
 */
package com.teltatec.saas.definition.azure;

import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.resource.Group;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;

import org.shaded.azure.apache.http.client.methods.HttpUriRequest;

public interface SaasUserGroupRequestBuilder extends SaasUserRequestBuilder {

    HttpUriRequest buildCreateGroupRequest(ConnectionFields connectionFields, ResourceAttributes attributes) throws ResourceException;

    HttpUriRequest buildGetGroupBySaasGuidRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId) throws ResourceException;

    HttpUriRequest buildGetGroupBySecondaryIdRequest(ConnectionFields connectionFields, String secondaryId) throws ResourceException;

    HttpUriRequest buildUpdateGroupRequest(ConnectionFields connectionFields, Group group) throws ResourceException;

    HttpUriRequest buildDeleteGroupRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId) throws ResourceException;

    /**
     * Membership requests identify both the group and the user by their unique ids, not through a
     * Membership object.
     */
    HttpUriRequest buildAddUserToGroupRequest(ConnectionFields connectionFields, ResourceUniqueId group, ResourceUniqueId user) throws ResourceException;

    HttpUriRequest buildRemoveUserFromGroupRequest(ConnectionFields connectionFields, ResourceUniqueId group, ResourceUniqueId user) throws ResourceException;

}
