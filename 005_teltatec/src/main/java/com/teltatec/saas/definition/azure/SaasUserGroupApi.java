/*
 * Extends the user operations with groups, group memberships, license assignment, managers, schema
 * extensions and applications, so one implementation serves both users and groups. Each method
 * receives the ConnectionFields for its call. Most operations name their target through a Group,
 * Membership or ResourceUniqueId. Extension operations use plain name and type strings instead.
 */
package com.teltatec.saas.definition.azure;

import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.request.PageFields;
import com.teltatec.io.cpl.azure.resource.Group;
import com.teltatec.io.cpl.azure.resource.Groups;
import com.teltatec.io.cpl.azure.resource.Membership;
import com.teltatec.io.cpl.azure.resource.Memberships;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;
import com.teltatec.saas.wrapper.edm.pojo.ApplicationContext;
import com.teltatec.saas.wrapper.edm.pojo.ExtensionPropertyContext;
import com.teltatec.saas.wrapper.edm.pojo.SubscribedSkuContext;
import com.teltatec.saas.wrapper.edm.pojo.complex.AssignedLicenseContext;

import java.util.Collection;
import java.util.List;

public interface SaasUserGroupApi extends SaasUserApi {

    SaasGroup createGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    SaasGroup getGroupBySaasGuid(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    SaasGroup getGroupByName(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    Groups getAllGroups(ConnectionFields connectionFields, PageFields page) throws ServiceException;

    /**
     * Returns nothing, unlike updateUser, which returns a SaasUser. A caller that needs the
     * group's new state must read it with a further call.
     */
    void updateGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    void deleteGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

    /**
     * Membership changes return nothing. Listing a group's members is paged through PageFields.
     */
    void createMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException;

    void deleteMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException;

    Memberships getAllMembersOfGroup(ConnectionFields connectionFields, Group group, PageFields page) throws ServiceException;

    Collection<SubscribedSkuContext> getSubscribedSkus(ConnectionFields connectionFields, ResourceUniqueId uniqueId) throws ServiceException;

    /**
     * Assigns the given licenses to one user, identified by its unique id. The disabled plans come
     * as a separate list of plain strings alongside the license contexts.
     */
    void assignLicenses(ConnectionFields connectionFields, ResourceUniqueId user, List<AssignedLicenseContext> licenses, List<String> disabledPlans)
            throws ResourceException, ServiceException;

    /**
     * Manager handling is split in two. This call takes only the user, while updateManager takes
     * both the user's and the manager's unique ids.
     */
    void clearUsersManager(ConnectionFields connectionFields, ResourceUniqueId user) throws ServiceException;

    void updateManager(ConnectionFields connectionFields, ResourceUniqueId user, ResourceUniqueId manager) throws ServiceException, ResourceException;

    /**
     * Creates one extension from a name and a type string and returns its context. getExtensions
     * looks extensions up by name and returns a collection.
     */
    ExtensionPropertyContext createExtension(ConnectionFields connectionFields, String name, String type) throws ServiceException;

    Collection<ExtensionPropertyContext> getExtensions(ConnectionFields connectionFields, String name) throws ServiceException;

    Collection<ApplicationContext> getApplications(ConnectionFields connectionFields) throws ServiceException;

}
