/*
 * Builds the HTTP requests that WebExSaasApi executes: one per user operation, plus a paged
 * listing. The two buildGetUserRequest overloads choose lookup by resource unique id or by
 * secondary id string. WebExSaasApi uses the first for GUID lookups and the connection check, and
 * the second with the user's email.
 */
package com.teltatec.saas.definition.webex;

import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ServiceException;
import com.teltatec.io.cpl.webex.request.ConnectionFields;
import com.teltatec.io.cpl.webex.request.PageFields;
import com.teltatec.io.cpl.webex.resource.ResourceAttributes;
import com.teltatec.io.cpl.webex.resource.ResourceUniqueId;
import com.teltatec.io.cpl.webex.resource.User;

import org.shaded.webex.apache.client.methods.HttpUriRequest;

public interface UserRequestBuilder {
  /**
   * Built from the attributes alone; either resource or service errors may be thrown.
   */
  HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields,
                                        ResourceAttributes resourceAttributes)
      throws ResourceException, ServiceException;

  /**
   * The lookup overloads declare only ServiceException, unlike create, update and delete.
   */
  HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields,
                                      ResourceUniqueId resourceUniqueId) throws ServiceException;

  HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, String secondaryId)
      throws ServiceException;

  HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User user)
      throws ResourceException, ServiceException;

  /**
   * The PageFields select which slice of the user list the request asks for.
   */
  HttpUriRequest buildGetAllUsers(ConnectionFields connectionFields, PageFields pageFields)
      throws ServiceException;

  /**
   * Takes the whole User, not just its unique id.
   */
  HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, User user)
      throws ResourceException, ServiceException;
}
