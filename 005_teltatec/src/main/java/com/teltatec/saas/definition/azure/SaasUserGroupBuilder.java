/*
 * Declares factories for group, membership, SKU, extension and application results, adding to the
 * user factories it extends. Group and membership wrappers are built from a saasGuid plus the
 * source Group or Membership. Collection builds take only the saasGuid, plus PageFields for groups
 * and memberships.
 */
package com.teltatec.saas.definition.azure;

import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.PageFields;
import com.teltatec.io.cpl.azure.resource.Group;
import com.teltatec.io.cpl.azure.resource.Groups;
import com.teltatec.io.cpl.azure.resource.Membership;
import com.teltatec.io.cpl.azure.resource.Memberships;
import com.teltatec.saas.wrapper.edm.pojo.ApplicationContext;
import com.teltatec.saas.wrapper.edm.pojo.ExtensionPropertyContext;
import com.teltatec.saas.wrapper.edm.pojo.SubscribedSkuContext;

import java.util.Collection;

public interface SaasUserGroupBuilder extends SaasUserBuilder {

    SaasGroup buildGroup(String saasGuid, Group group) throws ResourceException;

    SaasGroup buildGroupByFilter(String saasGuid, Group group) throws ResourceException;

    Groups buildGroups(String saasGuid, PageFields page) throws ServiceException;

    SaasMembership buildMembership(String saasGuid, Membership membership) throws ResourceException;

    Memberships buildMemberships(String saasGuid, PageFields page) throws ServiceException;

    Collection<SubscribedSkuContext> buildSubscribedSkus(String saasGuid) throws ServiceException;

    /**
     * Builds a single extension context from the saasGuid alone, with no source object.
     */
    ExtensionPropertyContext buildExtension(String saasGuid) throws ServiceException;

    Collection<ExtensionPropertyContext> buildExtensions(String saasGuid) throws ServiceException;

    Collection<ApplicationContext> buildApplications(String saasGuid) throws ServiceException;

}
