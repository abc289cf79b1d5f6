/*
 * Declares the user operations against the Azure service: a connection check, then create, read,
 * update and delete, paged listing, and filtered lookup. Every method receives the
 * ConnectionFields to use for that call.
 */
package com.teltatec.saas.definition.azure;

import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.request.PageFields;
import com.teltatec.io.cpl.azure.resource.User;
import com.teltatec.io.cpl.azure.resource.Users;

public interface SaasUserApi {

    void checkConnection(ConnectionFields connectionFields) throws ServiceException;

    SaasUser createUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

    /**
     * Takes the whole User rather than a bare key. A separate method serves lookup by secondary
     * id.
     */
    SaasUser getUserBySaasGuid(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

    SaasUser getUserBySecondaryId(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException;

    /**
     * Returns one page of users, chosen by PageFields. The filtered lookup below takes no
     * PageFields.
     */
    Users getAllUsers(ConnectionFields connectionFields, PageFields page) throws ServiceException;

    SaasUser updateUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

    void deleteUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

    Users getUsersByFilter(ConnectionFields connectionFields, String filter, String value) throws ServiceException;

}
