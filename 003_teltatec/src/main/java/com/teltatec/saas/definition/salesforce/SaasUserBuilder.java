/*
 * Turns a String id, a CPL User or PageFields into wrapper results for users, logins, frozen
 * states, permission sets, contacts and profiles. Single-record builders pair an id with a User
 * and declare ResourceException. List builders take PageFields and declare ServiceException. The
 * four picklist updaters return nothing, so their work can only show up through the arguments or
 * the implementing object.
 */
package com.teltatec.saas.definition.salesforce;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceReferenceAttributePicklist;
import com.teltatec.integrations.provisioner.salesforce.AllUserPermissionSets;
import com.teltatec.integrations.provisioner.salesforce.PermissionSetAssignment;
import com.teltatec.integrations.provisioner.salesforce.UserFrozenStates;
import com.teltatec.integrations.provisioner.salesforce.UserLogin;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Users;
import com.teltatec.saas.wrapper.salesforce.ContactProfile;
import com.teltatec.saas.wrapper.salesforce.SalesforceProfile;
import com.teltatec.saas.wrapper.salesforce.UserProfile;

/**
 * SaasUserBuilder is an interface that lists the builder methods required to be implemented by Salesforce.
 * These methods will be used to wrap the CPL provided types or build new instances of the shared objects
 * representing a user object in the provisioner target SaaS system.
 */
public interface SaasUserBuilder {

    /**
     * Returns the richer UserProfile rather than the SaasUser that buildUserByFilter gives.
     */
    UserProfile buildUser(String originalUserId, User user) throws ResourceException;

    SaasUser buildUserByFilter(String uniqueId, User user) throws ResourceException;

    /**
     * The id is named originalUserId here, not saasGuid, and paging comes from PageFields.
     */
    Users buildUsers(String originalUserId, PageFields pageFields) throws ServiceException;

    UserLogin buildUserLogin(String saasGuid, User user) throws ResourceException;

    /**
     * Takes only the id, not a User, so the result cannot depend on per-user attribute values
     * passed in.
     */
    Attributes buildUserAttributes(String saasGuid) throws ServiceException;

    /**
     * The role, profile, permission set and accounts updaters share one signature, a BaseAttribute
     * and a SalesforceReferenceAttributePicklist, and return void.
     */
    void updateRolePicklist(BaseAttribute attribute, SalesforceReferenceAttributePicklist picklist);

    void updateProfilePicklist(BaseAttribute attribute, SalesforceReferenceAttributePicklist picklist);

    void updatePermissionSetPicklist(BaseAttribute attribute, SalesforceReferenceAttributePicklist picklist);

    void updateAccountsPicklist(BaseAttribute attribute, SalesforceReferenceAttributePicklist picklist);

    UserFrozenStates buildUserFrozenStates(String saasGuid, PageFields pageFields) throws ServiceException;

    AllUserPermissionSets buildUserPermissionSets(String saasGuid, PageFields pageFields) throws ServiceException;

    PermissionSetAssignment buildPermissionSetAssignment(String saasGuid, User user) throws ResourceException;

    ContactProfile buildContact(String saasGuid, User user) throws ResourceException;

    /**
     * The only builder here that declares both ResourceException and ServiceException, so callers
     * must handle both.
     */
    ContactProfile buildContactByFilter(String saasGuid, User user) throws ResourceException, ServiceException;

    SalesforceProfile buildSalesforceProfile(String saasGuid, User user) throws ResourceException;

}
