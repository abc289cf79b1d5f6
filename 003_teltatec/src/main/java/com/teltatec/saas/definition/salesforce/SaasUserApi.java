package com.teltatec.saas.definition.salesforce;

import com.teltatec.integrations.provisioner.salesforce.PermissionSetAssignment;
import com.teltatec.integrations.provisioner.salesforce.UserLogin;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Users;
import com.teltatec.saas.wrapper.salesforce.ContactProfile;
import com.teltatec.saas.wrapper.salesforce.SalesforceProfile;
import com.teltatec.saas.wrapper.salesforce.UserProfile;

import java.util.List;

/**
 * SaasUserApi is an interface that lists the SaaS specific API methods that are required to be implemented by any
 * SaaS with User functionality in order to provide the operations required for that User functionality.
 */
public interface SaasUserApi {

    /**
     * Returns nothing, so a failed check can only be reported through ServiceException, the one
     * checked exception declared.
     */
    void checkConnection(ConnectionFields connectionFields) throws ServiceException;

    /**
     * Returns a SaasUser wrapper rather than the CPL User; call getCplUser to reach the CPL type.
     */
    SaasUser createUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

    /**
     * This method is used to retrieve a user from the SaaS using a values from the provided {@link User}.
     *
     * @param connectionFields Salesforce connection details.
     * @param user             User which will be used to gather a filter for the user search operation.
     * @return Returns a new {@link SaasUser} representing the user retrieved from the SaaS.
     */
    SaasUser getUserBySaasGuid(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

    /**
     * This method is used to retrieve a user from the SaaS using a values from the provided {@link User}.
     *
     * @param connectionFields Salesforce connection details.
     * @param user             User which will be used to gather a filter for the user search operation.
     * @return Returns a new {@link SaasUser} representing the user retrieved from the SaaS.
     */
    SaasUser getUserBySecondaryId(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

    /**
     * Retrieves all users from the users directory.
     *
     * @param connectionFields   Salesforce connection details.
     * @param pageFields         List of fields related to paging, such as page size.
     * @param requestAttributes  List of attributes to request for each user.
     * @param userWithAttributes User with attributes used to construct the query
     * @return The users retrieved from the SaaS.
     */
    Users getAllUsers(ConnectionFields connectionFields, PageFields pageFields, List<String> requestAttributes, User userWithAttributes) throws ServiceException;

    /**
     * This method is used to update a provided user in the target SaaS system.
     *
     * @param connectionFields Salesforce connection details.
     * @param user             User which will be used to provide the modification information for the user in the SaaS.
     * @return a {@link UserProfile} object with information retrieved from the SaaS.
     */
    UserProfile updateUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

    /**
     * Returns nothing, so a failed delete can only be reported through the declared exceptions.
     */
    void deleteUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

    UserLogin getUserLoginForUser(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException;

    /**
     * One method serves both directions. The boolean selects the state being requested, so callers
     * never need a separate unfreeze call.
     */
    void freezeUser(ConnectionFields connectionFields, User user, boolean freezeUser) throws ServiceException, ResourceException;

    PermissionSetAssignment getPermissionSetAssignmentForUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

    /**
     * Takes a list of permission sets. An empty list is passed straight to the implementation,
     * because nothing here rejects it.
     */
    void deletePermissionSetAssignment(ConnectionFields connectionFields, List<String> permissionSets, User user) throws ServiceException, ResourceException;

    /**
     * Takes the UserLogin to write and the User (userToMap) as separate arguments, and passes the
     * notificationEmail flag alongside them.
     */
    void updateUserLoginForUser(ConnectionFields connectionFields, UserLogin user, boolean notificationEmail, User userToMap) throws ServiceException, ResourceException;

    /**
     * Takes a list of permission set names rather than a single name, so one call can cover
     * several assignments.
     */
    void createPermissionSetAssignmentForUser(ConnectionFields connectionFields, List<String> permissionSetNames, User user) throws ServiceException, ResourceException;

    /**
     * Declares only ServiceException, unlike the per-user lookups, which also throw
     * ResourceException.
     */
    Attributes getAttributeMetadataFromSaas(ConnectionFields connectionFields, User userToMap) throws ServiceException;

    ContactProfile createContact(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

    ContactProfile getContact(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

    /**
     * Takes saasGuid as a separate argument beside the User, so the guid used need not come from
     * the User.
     */
    ContactProfile getContactBySaasGuid(ConnectionFields connectionFields, User user, String saasGuid) throws ServiceException, ResourceException;

    /**
     * Like getContactBySaasGuid, takes saasGuid separately from the User.
     */
    ContactProfile updateContact(ConnectionFields connectionFields, User user, String saasGuid) throws ServiceException, ResourceException;

    SalesforceProfile getSalesforceProfile(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

}
