/*
 * Each method turns the ConnectionFields and one identifying input into an HttpUriRequest. Create
 * takes attributes, reads and delete take a unique id or a secondary id, and update takes the
 * whole User.
 */
package com.teltatec.saas.definition.azure;

import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;
import com.teltatec.io.cpl.azure.resource.User;

import org.shaded.azure.apache.http.client.methods.HttpUriRequest;

/**
 * Builds the Azure requests for creating, reading, updating and deleting users
 */
public interface SaasUserRequestBuilder {

    HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields, ResourceAttributes attributes) throws ResourceException;

    HttpUriRequest buildGetUserBySaasGuidRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId) throws ResourceException;

    /**
     * The secondary id is a plain String, so finding a user this way needs no ResourceUniqueId.
     */
    HttpUriRequest buildGetUserBySecondaryIdRequest(ConnectionFields connectionFields, String secondaryId) throws ResourceException;

    HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User user) throws ResourceException;

    HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId) throws ResourceException;

}
