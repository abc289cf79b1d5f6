/*
 * Adapts the provisioning SDK's user and group operations to a Salesforce target through a
 * GroupsPluginWorker, with a lower-level SalesforceWorker for metadata and membership requests.
 * Each operation first builds connection fields from the stored init fields and the session
 * parameters, plus a cached OAuth access token for the matching channel. It then delegates to the
 * worker, writes any resulting access token back to a static per-channel cache, and turns
 * ServiceException and ResourceException into SaasPluginException. Group create and update then
 * reconcile memberships by paging the target's members and diffing them against the source
 * members. User create and update, and initSaasConnection, first rebuild the metadata service and
 * worker from the current fields, reusing attribute metadata cached per channel.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.integrations.provisioner.salesforce.SalesforceWorker;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfile;
import com.teltatec.io.cpl.salesforce.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.CreateMembershipsRequest;
import com.teltatec.io.cpl.salesforce.request.DeleteMembershipsRequest;
import com.teltatec.io.cpl.salesforce.request.GetAttributesRequest;
import com.teltatec.io.cpl.salesforce.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.salesforce.request.GetInfoRequest;
import com.teltatec.io.cpl.salesforce.request.GetMembersOfGroupRequest;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceType;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Values;
import com.teltatec.io.cpl.salesforce.response.CreateMembershipsResponse;
import com.teltatec.io.cpl.salesforce.response.DeleteMembershipsResponse;
import com.teltatec.io.cpl.salesforce.response.GetAttributesResponse;
import com.teltatec.io.cpl.salesforce.response.GetMembersOfGroupResponse;
import com.teltatec.io.cpl.salesforce.response.MembershipAttempt;
import com.teltatec.prov.saas.salesforce.GroupsPluginWorker;
import com.teltatec.prov.saas.salesforce.metadata.MetadataService;
import com.teltatec.prov.saas.salesforce.metadata.MetadataServiceFactory;
import com.teltatec.prov.saas.salesforce.request.groups.GroupRequestBuilderFactory;
import com.teltatec.prov.saas.salesforce.request.groups.GroupUserRequestBuilderFactory;
import com.teltatec.provisioner.domain.Channel;
import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;
import com.teltatec.provisioner.domain.mgmt.ProvisionerManager;
import com.teltatec.provisioner.saas.SaasException;
import com.teltatec.provisioner.sdk.AbstractSaasPluginWithGroups;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

/* Salesforce provisioning plugin
 */
public class ProvisionerSDKPlugin extends AbstractSaasPluginWithGroups {

    private static final long serialVersionUID = -2088797560933737361L;
    // Default number of provisioning threads.
    private static final int MAX_THREADS = 1;

    /**
     * Built by the constructors and replaced on every refreshDependencies call, so group
     * operations use whichever worker the last user create or update or initSaasConnection built.
     */
    private transient GroupsPluginWorker worker;
    /**
     * Handles the direct calls made here: info, connection profiles, attribute metadata, and the
     * membership list, create and delete requests sent through doWork.
     */
    private transient SalesforceWorker cplWorker;
    /**
     * Answers supportsDelete and supportsDisable for updateUser and supplies the UI descriptors,
     * name, description and default mappings; refreshDependencies replaces it.
     */
    private transient MetadataService metadataService;
    /**
     * Connection fields saved by initSaasConnection or startSession; makeConnectionFields
     * overwrites it with the session parameters whenever those are present.
     */
    private List<Field> initFieldList = new ArrayList<Field>();
    /**
     * Static, so it is shared by every instance; each constructor overwrites it for all of them.
     */
    private static Logger logger;
    /**
     * Static and shared across instances, keyed by the channel id as a string, for example channel
     * 7 under "7"; updateOAuthToken writes it and makeConnectionFields reads it.
     */
    private static final AccessTokenCache accessTokenMap = new SalesforceDefaultAccessTokenCache();
    /**
     * Attribute metadata keyed by channel id string, filled only by populateAttributeMetadata and
     * only for a matched channel.
     */
    private final AttributeMetadataCache CACHE = SalesforceAttributeMetadataCache.getInstance();

    /**
     * Builds the initial metadata service and worker from the target info, the first connection
     * profile and attribute metadata, following the same steps as refreshDependencies but without
     * connection fields.
     */
    public ProvisionerSDKPlugin() {

        setLogger(Logger.getLogger(getClass()));
        cplWorker = new SalesforceWorker();
        // Get Information from Salesforce target
        ProvisionerInformation info = (cplWorker.getInfo(new GetInfoRequest())).getInformation();
        // Get the default connection profile we are supporting.
        ConnectionProfile profile = (cplWorker.getConnectionProfiles(new GetConnectionProfilesRequest())).getConnectionProfiles().get(0);
        // Get attribute metadata from Salesforce target
        GetAttributesRequest request = new GetAttributesRequest();
        // The request carries no connection fields here. Where it stays empty, introspectChannelId
        // yields 0, so the metadata is fetched but not cached.
        AttributeMetadata attributeMetadata = populateAttributeMetadata(request);
        // Create metadata service factory specifying target, connection
        // profile, and attribute metadata
        MetadataServiceFactory metadataServiceFactory = new SalesforceMetadataServiceFactory(info, profile, attributeMetadata);
        // Create request builder factory to build requests to the target system
        GroupRequestBuilderFactory requestBuilderFactory = new GroupUserRequestBuilderFactory(metadataServiceFactory, ResourceFieldKey.IS_ACTIVE.getLabel(),
                Boolean.TRUE, ResourceFieldKey.GROUP_NAME.getLabel());
        // Create a plugin worker to work on behalf of the plugin
        this.worker = (new SalesforcePluginWorker(this.cplWorker, requestBuilderFactory, ResourceFieldKey.GROUP_NAME.getLabel()));
        // Made from the same factory as the request builders, so the worker and the metadata
        // service share one view of the attributes.
        this.metadataService = metadataServiceFactory.make();

    }

    /**
     * This constructor sets the supplied worker and metadata service and creates a default
     * cplWorker, and the logger it passes replaces the shared static one.
     */
    public ProvisionerSDKPlugin(Logger log, GroupsPluginWorker worker, MetadataService uiService) {

        // Replaces the static logger, so every other instance logs through it too.
        setLogger(log);
        cplWorker = new SalesforceWorker();
        this.worker = worker;
        this.metadataService = uiService;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static void setLogger(Logger logger) {
        ProvisionerSDKPlugin.logger = logger;
    }

    /**
     * Names the attribute that carries the target's user id; executeUpdateUser reads the same
     * attribute to choose the id it returns.
     */
    public String getSaasUserIdFieldName() {

        return ResourceFieldKey.ID.getLabel();
    }

    public String getSaasUsernameFieldCode() {
        return ResourceFieldKey.USERNAME.getLabel();
    }

    /**
     * Searches by the username attribute and returns null when the worker reports no match. Unlike
     * createUser and updateUser, it does not rebuild the worker first.
     */
    public SaasUserData getUser(String saasUserGuid, String saasUsername) throws SaasPluginException {

        getLogger().debug("+ getUser()");
        ConnectionFields connectionFields = makeConnectionFields();
        // A null guid becomes the empty string, so SaasUserData is never built with null.
        if (saasUserGuid == null) {

            saasUserGuid = "";
        }

        SaasUserData saasUserData = new SaasUserData(saasUserGuid);
        getLogger().info(String.format("Using %s: [%s] for getUser()", getSaasUsernameFieldCode(), saasUsername));
        saasUserData.addAttribute((getSaasUsernameFieldCode()), saasUsername);
        try {

            saasUserData = this.worker.executeGetUser(saasUserData, connectionFields);
            // Runs only after a successful call, storing whatever access token the connection
            // fields now hold under their channel so later calls reuse it.
            updateOAuthToken(connectionFields);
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

    /**
     * Returns null without contacting the target when creation is switched off, or when the user
     * is disabled and disabled users are not provisioned; otherwise returns the worker's new guid.
     */
    public String createUser(SaasUserData userData) throws SaasPluginException {

        getLogger().debug("+ createUser()");
        // Rebuilds the metadata service and worker so attribute mapping matches the current
        // connection fields before anything is sent.
        refreshDependencies();
        String userGuid = null;
        ConnectionFields connectionFields = makeConnectionFields();
        // A missing flag allows creation; a present flag blocks it unless its value is "true" in
        // any case. For example "FALSE" or "no" skips creation, while "True" proceeds.
        if (connectionFields.containsKey(ConnectionFieldKey.CREATE_NEW_USERS.getKey())
                && !"true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.CREATE_NEW_USERS.getKey()))) {

            getLogger().warn(
                    "Unable to create user as the Create Users flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));

        } else if (this.doNotProvisionDisabledUsers(connectionFields, userData)) {

            getLogger().warn("Unable to create user as user is disabled and the Provision Disabled Users flag is set to false. User details: "
                    + userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));

        } else {

            try {

                userGuid = this.worker.executeCreateUser(userData, connectionFields);
                updateOAuthToken(connectionFields);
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
     * Chooses between delete, disable and a plain update by the new account state and the
     * metadata's capabilities, and returns the resulting target id. The id starts as the old guid,
     * which the delete branch returns unchanged.
     */
    public String updateUser(SaasUserData oldUserData, SaasUserData newUserData) throws SaasPluginException {

        refreshDependencies();
        ConnectionFields connectionFields = makeConnectionFields();
        String id = oldUserData.getSaasUserGuid();
        // The new data takes the old guid, so every branch below addresses the existing target
        // record.
        newUserData = this.cloneSaasUserDataWithSaasUserGuid(oldUserData.getSaasUserGuid(), newUserData);

        // Unlike executeUpdateUser, a missing flag counts as disabled here, so only an explicit
        // "true" makes the disable branch send the new attributes.
        Boolean isUpdateEnabled = connectionFields.containsKey(ConnectionFieldKey.UPDATE_NEW_USERS.getKey())
                && "true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.UPDATE_NEW_USERS.getKey()));

        // Delete wins over disable when the metadata supports both. A disabled user is deleted and
        // nothing else is sent.
        if (!newUserData.isAccountEnabled() && metadataService.supportsDelete()) {

            // Delete user
            this.deleteUser(oldUserData);
        } else if (!newUserData.isAccountEnabled() && metadataService.supportsDisable() && !isUpdateEnabled) {

            // Disable user
            id = this.disableUser(oldUserData);
        } else if (!newUserData.isAccountEnabled() && metadataService.supportsDisable() && isUpdateEnabled) {

            // Disable user
            id = this.disableUser(newUserData);
        } else {

            // Update user normally
            id = this.executeUpdateUser(newUserData, oldUserData);
        }

        return id;
    }

    /**
     * Is Using DN As Group Name option supported for outbound provisioning
     */
    public boolean isUsingDnAsGroupName() {

        return false;
    }

    /**
     * Answers by fetching the group. A ResourceNotFoundException means false, while any other
     * resource or service error is rethrown as SaasPluginException.
     */
    public boolean doesGroupExist(SaasGroupData saasGroup) throws SaasPluginException {

        getLogger().debug("+ getGroup()");
        ConnectionFields connectionFields = makeConnectionFields();
        SaasGroupData data = null;
        boolean groupFound = false;
        try {

            data = this.worker.executeGetGroup(saasGroup, connectionFields);
            updateOAuthToken(connectionFields);
        } catch (ServiceException e) {

            throw new SaasPluginException(e.getFormattedMessage());
        } catch (ResourceException e) {

            if (e instanceof ResourceNotFoundException) {

                getLogger().info("Group [" + saasGroup.getName() + "] was not found in target");
            } else {

                throw new SaasPluginException(e.getFormattedMessage());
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

    /**
     * Looks up the guid when the request has none, updates the group, then reconciles memberships;
     * mergeMembership true keeps target members that are absent from the source.
     */
    public String updateGroup(SaasGroupData saasGroup, boolean mergeMembership) throws SaasPluginException {

        getLogger().debug("+ updateGroup()");
        ConnectionFields connectionFields = makeConnectionFields();
        SaasGroupData updateSaasGroup = saasGroup;
        // Without a guid, look the group up in the target; fail if it can't be found.
        if (!saasGroup.hasGuid()) {

            try {

                String groupGuid = this.getGroupGuid(connectionFields, saasGroup);

                // The rebuilt group carries the looked-up guid, and the members iterator is moved
                // across so resolveMembers still sees the source members.
                updateSaasGroup = new SaasGroupData(groupGuid, saasGroup.getName());
                updateSaasGroup.setMembersIterator(saasGroup.getMembersIterator());
            } catch (ServiceException e) {

                throw new SaasPluginException(e.getFormattedMessage());
            } catch (ResourceException e) {

                if (e instanceof ResourceNotFoundException) {

                    getLogger().debug(String.format("Group [%s] was not found in target", saasGroup.getName()));
                }

                // A group that cannot be found still fails the update; the not-found case only
                // adds a debug line first.
                throw new SaasPluginException(e.getFormattedMessage());
            }
        }

        String groupId = null;
        try {
            groupId = this.worker.executeUpdateGroup(updateSaasGroup, connectionFields);
            updateOAuthToken(connectionFields);
            getLogger().info("Group was successfully updated in target");
        } catch (ServiceException e) {

            throw new SaasPluginException(e.getFormattedMessage());
        } catch (ResourceException e) {

            throw new SaasPluginException(e.getFormattedMessage());
        }
        List<Exception> exceptions;
        try {
            exceptions = this.resolveMembers(connectionFields, updateSaasGroup, new ResourceUniqueId(groupId), mergeMembership);
            if (!exceptions.isEmpty()) {
                // Only the first collected error is reported. Memberships already created or
                // removed by resolveMembers stay as they are.
                throw new SaasPluginException(exceptions.get(0).getMessage());
            }
        } catch (ServiceException e) {

            throw new SaasPluginException(e.getFormattedMessage());
        }

        getLogger().debug("- updateGroup()");
        return groupId;
    }

    /**
     * Creates the group and then adds its source members. Passing false for merging means any
     * target members missing from the source would also be removed.
     */
    public String createGroup(SaasGroupData saasGroup) throws SaasPluginException {

        getLogger().debug("+ createGroup()");
        ConnectionFields connectionFields = makeConnectionFields();
        String groupGuid = null;
        try {

            groupGuid = this.worker.executeCreateGroup(saasGroup, connectionFields);
            updateOAuthToken(connectionFields);
            getLogger().info("Group was successfully created in target");
            // The token is cached before membership work, so a later membership failure does not
            // lose it.
            List<Exception> exceptions = this.resolveMembers(connectionFields, saasGroup, new ResourceUniqueId(groupGuid), false);
            if (!exceptions.isEmpty()) {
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
        ConnectionFields connectionFields = makeConnectionFields();
        try {

            // Execute delete group using plugin worker
            this.worker.executeDeleteGroup(saasGroup, connectionFields);
            updateOAuthToken(connectionFields);

            getLogger().info(String.format("Group [%s] was successfully deleted in target", saasGroup.getName()));
        } catch (ServiceException e) {

            throw new SaasPluginException(e.getFormattedMessage());
        } catch (ResourceException e) {

            throw new SaasPluginException(e.getFormattedMessage());
        }

        getLogger().debug("- deleteGroup()");
    }

    /**
     * Always true, so the SDK treats this plugin as group-capable.
     */
    public boolean isConfiguredForGroups() {

        return true;
    }

    /**
     * A null or empty list keeps the previously stored fields. The dependencies are rebuilt either
     * way.
     */
    public void initSaasConnection(List<Field> fieldList) throws SaasPluginException {

        getLogger().debug("+ initSaasConnection()");
        if (fieldList != null && !fieldList.isEmpty()) {

            initFieldList = fieldList;
        }
        refreshDependencies();
        getLogger().debug("- initSaasConnection()");
    }

    @Override
    public void stopSession() throws SaasException {

        getLogger().debug("+ stopSession()");
        super.stopSession();
        getLogger().debug("- stopSession()");
    }

    @Override
    public void startSession() throws SaasException {

        getLogger().debug("+ startSession()");
        super.startSession();
        // _parameters comes from the superclass; when present, it replaces the stored init fields
        // for later connection-field builds.
        if (!_parameters.isEmpty()) {
            // Get Artifacts Properties.
            initFieldList = _parameters.getFields();
        }
        getLogger().debug("- startSession()");
    }

    /**
     * Builds fresh connection fields and lets the worker test them. A success also caches any
     * access token obtained.
     */
    public void checkSaasConnection() throws SaasPluginException {

        getLogger().debug("+ checkSaasConnection()");
        ConnectionFields connectionFields = makeConnectionFields();
        checkConnection(connectionFields);
        getLogger().debug("- checkSaasConnection()");
    }

    public void closeSaasConnection() throws SaasPluginException {

        // There is no persistent connection to close
    }

    public List<FieldDescriptor> getConnectionParameterDescriptors() {

        // Reads from whichever metadata service is current, so the descriptors can change after
        // refreshDependencies.
        return metadataService.getConnectionDescriptors();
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

    /**
     * Returns the default mapping properties which includes a list of mapping
     * between the Saas-specific fields and the outbound XSLT fields.
     *
     * @return a Properties object
     * @throws IOException
     */
    public Properties loadDefaultMappings() throws IOException {

        return metadataService.getDefaultMappings();
    }

    public int getDefaultMaxThreads() {

        // The SDK uses this as the default provisioning thread count.
        return MAX_THREADS;
    }

    /* Private Methods
     */

    private void checkConnection(ConnectionFields connectionFields) throws SaasPluginException {
        // Only ServiceException is translated here; executeCheckConnection declares no resource
        // errors.
        try {

            this.worker.executeCheckConnection(connectionFields);
            updateOAuthToken(connectionFields);
        } catch (ServiceException e) {

            throw new SaasPluginException(e.getFormattedMessage());
        }
    }

    /**
     * Keeps the enabled flag, attribute map and internal guid of the given data but swaps in the
     * supplied guid.
     */
    private SaasUserData cloneSaasUserDataWithSaasUserGuid(String saasGuid, SaasUserData saasUserData) {

        SaasUserData clone = new SaasUserData(saasGuid);
        clone.setAccountEnabled(saasUserData.isAccountEnabled());
        clone.setAttributeMap(saasUserData.getAttributeMap());
        clone.setInternalGuid(saasUserData.getInternalGuid());
        return clone;
    }

    /**
     * A missing Update Users flag allows the update; a present flag blocks it unless "true",
     * returning null. The worker's own return value is not used for the id.
     */
    private String executeUpdateUser(SaasUserData userData, SaasUserData oldUserData) throws SaasPluginException {

        getLogger().debug("+ executeUpdateUser()");

        ConnectionFields connectionFields = makeConnectionFields();
        String saasGuid = null;
        if (connectionFields.containsKey(ConnectionFieldKey.UPDATE_NEW_USERS.getKey())
                && !"true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.UPDATE_NEW_USERS.getKey()))) {

            getLogger().warn(
                    "Unable to update user as the Update Users flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));

        } else {

            try {

                this.worker.executeUpdateUser(userData, connectionFields);
                // Prefers the ID attribute of the old data and falls back to the new data's ID
                // attribute, which may also be null.
                if (oldUserData.getAttributeFirstValue(ResourceFieldKey.ID.getLabel()) != null) {

                    saasGuid = oldUserData.getAttributeFirstValue(ResourceFieldKey.ID.getLabel());
                } else {

                    saasGuid = userData.getAttributeFirstValue(ResourceFieldKey.ID.getLabel());
                }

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

    /**
     * Marks the supplied object itself as disabled and sends it as an update. The id comes from
     * the worker, or is null when disabling is switched off. No access token is written back here.
     */
    private String disableUser(SaasUserData userData) throws SaasPluginException {

        getLogger().debug("+ disableUser()");
        ConnectionFields connectionFields = makeConnectionFields();
        String saasGuid = null;
        userData.setAccountEnabled(false);

        if (this.usersCanBeDisabled(connectionFields)) {

            try {

                saasGuid = this.worker.executeUpdateUser(userData, connectionFields);
                getLogger().info("User was successfully disabled in target");
            } catch (ServiceException e) {

                throw new SaasPluginException(e.getFormattedMessage());
            } catch (ResourceException e) {

                throw new SaasPluginException(e.getFormattedMessage());
            }
        } else {

            getLogger().warn(
                    "Unable to disable user as the Disable Users flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));

        }

        getLogger().debug("- disableUser()");
        return saasGuid;
    }

    /**
     * Gated by the Disable Users flag rather than a separate delete flag. Like disableUser, it
     * marks the caller's object disabled first and caches no token.
     */
    private void deleteUser(SaasUserData userData) throws SaasPluginException {

        getLogger().debug("+ deleteUser()");
        ConnectionFields connectionFields = makeConnectionFields();
        userData.setAccountEnabled(false);

        if (!this.usersCanBeDisabled(connectionFields)) {

            getLogger().warn("Unable to delete user as the Disable Users flag is set to false. User details: "
                    + userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));

        } else {

            try {

                this.worker.executeDeleteUser(userData, connectionFields);
                getLogger().info("User was successfully deleted in target");
            } catch (ServiceException e) {

                throw new SaasPluginException(e.getFormattedMessage());
            } catch (ResourceException e) {

                throw new SaasPluginException(e.getFormattedMessage());
            }
        }

        getLogger().debug("- deleteUser()");
    }

    /**
     * A missing flag means yes. Otherwise Boolean's String constructor is true only for "true" in
     * any case, so "yes" or "1" counts as false.
     */
    private boolean usersCanBeDisabled(ConnectionFields connectionFields) {

        if (!connectionFields.containsKey(ConnectionFieldKey.DISABLE_USERS.getKey())) {

            return true;
        }
        return new Boolean(connectionFields.get(ConnectionFieldKey.DISABLE_USERS.getKey()));
    }

    /**
     * True only when the flag is present, its value is not "true", and the user is disabled; a
     * missing flag always allows provisioning.
     */
    private Boolean doNotProvisionDisabledUsers(ConnectionFields connectionFields, SaasUserData userData) {

        return connectionFields.containsKey(ConnectionFieldKey.PROVISION_DISABLED_USERS.getKey())
                && !"true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.PROVISION_DISABLED_USERS.getKey())) && !userData.isAccountEnabled();
    }

    /**
     * Builds the connection fields from the initial field list and the session
     * parameters, adding the cached OAuth access token when one exists for the
     * matching channel.
     */
    private ConnectionFields makeConnectionFields() {

        // Init fields go in first and session parameters overwrite any same-named entries. As a
        // side effect, the stored init fields are replaced by the parameters when present.
        ConnectionFields connectionFields = new ConnectionFields();
        if (initFieldList != null) {
            for (Field field : initFieldList) {
                connectionFields.put(field.getName(), field.getValue());
            }
        }

        if (!_parameters.isEmpty()) {

            initFieldList = _parameters.getFields();
            for (Field field : _parameters.getFields()) {
                connectionFields.put(field.getName(), field.getValue());
            }
        }

        //add cached access token if we use oauth
        int channelId = introspectChannelId(connectionFields);
        // Resolved without the token, since introspectChannelId drops it. A fields set that
        // matches channel 7 with "abc" cached under "7" gets OAUTH_ACCESS_TOKEN set to "abc",
        // replacing any configured value.
        String accessToken = accessTokenMap.get(channelId + "");
        if (channelId != 0 && accessToken != null) {
            connectionFields.put(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey(), accessToken);
        }
        return connectionFields;
    }

    /**
     * Pages through the target's current members and then diffs them against the source ids. For
     * example, source [A, B] and target [B, C] creates A and removes C, or keeps C when merging.
     * Errors are collected and returned rather than thrown.
     */
    private List<Exception> resolveMembers(ConnectionFields connectionFields, SaasGroupData requestGroup, ResourceUniqueId groupId, boolean mergeMembership) throws ServiceException {

        getLogger().debug("+ resolveMembers()");
        // Duplicate source ids are not collapsed, so each copy of a missing id produces its own
        // create request.
        ArrayList<String> sourceIds = this.getMembers(requestGroup.getMembersIterator());
        ArrayList<String> targetIds = new ArrayList<String>();
        HashMap<String, Membership> membershipsHash = new HashMap<String, Membership>();
        ArrayList<Exception> returnExceptions = new ArrayList<Exception>();

        PageFields pageFields = new PageFields();
        boolean nextPage = true;
        try {
            while (nextPage) {

                // The first page uses empty PageFields; each later request passes the page fields
                // from the previous response until a response returns none.
                GetMembersOfGroupRequest request = new GetMembersOfGroupRequest(connectionFields, new Group(groupId), pageFields);
                GetMembersOfGroupResponse response = (GetMembersOfGroupResponse) cplWorker.doWork(request);

                // Log service errors and stop resolving memberships
                if (!response.getServiceExceptions().isEmpty()) {

                    for (ServiceException ex : response.getServiceExceptions()) {

                        getLogger().error(ex.getFormattedMessage());
                        returnExceptions.add(ex);
                    }
                    // A service error on any page ends reconciliation before anything is created
                    // or removed.
                    return returnExceptions;
                } else {
                    // Collect target ids and hash the Membership objects
                    // (to delete)
                    for (Membership membership : response.getMemberships()) {

                        // The member id is wrapped in a User to read its id string. That string is
                        // also the map key, so a repeated id keeps only its last Membership.
                        User user = new User(membership.getMemberId());
                        String userId = user.getResourceUniqueId().getId();
                        targetIds.add(userId);
                        membershipsHash.put(userId, membership);
                        getLogger().debug(String.format("Source group contains user with id [%s]", userId));
                    }

                    if (!response.getPageFields().isEmpty()) {

                        pageFields = response.getPageFields();

                    } else {
                        nextPage = false;
                    }

                }
            }

            // Source ids that are not in the target ids
            // become memberships to create
            ArrayList<String> array = (ArrayList<String>) sourceIds.clone();
            array.removeAll(targetIds);
            ArrayList<Exception> createExceptions = this.createResolvedMemberships(array, groupId, connectionFields);

            // Target ids that are not in the source ids
            // become memberships to remove, unless the membership is merged
            array = (ArrayList<String>) targetIds.clone();
            array.removeAll(sourceIds);
            // Merging skips removal entirely, so no delete requests are sent.
            ArrayList<Exception> removeExceptions = mergeMembership ? new ArrayList<Exception>() : this.removeResolvedMemberships(array, membershipsHash, connectionFields);

            if (!createExceptions.isEmpty()) {
                returnExceptions.addAll(createExceptions);
            }
            if (!removeExceptions.isEmpty()) {
                returnExceptions.addAll(removeExceptions);
            }
        } catch (Exception e) {
            getLogger().error(e);
            returnExceptions.add(e);
        }
        getLogger().debug("- resolveMembers()");
        return returnExceptions;
    }

    /**
     * Sends one create request per id, tying the group id to each user id as a USER membership.
     * Failures are collected and the loop always continues to the next id.
     */
    private ArrayList<Exception> createResolvedMemberships(ArrayList<String> sourceIds, ResourceUniqueId groupId, ConnectionFields connectionFields) throws SaasException {

        getLogger().debug("+ createResolvedMemberships()");
        ArrayList<Exception> exceptions = new ArrayList<Exception>();
        for (String id : sourceIds) {

            ResourceAttributes membershipAttributes = new ResourceAttributes();
            Values values = new Values();
            values.add(groupId.getId());
            membershipAttributes.add(ResourceFieldKey.GROUP_ID.getLabel(), values);
            values = new Values();
            values.add(id);
            membershipAttributes.add(ResourceFieldKey.USER_OR_GROUP_ID.getLabel(), values);

            CreateMembershipsRequest request = new CreateMembershipsRequest(connectionFields,
                    new Membership(membershipAttributes, groupId, new ResourceUniqueId(id), ResourceType.USER));
            CreateMembershipsResponse response = (CreateMembershipsResponse) cplWorker.doWork(request);
            // A service error covers the whole request, while per-attempt resource errors report
            // individual memberships; both end up in the returned list.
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

    /**
     * Deletes each membership using the Membership object captured while paging, so the target
     * gets back exactly what it reported.
     */
    private ArrayList<Exception> removeResolvedMemberships(ArrayList<String> targetIds, HashMap<String, Membership> membershipsMap, ConnectionFields connectionFields)
            throws SaasPluginException {

        getLogger().debug("+ removeResolvedMemberships()");
        ArrayList<Exception> exceptions = new ArrayList<Exception>();
        if (targetIds != null) {

            for (String id : targetIds) {

                Membership membership = membershipsMap.get(id);
                if (membership != null) {

                    DeleteMembershipsRequest request = new DeleteMembershipsRequest(connectionFields, membership);
                    DeleteMembershipsResponse response = (DeleteMembershipsResponse) cplWorker.doWork(request);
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

                                getLogger().info(String.format("User with id [%s] successfully removed from group.", id));
                            }
                        }
                    }
                } else {

                    // Logged only and not added to the returned errors, so it does not fail the
                    // group operation.
                    getLogger().error(String.format("Unable to remove user with id [%s] from group", id));
                }
            }
        }
        getLogger().debug("- removeResolvedMemberships()");
        return exceptions;
    }

    /**
     * Collects the guids of the source members, skipping those without a guid; a null iterator
     * gives an empty list.
     */
    private ArrayList<String> getMembers(Iterator<SaasUserData> membersIterator) {

        ArrayList<String> sourceIds = new ArrayList<String>();
        if (membersIterator == null) {
            return sourceIds;
        }
        try {

            while (membersIterator.hasNext()) {

                SaasUserData data = membersIterator.next();
                if (data.getSaasUserGuid() != null) {
                    sourceIds.add(data.getSaasUserGuid());
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
        }
        return sourceIds;
    }

    private String getGroupGuid(ConnectionFields connectionFields, SaasGroupData saasGroup) throws ServiceException, ResourceException, SaasPluginException {

        getLogger().debug(String.format("Group [%s] does not have a guid. Getting Group Guid from target.", saasGroup.getName()));
        // The reassigned group is the one the target returned, so the guid read below is the
        // target's.
        saasGroup = this.worker.executeGetGroup(saasGroup, connectionFields);
        getLogger().debug(String.format("Group [%s] with Guid of [%s] was found in target.", saasGroup.getName(), saasGroup.getGuid()));

        return saasGroup.getGuid();
    }

    /********** Oauth Access Token Caching logic **********/
    private void updateOAuthToken(ConnectionFields connectionFields) {
        // Only a token present in the fields is cached. With no matching channel it is stored
        // under "0", which makeConnectionFields never applies.
        String token = connectionFields.get(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());
        if (token != null) {
            int channelId = introspectChannelId(connectionFields);
            accessTokenMap.put(channelId + "", token);
        }
    }

    // look up the attribute metadata, try to get it from the cache
    private AttributeMetadata populateAttributeMetadata(GetAttributesRequest request) {

        // The cache key is the channel id as a string, where "0" means the fields matched no
        // configured channel.
        String channelId = introspectChannelId(request.getConnectionFields()) + "";
        // grab the attributeMetadata from the cache using channelID
        AttributeMetadata attributeMetadata = CACHE.get(channelId);
        // A miss always fetches from the target, even when the result will not be cached.
        if (attributeMetadata == null) {
            logger.debug("AttributeMetadataCache: Miss");
            // actually get the attributes from Salesforce and save them
            GetAttributesResponse attrResp = cplWorker.getAttributes(request);
            attributeMetadata = attrResp.getAttributeMetadata();
            // put it in the cache
            boolean hasConnectionFields = !request.getConnectionFields().isEmpty();
            // Metadata fetched without connection fields, with fields that match no saved channel,
            // or with service errors, is returned but not cached, so a later call with real fields
            // fetches it again.
            if (hasConnectionFields && !"0".equals(channelId) && !attrResp.hasServiceExceptions()) {
                logger.debug("AttributeMetadataCache: Populating");
                CACHE.put(channelId, attributeMetadata);
            }
        }
        return attributeMetadata;
    }

    // rebuilds the metadata service and plugin worker from the current connection fields
    private void refreshDependencies() {
        // Get Information from Salesforce target
        ProvisionerInformation info = (cplWorker.getInfo(new GetInfoRequest())).getInformation();
        // Get the default connection profile we are supporting.
        ConnectionProfile profile = (cplWorker.getConnectionProfiles(new GetConnectionProfilesRequest())).getConnectionProfiles().get(0);
        //get connection fields
        ConnectionFields cf = makeConnectionFields();
        // setChannelId is inherited. It records the channel matched by the current fields, or 0
        // when none matches.
        setChannelId(introspectChannelId(cf));
        // Get attribute metadata from Salesforce target
        GetAttributesRequest request = new GetAttributesRequest(cf);
        // Built with the live connection fields, so a matched channel's metadata comes from the
        // cache after the first successful fetch.
        AttributeMetadata attributeMetadata = populateAttributeMetadata(request);
        // Create metadata service factory specifying target, connection profile, and attribute metadata
        MetadataServiceFactory metadataServiceFactory = new SalesforceMetadataServiceFactory(info, profile, attributeMetadata);
        metadataService = metadataServiceFactory.make();
        // Create request builder factory to build requests to the target system
        GroupRequestBuilderFactory requestBuilderFactory =
                new GroupUserRequestBuilderFactory(metadataServiceFactory, ResourceFieldKey.IS_ACTIVE.getLabel(), Boolean.TRUE, ResourceFieldKey.GROUP_NAME.getLabel());
        // Built from the same factory as the metadata service above, replacing the worker the
        // constructor made.
        this.worker =
                new SalesforcePluginWorker(this.cplWorker, requestBuilderFactory, ResourceFieldKey.GROUP_NAME.getLabel());
    }

    // finds the channel whose target connection fields match the given ones (ignoring the access token); 0 if none
    private int introspectChannelId(ConnectionFields cf) {
        // The incoming fields are copied without the access token and compared with each config's
        // target parameter values, also without the token, so only the remaining key set and
        // values must be equal. The first channel of the first matching config is returned.
        // Configs with no channels are skipped even when their fields match, and null or empty
        // input gives 0.
        if (cf != null && !cf.isEmpty()) {
            ConnectionFields cfClone = new ConnectionFields();
            cf.forEach((cfKey, cfVal) -> cfClone.put(cfKey, cfVal));
            cfClone.remove(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());

            for (ProvisionerConfig config : ProvisionerManager.getProvisionerConfigs()) {
                List<Channel> channels = config.getChannels();
                if (channels != null && !channels.isEmpty()) {
                    for (Channel dChannel : channels) {
                        List<Field> channelConnectionFields = config.getTarget().getParameterValues().getFields();
                        Map<String, String> channelMap = new HashMap<>();
                        channelConnectionFields.forEach(f -> channelMap.put(f.getName(), f.getValue()));
                        channelMap.remove(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());
                        if (cfClone.equals(channelMap)) {
                            return dChannel.getId();
                        }
                    }
                }
            }
        }
        return 0;
    }
}
