package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Groups;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.Memberships;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceConnection;

/**
 * SaasUserGroupApi is an interface that lists the SaaS specific API methods that are required to be implemented by any
 * SaaS with User and Group functionality in order to provide the operations required for that User and Group functionality.
 * The methods in this API extend the SaasUserApi interface by adding required Group and Membership operations.
 */
public interface SaasUserGroupApi extends SaasUserApi {

    /**
     * Returns a SaasGroup wrapper; call getCplGroup to reach the CPL Group.
     */
    SaasGroup createGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    SaasGroup getGroupBySaasGuid(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    SaasGroup getGroupBySecondaryId(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    /**
     * A bulk read that declares only ServiceException. The same holds for the two membership
     * listings below.
     */
    Groups getAllGroups(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException;

    SaasGroup updateGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    void deleteGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    // --- Membership Management Methods
    SaasMembership createMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException;

    /**
     * Returns nothing, so a failed delete can only be reported through the declared exceptions.
     */
    void deleteMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException;

    SaasMembership getMembershipBySaasGuid(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException;

    /**
     * Takes the group whose members are listed, together with paging fields, and declares only
     * ServiceException.
     */
    Memberships getAllMembersOfGroup(ConnectionFields connectionFields, Group group, PageFields pageFields) throws ServiceException;

    Memberships getAllMemberships(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException;

    /**
     * Has the same signature as SaasHttpService.setSalesforceConnection. The two interfaces are
     * unrelated by inheritance, so a class implementing both satisfies them with a single method.
     */
    void setSalesforceConnection(SalesforceConnection salesforceConnection);

}
