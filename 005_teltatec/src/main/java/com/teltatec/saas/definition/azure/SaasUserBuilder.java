/*
 * Declares factories that build a SaasUser wrapper or a paged Users collection from a saasGuid
 * string. Building a single user also takes the source User.
 */
package com.teltatec.saas.definition.azure;

import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.PageFields;
import com.teltatec.io.cpl.azure.resource.User;
import com.teltatec.io.cpl.azure.resource.Users;

public interface SaasUserBuilder {

    SaasUser buildUser(String saasGuid, User user) throws ResourceException;

    Users buildUsers(String saasGuid, PageFields page) throws ServiceException;

}
