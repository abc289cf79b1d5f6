/*
 * Extends SaasUserBuilder with the same three shapes for groups: a SaasGroup from dataFormat and a
 * Group, a filtered variant, and Groups from dataFormat and PageFields; as for users, only the
 * collection method declares ServiceException.
 */
package com.teltatec.saas.definition.zscaler;

import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.exception.ServiceException;
import com.teltatec.io.cpl.zscaler.request.PageFields;
import com.teltatec.io.cpl.zscaler.resource.Group;
import com.teltatec.io.cpl.zscaler.resource.Groups;

public interface SaasUserGroupBuilder extends SaasUserBuilder {

    SaasGroup buildGroup(String dataFormat, Group group) throws ResourceException;
    SaasGroup buildGroupByFilter(String dataFormat, Group group) throws ResourceException;
    Groups buildGroups(String dataFormat, PageFields pageFields) throws ServiceException;
}
