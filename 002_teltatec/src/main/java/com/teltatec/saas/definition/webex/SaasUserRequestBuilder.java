/*
 * Request-building contract for single-user calls. A user is identified by a secondary id string,
 * by a ResourceUniqueId, or by the whole User object. Every method may throw ResourceException and
 * none declares ServiceException.
 */
package com.teltatec.saas.definition.webex;

import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.request.ConnectionFields;
import com.teltatec.io.cpl.webex.resource.ResourceAttributes;
import com.teltatec.io.cpl.webex.resource.ResourceUniqueId;
import com.teltatec.io.cpl.webex.resource.User;

import org.shaded.webex.apache.client.methods.HttpUriRequest;

public interface SaasUserRequestBuilder {

  /**
   * The secondary id is a raw string, so the caller decides which attribute supplies it.
   */
  HttpUriRequest buildGetUserBySecondaryIdRequest(ConnectionFields connectionFields,
                                                  String secondaryId) throws ResourceException;

  /**
   * Creation takes only the attributes, because no unique id exists yet.
   */
  HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields,
                                        ResourceAttributes resourceAttributes)
      throws ResourceException;

  HttpUriRequest buildGetUserBySaasGuidRequest(ConnectionFields connectionFields,
                                              ResourceUniqueId resourceUniqueId)
      throws ResourceException;

  /**
   * Update takes the whole User, so both its id and its attributes are available to the request.
   */
  HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User user)
      throws ResourceException;

  /**
   * Delete needs only the unique id; UserRequestBuilder's delete takes the whole User instead.
   */
  HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields,
                                        ResourceUniqueId resourceUniqueId)
      throws ResourceException;
}
