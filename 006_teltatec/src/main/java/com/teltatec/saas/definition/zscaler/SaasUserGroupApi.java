/*
 * Adds group operations to those of SaasUserApi, so an implementation must provide both sets. The
 * group methods mirror the user ones, with create, lookup by service id or secondary id, listing
 * by PageFields, update and delete, and add patchGroup, which returns a SaasGroup; getAllGroups
 * declares only ServiceException while the other group methods also declare ResourceException.
 */
package com.teltatec.saas.definition.zscaler;

import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.exception.ServiceException;
import com.teltatec.io.cpl.zscaler.request.ConnectionFields;
import com.teltatec.io.cpl.zscaler.request.PageFields;
import com.teltatec.io.cpl.zscaler.resource.Group;
import com.teltatec.io.cpl.zscaler.resource.Groups;

public interface SaasUserGroupApi extends SaasUserApi {

    SaasGroup createGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    SaasGroup getGroupBySaasGuid(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    SaasGroup getGroupBySecondaryId(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    Groups getAllGroups(final ConnectionFields connectionFields, final PageFields pageFields) throws ServiceException;

    SaasGroup updateGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    void deleteGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    SaasGroup patchGroup(ConnectionFields connectionFields, Group group) throws ResourceException, ServiceException;


}
