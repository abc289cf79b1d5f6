package com.teltatec.saas.definition.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;
import com.teltatec.io.cpl.scimprovisioner.request.ConnectionFields;
import com.teltatec.io.cpl.scimprovisioner.request.PageFields;
import com.teltatec.io.cpl.scimprovisioner.resource.Group;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceAttributes;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceUniqueId;
import com.teltatec.io.cpl.scimprovisioner.resource.User;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpUriRequest;

/**
 * Builds the HTTP requests for SCIM user and group operations from the connection fields, in the
 * request type that SaasHttpService executes. A user can be read either by ResourceUniqueId or by
 * a plain id string. Only the two paging builders declare no ResourceException. Groups have
 * separate PUT and PATCH update builders. Only user creation and user update take the configured
 * Attributes.
 */
public interface RequestBuilder {
    /**
     * Build the http request for creating a User.
     *
     * @param connFields
     * @param attrs
     * @param attributes
     */
    HttpUriRequest buildCreateUserRequest(ConnectionFields connFields, ResourceAttributes attrs, Attributes attributes) throws ResourceException;

    /**
     * Build the http request for GET a User.
     *
     * @param connFields Connection Fields from config gui
     * @param user       ResourceUniqueId of the user
     * @return an http request to get a user
     */
    HttpUriRequest buildGetUserRequest(ConnectionFields connFields, ResourceUniqueId user) throws ResourceException;

    /**
     * Build the http request for GET a User by id
     * @param connFields Connection Fields from config gui
     * @param userId id of the user
     * @return an http request to get a user
     * @throws ResourceException
     */
    HttpUriRequest buildGetUserRequest(ConnectionFields connFields, String userId) throws ResourceException;

    /**
     * Build the http request for updating a User.
     *
     * @param connFields Connection Fields from config gui
     * @param user       User to use for update request
     * @return an http request to update a user
     */
    HttpUriRequest buildUpdateUserRequest(ConnectionFields connFields, User user, Attributes attributes) throws ResourceException;

    /**
     * Build the http request for the DELETE User.
     *
     * @param connFields Connection Fields from config gui
     * @param user       ResourceUniqueId of the user
     * @return an http request to delete a user
     */
    HttpUriRequest buildDeleteUserRequest(ConnectionFields connFields, ResourceUniqueId user) throws ResourceException;

    /**
     * Build the http request for the GET All Users.
     *
     * @param connFields
     * @param pageFields
     */
    HttpUriRequest buildGetAllUsers(ConnectionFields connFields, PageFields pageFields);

    /**
     * Build the http request for the GET All Groups.
     *
     * @param connFields
     * @param pageFields
     */
    HttpUriRequest buildGetAllGroupsRequest(ConnectionFields connFields, PageFields pageFields);

    /**
     * Build the http request for creating a new Group.
     *
     * @param connFields
     * @param attrs
     */
    HttpUriRequest buildCreateGroupRequest(ConnectionFields connFields, ResourceAttributes attrs) throws ResourceException;

    /**
     * Build the http request for GET a Group.
     *
     * @param connFields Connection Fields from config gui
     * @param group      ResourceUniqueId of the group
     * @return an http request to get a group
     */
    HttpUriRequest buildGetGroupRequest(ConnectionFields connFields, ResourceUniqueId group) throws ResourceException;

    /**
     * Build the http request for PUT update Group.
     *
     * @param connFields Connection Fields from config gui
     * @param group      Group to use for update request
     * @return an http request to update a group
     */
    HttpUriRequest buildPutUpdateGroupRequest(ConnectionFields connFields, Group group) throws ResourceException;

    /**
     * The PATCH counterpart of buildPutUpdateGroupRequest. It takes the same connection fields and
     * group.
     */
    HttpUriRequest buildPatchUpdateGroupRequest(ConnectionFields connFields, Group group) throws ResourceException;

    /**
     * Build the http request for DELETE Group.
     *
     * @param connFields Connection Fields from config gui
     * @param group      ResourceUniqueId of the group
     * @return an http request to delete a group
     */
    HttpUriRequest buildDeleteGroupRequest(ConnectionFields connFields, ResourceUniqueId group) throws ResourceException;

    /**
     * Build the http request for Get the Schemas for this connection's endpoint
     *
     * @param connFields Connection Fields from config gui
     * @return an http schemas request for this connection's endpoint
     */
    HttpUriRequest buildGetSchemasRequest(ConnectionFields connFields) throws ResourceException;

}
