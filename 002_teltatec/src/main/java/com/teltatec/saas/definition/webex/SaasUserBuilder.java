/*
 * Turns response strings from the HTTP service into user objects: a single user, a user taken from
 * a filtered result, or a page of users.
 */
package com.teltatec.saas.definition.webex;

import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ServiceException;
import com.teltatec.io.cpl.webex.request.PageFields;
import com.teltatec.io.cpl.webex.resource.User;
import com.teltatec.io.cpl.webex.resource.Users;

public interface SaasUserBuilder {

  SaasUser buildUser(String usersString, User user) throws ResourceException;

  /**
   * WebExSaasApi uses this for the secondary-id lookup instead of buildUser.
   */
  SaasUser buildUserByFilter(String usersString, User user) throws ResourceException;

  /**
   * The page fields of the request are passed along with the body.
   */
  Users buildUsers(String usersString, PageFields pageFields) throws ServiceException;
}
