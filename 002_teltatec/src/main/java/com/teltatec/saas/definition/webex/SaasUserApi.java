/*
 * User operations against the SaaS service, each given the connection fields for the target
 * account. WebExSaasApi implements them by building a request, executing it, and parsing the reply
 * into a SaasUser or Users. Only the listing and the connection check are limited to
 * ServiceException.
 */
package com.teltatec.saas.definition.webex;

import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ServiceException;
import com.teltatec.io.cpl.webex.request.ConnectionFields;
import com.teltatec.io.cpl.webex.request.PageFields;
import com.teltatec.io.cpl.webex.resource.User;
import com.teltatec.io.cpl.webex.resource.Users;

public interface SaasUserApi {

  SaasUser createUser(ConnectionFields connectionFields, User user)
      throws ServiceException, ResourceException;

  /**
   * Finds the user by its resource unique id.
   */
  SaasUser getUserBySaasGuid(ConnectionFields connectionFields, User user)
      throws ServiceException, ResourceException;

  /**
   * Finds the user by an attribute other than the GUID; WebExSaasApi uses the EMAIL attribute.
   */
  SaasUser getUserBySecondaryId(ConnectionFields connectionFields, User user)
      throws ServiceException, ResourceException;

  Users getAllUsers(ConnectionFields connectionFields, PageFields pageFields)
      throws ServiceException;

  SaasUser updateUser(ConnectionFields connectionFields, User user)
      throws ServiceException, ResourceException;

  void deleteUser(ConnectionFields connectionFields, User user)
      throws ServiceException, ResourceException;

  /**
   * Returns nothing; failure is reported only by throwing.
   */
  void checkConnection(ConnectionFields connectionFields) throws ServiceException;

}
