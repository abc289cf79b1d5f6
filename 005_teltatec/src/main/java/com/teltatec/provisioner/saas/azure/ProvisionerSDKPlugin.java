/*
 * Maps the plugin's user and group provisioning calls onto Azure request workers. Each operation
 * rebuilds connection fields from the configured parameters, checks the relevant
 * provisioning-option flag, calls the GroupsPluginWorker, and rewraps ServiceException or
 * ResourceException as SaasPluginException. After a group is created or updated, its members are
 * synced: the group's current members are read page by page through the AzureWorker, then the
 * differences against the requested members are added or removed one at a time. The
 * MetadataService supplies the configuration UI descriptors, id, description, field info and
 * default mappings. The logger is static, so every instance shares it, and the last constructor
 * run sets it.
 */
package com.teltatec.provisioner.saas.azure;

import com.teltatec.integrations.provisioner.azure.AzureWorker;
import com.teltatec.integrations.provisioner.azure.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.metadata.AttributeMetadata;
import com.teltatec.io.cpl.azure.metadata.ConnectionProfile;
import com.teltatec.io.cpl.azure.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.request.CreateMembershipsRequest;
import com.teltatec.io.cpl.azure.request.DeleteMembershipsRequest;
import com.teltatec.io.cpl.azure.request.GetAttributesRequest;
import com.teltatec.io.cpl.azure.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.azure.request.GetInfoRequest;
import com.teltatec.io.cpl.azure.request.GetMembersOfGroupRequest;
import com.teltatec.io.cpl.azure.request.PageFields;
import com.teltatec.io.cpl.azure.resource.Group;
import com.teltatec.io.cpl.azure.resource.Membership;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceType;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;
import com.teltatec.io.cpl.azure.resource.Values;
import com.teltatec.io.cpl.azure.response.CreateMembershipsResponse;
import com.teltatec.io.cpl.azure.response.DeleteMembershipsResponse;
import com.teltatec.io.cpl.azure.response.GetMembersOfGroupResponse;
import com.teltatec.io.cpl.azure.response.MembershipAttempt;
import com.teltatec.prov.saas.azure.GroupsPluginWorker;
import com.teltatec.prov.saas.azure.metadata.MetadataService;
import com.teltatec.prov.saas.azure.metadata.MetadataServiceFactory;
import com.teltatec.prov.saas.azure.request.groups.GroupRequestBuilderFactory;
import com.teltatec.prov.saas.azure.request.groups.GroupUserRequestBuilderFactory;
import com.teltatec.provisioner.saas.SaasException;
import com.teltatec.provisioner.sdk.AbstractSaasPluginWithGroups;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;
import com.teltatec.saas.wrapper.azure.PageFieldsKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.SelectFieldDescriptor;

/**
 * Provisioner SaaS plugin for Azure, with support for users and groups.
 */
public class ProvisionerSDKPlugin extends AbstractSaasPluginWithGroups {

    private static final long serialVersionUID = -2088797560933737361L;

    /**
     * Returned by getDefaultMaxThreads, so the default is one provisioning thread.
     */
    private static final int MAX_THREADS = 1;

    /**
     * Matched case-insensitively against the deprovision-action option in updateUser; any other
     * value, or no value, disables the user instead of deleting it.
     */
    private static final String DELETE_DEPROVISION_ACTION = "Delete";

    /**
     * Handles user and group create, read, update and delete calls. Java serialization skips
     * transient fields, so only the constructors set this field and the two below.
     */
    private transient GroupsPluginWorker worker;

    /**
     * Used directly for the membership paging, create and delete requests in resolveMembers and
     * its helpers, not through the worker.
     */
    private transient AzureWorker cplWorker;

    private transient MetadataService metadataService;

    /**
     * Static and shared by all instances; each constructor overwrites it through setLogger.
     */
    private static Logger logger;

    /**
     * Asks a new AzureWorker for provider information, connection profiles and attribute metadata,
     * and builds the metadata factory, request builder factory and plugin worker from them. Both
     * worker and metadataService come from the same factory, so the UI and the requests describe
     * the same fields.
     */
    public ProvisionerSDKPlugin() {
        setLogger(Logger.getLogger(getClass()));
        cplWorker = new AzureWorker();
        ProvisionerInformation info = cplWorker.getInfo(new GetInfoRequest()).getInformation();
        // Only the first connection profile is used, so an empty profile list fails construction.
        ConnectionProfile profile = cplWorker.getConnectionProfiles(new GetConnectionProfilesRequest())
                .getConnectionProfiles().get(0);
        AttributeMetadata attributeMetadata = cplWorker.getAttributes(new GetAttributesRequest()).getAttributeMetadata();

        MetadataServiceFactory metadataServiceFactory = new AzureMetadataServiceFactory(info, profile, attributeMetadata);
        // The account-enabled label is passed with Boolean.TRUE, and the display-name label is
        // passed both here and to the plugin worker.
        GroupRequestBuilderFactory requestBuilderFactory = new GroupUserRequestBuilderFactory(metadataServiceFactory, ResourceFieldKey.ACCOUNT_ENABLED.getLabel(), Boolean.TRUE, ResourceFieldKey.DISPLAY_NAME.getLabel());
        worker = new AzurePluginWorker(cplWorker, requestBuilderFactory, ResourceFieldKey.DISPLAY_NAME.getLabel());

        // make() is called once here, so this plugin keeps one MetadataService for its lifetime.
        metadataService = metadataServiceFactory.make();
    }

    /**
     * Constructs an object with injected dependencies.
     */
    public ProvisionerSDKPlugin(Logger log, GroupsPluginWorker worker, MetadataService uiService) {
        // The injected constructor does not fetch metadata from the worker; cplWorker, which the
        // membership operations use, is a default one.
        setLogger(log);
        cplWorker = new AzureWorker();
        this.worker = worker;
        this.metadataService = uiService;
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Sets the static field, so a call from any instance changes the logger for all of them.
     */
    public static void setLogger(Logger logger) {
        ProvisionerSDKPlugin.logger = logger;
    }

    /**
     * The id field label comes from ResourceFieldKey.getPrimaryId() and the username label from
     * getSecondaryId().
     */
    public String getSaasUserIdFieldName() {
        return ResourceFieldKey.getPrimaryId().getLabel();
    }

    public String getSaasUsernameFieldCode() {
        return ResourceFieldKey.getSecondaryId().getLabel();
    }

    public SaasUserData getUser(String saasUserGuid, String saasUsername) throws SaasPluginException {
        getLogger().debug("+ getUser()");
        ConnectionFields connectionFields = makeConnectionFields();
        // A null guid becomes an empty string so that SaasUserData can be built, and the worker
        // then relies on the username attribute added below.
        if (saasUserGuid == null) {
            saasUserGuid = "";
        }
        SaasUserData saasUserData = new SaasUserData(saasUserGuid);

        // The username is passed as well in case the guid is empty
        getLogger().info(String.format("Using %s: [%s] for getUser()", getSaasUsernameFieldCode(), saasUsername));
        saasUserData.addAttribute(getSaasUsernameFieldCode(), saasUsername);
        try {
            // The worker's result replaces the request object, and a null result means no match in
            // the target; that null is returned to the caller.
            saasUserData = worker.executeGetUser(saasUserData, connectionFields);
        } catch (ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        } catch (ResourceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
        if (saasUserData == null) {
            getLogger().info("User [" + saasUsername + "] was not found in target");
        } else {
            getLogger().info("User [" + saasUsername + "] was found in target");
        }

        getLogger().debug("- getUser()");
        return saasUserData;
    }

    public String createUser(SaasUserData userData) throws SaasPluginException {
        getLogger().debug("+ createUser()");
        String userGuid = null;
        ConnectionFields connectionFields = makeConnectionFields();
        // A flag blocks only when it is present and not "true" in any letter case, and a missing
        // flag allows the action. For example, "false" for the create option logs a warning and
        // returns null. The disabled-users option blocks only a user whose account is not enabled;
        // enabled users are still created.
        if (connectionFields.containsKey(ConnectionFieldKey.CREATE_USERS_PROV_OPT.getKey()) && !connectionFields.get(ConnectionFieldKey.CREATE_USERS_PROV_OPT.getKey()).equalsIgnoreCase(Boolean.TRUE.toString())) {
            getLogger().warn("Unable to create user as the Create Users flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.MAIL_NICKNAME.getLabel()));
        }
        else if (connectionFields.containsKey(ConnectionFieldKey.PROVISION_DISABLED_USERS_PROV_OPT.getKey()) && !connectionFields.get(ConnectionFieldKey.PROVISION_DISABLED_USERS_PROV_OPT.getKey()).equalsIgnoreCase(Boolean.TRUE.toString()) && !userData.isAccountEnabled()) {
            getLogger().warn("Unable to create user as user is disabled and the Provision Disabled Users flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.MAIL_NICKNAME.getLabel()));
        }
        else {
            try {
                // Returns the new guid from the worker; if either flag blocks, userGuid stays
                // null.
                userGuid = worker.executeCreateUser(userData, makeConnectionFields());
                getLogger().info("User was successfully created in target");
            } catch (ServiceException e) {
                throw new SaasPluginException(e.getFormattedMessage());
            } catch (ResourceException e) {
                throw new SaasPluginException(e.getFormattedMessage());
            }
        }
        getLogger().debug("- createUser()");
        return userGuid;
    }

    /**
     * Updates a user. If the user is meant to be disabled, the user is deleted or disabled instead and updates are not
     * performed.
     */
    public String updateUser(SaasUserData oldUserData, SaasUserData newUserData) throws SaasPluginException {
        // In the disable and delete branches this old guid is returned unchanged; only the enabled
        // branch returns the worker's value.
        String id = oldUserData.getSaasUserGuid();
        ConnectionFields connectionFields = makeConnectionFields();
        // The new data gets the old guid, so every branch below targets the existing account. The
        // enabled flag, attribute map and internal guid come from the new data.
        newUserData = cloneSaasUserDataWithSaasUserGuid(oldUserData.getSaasUserGuid(), newUserData);
        if (!newUserData.isAccountEnabled()) {
            // A disabled user is deleted only when the deprovision action is "Delete" in any
            // letter case; otherwise it is updated as disabled. Either way, the other attribute
            // changes are not applied separately.
            if (connectionFields.containsKey(ConnectionFieldKey.DEPROVISION_USER_ACTION_PROV_OPT.getKey()) && connectionFields.get(ConnectionFieldKey.DEPROVISION_USER_ACTION_PROV_OPT.getKey()).equalsIgnoreCase(DELETE_DEPROVISION_ACTION)) {
                deleteUser(newUserData);
            }
            else {
                disableUser(newUserData);
            }
        }
        else {
            // Returns null if the update flag blocks the change, so callers may get null for an
            // enabled user.
            id = executeUpdateUser(newUserData);
        }

        return id;
    }

    public boolean isUsingDnAsGroupName() {
        return false;
    }

    public boolean doesGroupExist(SaasGroupData saasGroup) throws SaasPluginException {
        getLogger().debug("+ getGroup()");
        SaasGroupData data = null;
        boolean groupFound = false;
        try {
            // A non-null result means the group exists.
            data = worker.executeGetGroup(saasGroup, makeConnectionFields());
        } catch (ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        } catch (ResourceException e) {
            // A not-found error counts as absent and lets the method return false; any other
            // resource error is rethrown.
            if (!(e instanceof ResourceNotFoundException)) {
                throw new SaasPluginException(e.getFormattedMessage());
            } else {
                getLogger().info("Group [" + saasGroup.getName() + "] was not found in target");
            }
        }
        if (data != null) {
            getLogger().info("Group [" + saasGroup.getName() + "] was found in target");
            groupFound = true;
        } else {
            getLogger().info("Group [" + saasGroup.getName() + "] was not found in target");
        }
        getLogger().debug("- getGroup()");
        return groupFound;
    }

    public String updateGroup(SaasGroupData saasGroup, boolean mergeMembership) throws SaasPluginException {
        getLogger().debug("+ updateGroup()");
        ConnectionFields conFields = makeConnectionFields();
        String groupGuid;
        try {
            // The group update is applied before membership sync, so if the sync fails below, the
            // update stays in place.
            groupGuid = worker.executeUpdateGroup(saasGroup, conFields);
            getLogger().info("Group was successfully updated in target");
        } catch (ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        } catch (ResourceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
        try {
            // Only the first collected error becomes the thrown message, and the rest are already
            // logged by resolveMembers. With mergeMembership set, existing members that are
            // missing from the request are kept.
            List<Exception> exceptions = resolveMembers(conFields, saasGroup, new ResourceUniqueId(groupGuid), mergeMembership);
            if(!exceptions.isEmpty()) {
                throw new SaasPluginException(exceptions.get(0).getMessage());
            }
        } catch (ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
        getLogger().debug("- updateGroup()");
        return groupGuid;
    }

    public String createGroup(SaasGroupData saasGroup) throws SaasPluginException {
        getLogger().debug("+ createGroup()");
        ConnectionFields conFields = makeConnectionFields();
        String groupGuid;
        try {
            // Membership sync runs with merge off. Any member already in the new group but not in
            // the request would be removed.
            groupGuid = worker.executeCreateGroup(saasGroup, conFields);
            getLogger().info("Group was successfully created in target");

            List<Exception> exceptions = resolveMembers(conFields, saasGroup, new ResourceUniqueId(groupGuid), false);
            if(!exceptions.isEmpty()) {
                throw new SaasPluginException(exceptions.get(0).getMessage());
            }
        } catch (ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        } catch (ResourceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
        getLogger().debug("- createGroup()");
        return groupGuid;
    }

    public void deleteGroup(SaasGroupData saasGroup) throws SaasPluginException {
        getLogger().debug("+ deleteGroup()");
        try {
            // A not-found error is rethrown here, unlike in doesGroupExist, so deleting a missing
            // group fails.
            worker.executeDeleteGroup(saasGroup, makeConnectionFields());
            getLogger().info(String.format("Group [%s] was successfully deleted in target", saasGroup.getName()));
        } catch (ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        } catch (ResourceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
        getLogger().debug("- deleteGroup()");
    }

    public boolean isConfiguredForGroups() {
        return true;
    }

    // No connection setup is needed; connection fields are passed with each request
    public void initSaasConnection(List<Field> fields) throws SaasPluginException {
        // intentionally not calling any code
    }

    // Check if authenticated connection to the SaaS target web service is functional for the configured plugin
    public void checkSaasConnection() throws SaasPluginException {
        getLogger().debug("+ checkSaasConnection()");
        try {
            // Only ServiceException is caught, since only that type is handled here.
            worker.executeCheckConnection(makeConnectionFields());
        } catch (ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
        getLogger().debug("- checkSaasConnection()");
    }

    public void closeSaasConnection() throws SaasPluginException {
        // intentionally not calling any code
    }

    // Sets up the UI to be displayed for configuring the plugin
    public List<FieldDescriptor> getConnectionParameterDescriptors() {
        // Descriptors whose type is not SelectFieldDescriptor pass through unchanged.
        List<FieldDescriptor> descriptors = metadataService.getConnectionDescriptors();
        for (FieldDescriptor descriptor : descriptors) {
            if (descriptor instanceof SelectFieldDescriptor) {
                SelectFieldDescriptor select = (SelectFieldDescriptor) descriptor;
                // The remove-licenses option is a select field, and its default is set to "false"
                // on the descriptor objects that are returned.
                if (select.getName().equals(ConnectionFieldKey.REMOVE_LICENSES_WHEN_SKUID_EMPTY.getKey())) {
                    select.setDefaultValue(Boolean.FALSE.toString());
                }
            }
        }
        return descriptors;
    }

    public String getId() {
        return metadataService.getName();
    }

    public String getDescription() {
        return metadataService.getDescription();
    }

    public List<SaasPluginFieldInfo> getFieldInfo() throws SaasPluginException {
        return metadataService.getAttributeDescriptors();
    }

    public Properties loadDefaultMappings() throws IOException {
        return metadataService.getDefaultMappings();
    }

    public int getDefaultMaxThreads() {
        return MAX_THREADS;
    }

    /**
     * Builds a new SaasUserData because the guid is given only through the constructor. It copies
     * the enabled flag, attribute map and internal guid.
     */
    private SaasUserData cloneSaasUserDataWithSaasUserGuid(String saasGuid, SaasUserData saasUserData) {
        SaasUserData clone = new SaasUserData(saasGuid);
        clone.setAccountEnabled(saasUserData.isAccountEnabled());
        clone.setAttributeMap(saasUserData.getAttributeMap());
        clone.setInternalGuid(saasUserData.getInternalGuid());
        return clone;
    }

    private String executeUpdateUser(SaasUserData userData) throws SaasPluginException {
        getLogger().debug("+ executeUpdateUser()");
        ConnectionFields connectionFields = makeConnectionFields();
        String saasGuid = null;
        // The flag rule is the same as in createUser: update is skipped only when the option is
        // present and not "true". Here the comparison is written the other way round.
        if (connectionFields.containsKey(ConnectionFieldKey.UPDATE_USERS_PROV_OPT.getKey()) && !Boolean.TRUE.toString().equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.UPDATE_USERS_PROV_OPT.getKey()))) {
            getLogger().warn("Unable to update user as the Update Users flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.MAIL_NICKNAME.getLabel()));
        } else {
            try {
                saasGuid = worker.executeUpdateUser(userData, connectionFields);
                getLogger().info("User was successfully updated in target");
            } catch (ServiceException e) {
                throw new SaasPluginException(e.getFormattedMessage());
            } catch (ResourceException e) {
                throw new SaasPluginException(e.getFormattedMessage());
            }
        }
        getLogger().debug("- executeUpdateUser()");
        return saasGuid;
    }

    private String disableUser(SaasUserData userData) throws SaasPluginException {
        getLogger().debug("+ disableUser()");
        ConnectionFields connectionFields = makeConnectionFields();
        String saasGuid = null;
        // Sets the account to disabled on the passed data so that the update below sends it as
        // disabled.
        userData.setAccountEnabled(false);
        // Disable and delete share the remove-users option. If it is present and not "true",
        // nothing changes and null is returned.
        if (connectionFields.containsKey(ConnectionFieldKey.REMOVE_USERS_PROV_OPT.getKey()) && !connectionFields.get(ConnectionFieldKey.REMOVE_USERS_PROV_OPT.getKey()).equalsIgnoreCase(Boolean.TRUE.toString())) {
            getLogger().warn("Unable to disable user as the Remove User flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.getSecondaryId().getLabel()));
        } else {
            try {
                saasGuid = worker.executeUpdateUser(userData, connectionFields);
                getLogger().info("User was successfully disabled in target");
            } catch (ServiceException e) {
                throw new SaasPluginException(e.getFormattedMessage());
            } catch (ResourceException e) {
                throw new SaasPluginException(e.getFormattedMessage());
            }
        }
        getLogger().debug("- disableUser()");
        return saasGuid;
    }

    private void deleteUser(SaasUserData userData) throws SaasPluginException {
        getLogger().debug("+ deleteUser()");
        ConnectionFields connectionFields = makeConnectionFields();
        // Marks the data disabled before the delete check, the same as disableUser.
        userData.setAccountEnabled(false);
        if (connectionFields.containsKey(ConnectionFieldKey.REMOVE_USERS_PROV_OPT.getKey()) && !connectionFields.get(ConnectionFieldKey.REMOVE_USERS_PROV_OPT.getKey()).equalsIgnoreCase(Boolean.TRUE.toString())) {
            getLogger().warn("Unable to delete user as the Remove User flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.getSecondaryId().getLabel()));
        } else {
            try {
                worker.executeDeleteUser(userData, connectionFields);
                getLogger().info("User was successfully deleted in target");
            } catch (ServiceException e) {
                throw new SaasPluginException(e.getFormattedMessage());
            } catch (ResourceException e) {
                throw new SaasPluginException(e.getFormattedMessage());
            }
        }
        getLogger().debug("- deleteUser()");
    }

    private ConnectionFields makeConnectionFields() {
        ConnectionFields connectionFields = new ConnectionFields();
        // Builds a new map from the current parameter names and values on every call, so
        // configuration changes take effect on the next operation.
        for (Field field : _parameters.getFields()) {
            connectionFields.put(field.getName(), field.getValue());
        }
        return connectionFields;
    }

    private List<Exception> resolveMembers(ConnectionFields fields, SaasGroupData requestGroup, ResourceUniqueId groupId, boolean mergeMembership) throws ServiceException {
        getLogger().debug("+ resolveMembers()");
        // Ids wanted in the group; members with no guid are left out by getMembers.
        ArrayList<String> sourceIds = getMembers(requestGroup.getMembersIterator());
        ArrayList<String> targetIds = new ArrayList<String>();
        HashMap<String, Membership> membershipsHash = new HashMap<String, Membership>();
        // An empty PageFields asks for the first page; later loops send the page fields that the
        // previous response returned.
        PageFields pageFields = new PageFields();
        boolean nextPage = true;
        ArrayList<Exception> returnExceptions = new ArrayList<Exception>();
        try {
            while (nextPage) {
                GetMembersOfGroupRequest request = new GetMembersOfGroupRequest(fields, new Group(groupId), pageFields);
                GetMembersOfGroupResponse response = (GetMembersOfGroupResponse) cplWorker.doWork(request);

                // A page that reports service errors records them, ends paging and keeps the ids
                // read so far. The set differences still run on that partial target list.
                if (!response.getServiceExceptions().isEmpty()) {
                    for (ServiceException ex : response.getServiceExceptions()) {
                        getLogger().error(ex.getFormattedMessage());
                        returnExceptions.add(ex);
                    }
                    // Stop paging, otherwise the same failing request is repeated forever
                    nextPage = false;
                } else {
                    for (Membership membership : response.getMemberships()) {
                        String userId = membership.getMemberId().getId();
                        // Each stored membership is rebuilt with this group's id and the USER
                        // type, so the delete request later needs only the map entry.
                        membership = new Membership(groupId, membership.getMemberId(), ResourceType.USER);
                        targetIds.add(userId);
                        membershipsHash.put(userId, membership);
                        getLogger().debug(String.format("Azure source group contains user with id [%s]", userId));
                    }

                    // Paging continues only while the response carries a next-page link. Those
                    // page fields become the next request's input.
                    if (response.getPageFields().containsKey(PageFieldsKey.NEXT_PAGE_LINK.getKey())) {
                        pageFields = response.getPageFields();
                    }
                    else {
                        nextPage = false;
                    }
                }
            }
            // Membership sync is two set differences between the wanted ids and the ids already in
            // the group. With source [a, b, c] and target [b, c, d], a is added and d is removed,
            // unless the membership is merged, which keeps d.
            // Both lists are cloned first, so sourceIds and targetIds stay whole for the second
            // difference.
            ArrayList<String> array = (ArrayList<String>) sourceIds.clone();
            // ArrayList.removeAll drops every copy that is present in the other list. A source id
            // that is absent from the group and listed twice stays twice, so it gets two create
            // requests.
            array.removeAll(targetIds);
            ArrayList<Exception> createExceptions = createResolvedMemberships(array, groupId, fields);
            if(!createExceptions.isEmpty()) {
                returnExceptions.addAll(createExceptions);
            }
            array = (ArrayList<String>) targetIds.clone();
            array.removeAll(sourceIds);
            // When merging, removals are skipped entirely and an empty list stands in for their
            // errors.
            ArrayList<Exception> removeExceptions = mergeMembership ? new ArrayList<Exception>() : removeResolvedMemberships(array, membershipsHash, fields);
            if(!removeExceptions.isEmpty()) {
                returnExceptions.addAll(removeExceptions);
            }
        } catch (Exception e) {
            // Any exception from paging, creation or removal is logged and added to the list
            // rather than propagated. Callers therefore learn of every failure only through the
            // returned list.
            getLogger().error(e);
            returnExceptions.add(e);
        }

        getLogger().debug("- resolveMembers()");
        return returnExceptions;
    }

    private ArrayList<Exception> createResolvedMemberships(ArrayList<String> sourceIds, ResourceUniqueId groupId, ConnectionFields fields) throws SaasException {
        getLogger().debug("+ createResolvedMemberships()");
        ArrayList<Exception> exceptions = new ArrayList<Exception>();
        // One create request per id, each with single-valued group-id and user-id attributes. A
        // failure for one id does not stop the loop, so later ids are still tried.
        for (String id : sourceIds) {
            ResourceAttributes membershipAttributes = new ResourceAttributes();
            Values values = new Values();
            values.add(groupId.getId());
            membershipAttributes.add(ResourceFieldKey.GROUP_ID.getLabel(), values);
            values = new Values();
            values.add(id);
            membershipAttributes.add(ResourceFieldKey.USER_ID.getLabel(), values);
            CreateMembershipsRequest request = new CreateMembershipsRequest(fields, new Membership(membershipAttributes, groupId, new ResourceUniqueId(id), ResourceType.USER));
            CreateMembershipsResponse response = (CreateMembershipsResponse) cplWorker.doWork(request);
            // Service errors for the whole request are collected. Otherwise each membership
            // attempt is checked, and its resource errors are collected one by one.
            if (response.hasServiceExceptions()) {
                for (ServiceException ex : response.getServiceExceptions()) {
                    getLogger().error(ex.getFormattedMessage());
                    exceptions.add(ex);
                }
            } else {
                for (MembershipAttempt attempt : response.getMembershipAttempts()) {
                    if (attempt.hasResourceExceptions()) {
                        for (ResourceException e : attempt.getResourceExceptions()) {
                            getLogger().error(e.getFormattedMessage());
                            exceptions.add(e);
                        }
                    } else {
                        getLogger().info(String.format("User with id [%s] successfully added to group.", id));
                    }
                }
            }
        }
        getLogger().debug("- createResolvedMemberships()");
        return exceptions;
    }

    private ArrayList<Exception> removeResolvedMemberships(ArrayList<String> targetIds, HashMap<String, Membership> membershipsMap, ConnectionFields fields) {
        getLogger().debug("+ removeResolvedMemberships()");
        ArrayList<Exception> exceptions = new ArrayList<Exception>();
        // Each id is looked up in the map built while paging. An id with no entry is only logged
        // and adds nothing to the returned errors.
        if (targetIds != null) {
            for (String id : targetIds) {
                Membership membership = membershipsMap.get(id);
                if (membership != null) {
                    DeleteMembershipsRequest request = new DeleteMembershipsRequest(fields, membership);
                    DeleteMembershipsResponse response = (DeleteMembershipsResponse) cplWorker.doWork(request);
                    if (response.hasServiceExceptions()) {
                        for (ServiceException ex : response.getServiceExceptions()) {
                            getLogger().error(ex.getFormattedMessage());
                            exceptions.add(ex);
                        }
                    } else {
                        // Errors are collected per attempt, as in createResolvedMemberships, and a
                        // success is logged with the member id.
                        for (MembershipAttempt attempt : response.getMembershipAttempts()) {
                            if (attempt.hasResourceExceptions()) {
                                for (ResourceException e : attempt.getResourceExceptions()) {
                                    getLogger().error(e.getFormattedMessage());
                                    exceptions.add(e);
                                }
                            } else {
                                getLogger().info(String.format("User with id [%s] successfully removed from group.", id));
                            }
                        }
                    }
                } else {
                    getLogger().error(String.format("Unable to remove user with id [%s] from group", id));
                }
            }
        }
        getLogger().debug("- removeResolvedMemberships()");
        return exceptions;
    }

    private ArrayList<String> getMembers(Iterator<SaasUserData> membersIterator) {
        ArrayList<String> sourceIds = new ArrayList<String>();
        // A group with no member iterator yields an empty list. Under merge off, that removes
        // every current member.
        if (membersIterator == null) {
            return sourceIds;
        }
        // A StringIndexOutOfBoundsException raised while iterating ends collection early. The ids
        // gathered until then are returned, and the exception is logged only at debug level.
        try {
            while (membersIterator.hasNext()) {
                SaasUserData data = membersIterator.next();
                if (data.getSaasUserGuid() != null) {
                    sourceIds.add(data.getSaasUserGuid());
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            getLogger().debug("PingFed Version 7.2.1.2 bug: " + e.getMessage());
        }
        return sourceIds;
    }
}
