/*
 * Lists the user operations against the remote service, each taking the ConnectionFields of the
 * target connection. Single users can be looked up by the service's own id or by a secondary id,
 * both given a User; per-user calls return a SaasUser wrapper, getAllUsers returns Users selected
 * by PageFields, and checkConnection and getAllUsers are the only methods that do not declare
 * ResourceException.
 */
package com.teltatec.saas.definition.zscaler;

import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.exception.ServiceException;
import com.teltatec.io.cpl.zscaler.request.ConnectionFields;
import com.teltatec.io.cpl.zscaler.request.PageFields;
import com.teltatec.io.cpl.zscaler.resource.User;
import com.teltatec.io.cpl.zscaler.resource.Users;

public interface SaasUserApi {

    void checkConnection(ConnectionFields connectionFields) throws ServiceException;

    SaasUser createUser(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException;

    SaasUser getUserBySaasGuid(final ConnectionFields connectionFields, final User user) throws ResourceException, ServiceException;

    SaasUser getUserBySecondaryId(final ConnectionFields connectionFields, final User user) throws ResourceException, ServiceException;

    Users getAllUsers(final ConnectionFields connectionFields, final PageFields pageFields) throws ServiceException;

    SaasUser updateUser(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException;

    void deleteUser(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException;
}
