package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Groups;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.Memberships;

/**
 * SaasUserGroupBuilder is an interface that lists the builder methods required to be implemented by Salesforce.
 * These methods will be used to wrap the CPL provided types or build new instances of the shared objects
 * representing a group object in the provisioner target SaaS system as well as memberships objects in the
 * provisioner target SaaS system.
 */
public interface SaasUserGroupBuilder extends SaasUserBuilder {

    /**
     * buildGroupByFilter, below, may also throw ServiceException, while this builder declares only
     * ResourceException.
     */
    SaasGroup buildGroup(String uniqueId, Group group) throws ResourceException;

    SaasGroup buildGroupByFilter(String uniqueId, Group group) throws ResourceException, ServiceException;

    Groups buildGroups(String originalUserId, PageFields pageFields) throws ServiceException;

    /**
     * Takes saasGuid as a separate argument beside the Membership.
     */
    SaasMembership buildMembership(String saasGuid, Membership membership) throws ResourceException;

    /**
     * A paged build that declares only ServiceException, like buildGroups.
     */
    Memberships buildMemberships(String uniqueId, PageFields pageFields) throws ServiceException;

}
