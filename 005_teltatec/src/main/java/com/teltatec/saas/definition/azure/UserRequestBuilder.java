/*
 * Declares one request builder that covers users, groups, memberships, subscribed SKUs, licenses,
 * managers, schema extensions, applications and filtered user lookup. Each method produces an
 * HttpUriRequest from the ConnectionFields for that call. It does not extend
 * SaasUserRequestBuilder, although several user methods share their signatures with it. A class
 * implementing both may throw, from those shared methods, only the checked exceptions that both
 * declarations allow. Listing methods take PageFields to select a page.
 */
package com.teltatec.saas.definition.azure;

import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.request.PageFields;
import com.teltatec.io.cpl.azure.resource.Group;
import com.teltatec.io.cpl.azure.resource.Membership;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;
import com.teltatec.io.cpl.azure.resource.User;
import com.teltatec.saas.wrapper.edm.pojo.complex.AssignedLicenseContext;

import java.util.List;

import org.shaded.azure.apache.http.client.methods.HttpUriRequest;

/**
 * Builds the Azure requests for creating, reading, updating and deleting resources
 */
public interface UserRequestBuilder {

    //
    // Users Methods

    /**
     * Builds a request that checks if a connection to the Azure service can be established
     *
     * @return Request to execute
     */
    HttpUriRequest buildCheckConnectionRequest(ConnectionFields connectionFields) throws ServiceException;

    /**
     * Builds a request to create a new Azure resource
     *
     * @return Request to execute
     * @throws ResourceException
     */
    HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields, ResourceAttributes attributes)
            throws ResourceException, ServiceException;

    /**
     * Builds a request to get an existing Azure resource
     *
     * @return Request to execute
     * @throws ResourceException
     */
    HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId)
            throws ResourceException, ServiceException;

    /**
     * Overloads the unique-id lookup by parameter type. Passing a String, meaning a secondary id,
     * selects this form at compile time.
     */
    HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, String secondaryId) throws ResourceException, ServiceException;

    /**
     * Builds a request to update an existing Azure resource
     *
     * @return Request to execute
     * @throws ResourceException
     */
    HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException;

    /**
     * Deletion is keyed by ResourceUniqueId only; there is no secondary-id form.
     */
    HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId)
            throws ResourceException, ServiceException;

    /**
     * Builds the request for one page of users, chosen by PageFields.
     */
    HttpUriRequest buildGetAllUsers(ConnectionFields connectionFields, PageFields page) throws ServiceException;

    //
    // Groups Methods

    HttpUriRequest buildGetAllGroupsRequest(ConnectionFields connectionFields, PageFields page) throws ServiceException;

    HttpUriRequest buildCreateGroupRequest(ConnectionFields connectionFields, ResourceAttributes attributes)
            throws ResourceException, ServiceException;

    /**
     * Group reads come in two forms: by unique id here, and by ResourceAttributes in
     * buildGetGroupByNameRequest.
     */
    HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId)
            throws ResourceException, ServiceException;

    /**
     * SaasUserGroupRequestBuilder's matching lookup takes a secondary-id String instead of
     * ResourceAttributes.
     */
    HttpUriRequest buildGetGroupByNameRequest(ConnectionFields connectionFields, ResourceAttributes attributes)
            throws ResourceException, ServiceException;

    HttpUriRequest buildUpdateGroupRequest(ConnectionFields connectionFields, Group group)
            throws ResourceException, ServiceException;

    HttpUriRequest buildDeleteGroupRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId)
            throws ResourceException, ServiceException;

    //
    // Group Membership Methods

    HttpUriRequest buildCreateMembershipRequest(ConnectionFields connectionFields, ResourceAttributes attributes)
            throws ResourceException, ServiceException;

    /**
     * Create takes ResourceAttributes while delete takes the whole Membership.
     * SaasUserGroupRequestBuilder instead uses the group's and the user's unique ids for both.
     */
    HttpUriRequest buildDeleteMembershipRequest(ConnectionFields connectionFields, Membership membership)
            throws ResourceException, ServiceException;

    /**
     * Takes the group's unique id and PageFields, so each request asks for one page of members.
     */
    HttpUriRequest buildGetAllMembersRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId, PageFields page) throws ServiceException;

    //
    // Subscribed SKUs

    HttpUriRequest buildGetSubscribedSkusRequest(ConnectionFields connectionFields) throws ServiceException;

    //
    // Assign Licences

    HttpUriRequest buildAssignLicenceRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId, List<AssignedLicenseContext> assignedLicenses,
                                             List<String> disabledPlans) throws ResourceException, ServiceException;

    //
    // Managers

    HttpUriRequest buildClearManagerRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId) throws ServiceException;

    /**
     * Takes both the user's and the manager's unique ids. Clearing a manager needs only the user's
     * id.
     */
    HttpUriRequest buildUpdateManagerRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId, ResourceUniqueId managerId) throws ServiceException;

    //
    // Extensions

    HttpUriRequest buildExtendSchemaRequest(ConnectionFields connectionFields, String attribute, String targetType) throws ServiceException;

    /**
     * Takes a single id string, while buildExtendSchemaRequest takes an attribute name and a
     * target type.
     */
    HttpUriRequest buildGetSchemaExtensionsRequest(ConnectionFields connectionFields, String id) throws ServiceException;

    //
    // Applications

    HttpUriRequest buildGetApplicationByIdRequest(ConnectionFields connectionFields) throws ServiceException;

    //
    // Filter

    HttpUriRequest buildGetUsersByFilterRequest(ConnectionFields connectionFields, String filterType, String filterValue) throws ServiceException;

}
