/*
 * Produces SaasUser or Users results from a String named dataFormat, paired with a User for single
 * results or with PageFields for the collection; buildUsers declares ServiceException where the
 * two single-user methods declare ResourceException.
 */
package com.teltatec.saas.definition.zscaler;

import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.exception.ServiceException;
import com.teltatec.io.cpl.zscaler.request.PageFields;
import com.teltatec.io.cpl.zscaler.resource.User;
import com.teltatec.io.cpl.zscaler.resource.Users;

public interface SaasUserBuilder {

    SaasUser buildUser(String dataFormat, User user) throws ResourceException;

    SaasUser buildUserByFilter(String dataFormat, User user) throws ResourceException;

    Users buildUsers(String dataFormat, PageFields pageFields) throws ServiceException;
}
