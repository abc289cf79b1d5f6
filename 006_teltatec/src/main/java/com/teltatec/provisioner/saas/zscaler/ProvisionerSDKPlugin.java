/*
 * Host-facing connector that turns the SDK's user and group calls into CPL worker calls. The
 * constructor asks a single ZscalerWorker for its information, its first connection profile and
 * its attribute metadata. From these it builds the metadata service and the GroupsPluginWorker,
 * which both use the group-name label. User operations and group lookup, create and delete go
 * through the plugin worker, while updateGroup sends an UpdateGroupsRequest straight to the CPL
 * worker. Every operation rebuilds its connection fields from the host's parameters and rethrows
 * CPL service or resource exceptions as SaasPluginException with the formatted message.
 * createGroup ends by calling updateGroup.
 */
package com.teltatec.provisioner.saas.zscaler;

import com.teltatec.integrations.provisioner.zscaler.ResourceFieldKey;
import com.teltatec.integrations.provisioner.zscaler.ZscalerWorker;
import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.zscaler.exception.ServiceException;
import com.teltatec.io.cpl.zscaler.metadata.AttributeMetadata;
import com.teltatec.io.cpl.zscaler.metadata.ConnectionProfile;
import com.teltatec.io.cpl.zscaler.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.zscaler.request.ConnectionFields;
import com.teltatec.io.cpl.zscaler.request.GetAttributesRequest;
import com.teltatec.io.cpl.zscaler.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.zscaler.request.GetInfoRequest;
import com.teltatec.io.cpl.zscaler.request.UpdateGroupsRequest;
import com.teltatec.io.cpl.zscaler.resource.Group;
import com.teltatec.io.cpl.zscaler.resource.ResourceAttributes;
import com.teltatec.io.cpl.zscaler.resource.ResourceUniqueId;
import com.teltatec.io.cpl.zscaler.response.GroupAttempt;
import com.teltatec.io.cpl.zscaler.response.UpdateGroupsResponse;
import com.teltatec.prov.saas.zscaler.GroupsPluginWorker;
import com.teltatec.prov.saas.zscaler.metadata.MetadataService;
import com.teltatec.prov.saas.zscaler.metadata.MetadataServiceFactory;
import com.teltatec.prov.saas.zscaler.request.groups.GroupRequestBuilderFactory;
import com.teltatec.prov.saas.zscaler.request.groups.GroupUserRequestBuilderFactory;
import com.teltatec.provisioner.sdk.AbstractSaasPluginWithGroups;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

/**
 * The connector the host loads. Users go through the plug-in worker; group members are sent with
 * an update of the group itself.
 */
public class ProvisionerSDKPlugin extends AbstractSaasPluginWithGroups {
    private static final long serialVersionUID = -2088797560933737361L;
    /**
     * By default, the plugin runs with at most one thread.
     */
    private static final int MAX_THREADS = 1;
    /**
     * Compared ignoring case with the REMOVE_ACTION field. Any other value, or no value at all,
     * makes a deactivation a disable.
     */
    private static final String DELETE_ACTION = "Delete";

    /**
     * The three transient fields are set only in the constructor and are kept out of the
     * serialized form.
     */
    private transient GroupsPluginWorker worker;
    private transient ZscalerWorker cplWorker;
    private transient MetadataService metadataService;

    /**
     * Static, so all instances share one logger, and each new instance sets it again in its
     * constructor.
     */
    private static Logger logger;

    public ProvisionerSDKPlugin() {
        super();
        setLogger(Logger.getLogger(getClass()));
        // The CPL worker must exist first, because the info, profile and attribute queries below
        // are all asked of it.
        this.cplWorker = new ZscalerWorker();
        final ProvisionerInformation info = this.cplWorker.getInfo(new GetInfoRequest()).getInformation();
        // Only the first connection profile is used.
        final ConnectionProfile profile = this.cplWorker.getConnectionProfiles(new GetConnectionProfilesRequest()).getConnectionProfiles().get(0);
        final AttributeMetadata attributeMetadata = this.cplWorker.getAttributes(new GetAttributesRequest()).getAttributeMetadata();

        final MetadataServiceFactory metadataServiceFactory = new ZscalerMetadataServiceFactory(info, profile, attributeMetadata);
        // The group-name label goes to both the request builder factory and the plugin worker, so
        // both name a group's name attribute the same way.
        final GroupRequestBuilderFactory requestBuilderFactory = new GroupUserRequestBuilderFactory(metadataServiceFactory, ResourceFieldKey.GROUP_NAME.getLabel());
        this.worker = new ZscalerPluginWorker(this.cplWorker, requestBuilderFactory, ResourceFieldKey.GROUP_NAME.getLabel());
        // The metadata service comes from the same factory the request builders use, so the host's
        // field descriptors and the requests agree.
        this.metadataService = metadataServiceFactory.make();
    }

    public static Logger getLogger() {
        return logger;
    }

    public static void setLogger(final Logger logger) {
        ProvisionerSDKPlugin.logger = logger;
    }

    @Override
    public String getSaasUserIdFieldName() {
        return ResourceFieldKey.ID.getLabel();
    }

    @Override
    public String getSaasUsernameFieldCode() {
        return ResourceFieldKey.USERNAME.getLabel();
    }

    /**
     * Null when the user is found neither by guid nor by user name.
     */
    @Override
    public SaasUserData getUser(String saasUserGuid, String saasUsername) throws SaasPluginException {
        // A null guid becomes an empty string. The username is added under the username field
        // code, so the worker receives both identifiers.
        SaasUserData saasUserData = new SaasUserData(saasUserGuid == null ? "" : saasUserGuid);
        saasUserData.addAttribute(getSaasUsernameFieldCode(), saasUsername);
        try {
            saasUserData = this.worker.executeGetUser(saasUserData, makeConnectionFields());
        } catch (final ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        } catch (final ResourceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
        // The lookup result can be null, so the log line reads the username passed in rather than
        // the returned data.
        getLogger().info("User [" + saasUsername + "] was " + (saasUserData == null ? "not " : "") + "found in target");
        return saasUserData;
    }

    /**
     * Returns null, sending nothing, when the create option is present and not "true".
     */
    @Override
    public String createUser(final SaasUserData userData) throws SaasPluginException {
        final ConnectionFields connectionFields = makeConnectionFields();
        // For example, a CREATE_USERS field of "false" returns null here. An absent field lets the
        // create go ahead.
        if (isSwitchedOff(connectionFields, HarnessCrudFlag.CREATE_USERS)) {
            getLogger().warn("Unable to create user as the Create Users flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.USERNAME.getLabel()));
            return null;
        }
        try {
            final String userGuid = this.worker.executeCreateUser(userData, connectionFields);
            getLogger().info("User was successfully created in target");
            return userGuid;
        } catch (final ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        } catch (final ResourceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
    }

    /**
     * A disabled account is deleted when the remove action is "Delete", else disabled; both are
     * gated by the remove option, and return the old guid. An enabled account is updated, gated
     * by the update option; null when nothing was sent.
     */
    @Override
    public String updateUser(final SaasUserData oldUserData, SaasUserData newUserData) throws SaasPluginException {
        String id = oldUserData.getSaasUserGuid();
        final ConnectionFields connectionFields = makeConnectionFields();
        // The new data is rebuilt around the old guid, so the worker targets the existing account,
        // whatever guid the new data carried.
        newUserData = cloneSaasUserDataWithSaasUserGuid(id, newUserData);

        try {
            // Deactivation is checked first, so the update option is never consulted for a disable
            // or delete.
            if (!newUserData.isAccountEnabled()) {
                if (isSwitchedOff(connectionFields, HarnessCrudFlag.REMOVE_USERS)) {
                    getLogger().warn("Unable to disable or delete user as the Disable / Delete flag is set to false. User guid: " + id);
                } else if (DELETE_ACTION.equalsIgnoreCase(connectionFields.get(HarnessCrudFlag.REMOVE_ACTION.getKey()))) {
                    this.worker.executeDeleteUser(newUserData, connectionFields);
                    getLogger().info("User was successfully deleted in target");
                } else {
                    // A disable is sent as an ordinary update of the clone, which carries an
                    // account-enabled value of false.
                    this.worker.executeUpdateUser(newUserData, connectionFields);
                    getLogger().info("User was successfully disabled in target");
                }
            } else if (isSwitchedOff(connectionFields, HarnessCrudFlag.UPDATE_USERS)) {
                getLogger().warn("Unable to update user as the Update Users flag is set to false. User guid: " + id);
                // A null id tells the caller that nothing was sent.
                id = null;
            } else {
                // Here the id returned by the worker is passed back, not the old guid.
                id = this.worker.executeUpdateUser(newUserData, connectionFields);
                getLogger().info("User was successfully updated in target");
            }
        } catch (final ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        } catch (final ResourceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
        return id;
    }

    @Override
    public boolean isUsingDnAsGroupName() {
        return false;
    }

    /**
     * A group that is not found is absent, not a failure. A found group gives its guid to the
     * caller's group.
     */
    @Override
    public boolean doesGroupExist(final SaasGroupData saasGroup) throws SaasPluginException {
        try {
            final SaasGroupData data = this.worker.executeGetGroup(saasGroup, makeConnectionFields());
            saasGroup.setGuid(data.getGuid());
            getLogger().info("Group [" + saasGroup.getName() + "] was found in target");
            return true;
        } catch (final ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        } catch (final ResourceNotFoundException e) {
            getLogger().info("Group [" + saasGroup.getName() + "] was not found in target");
            return false;
        } catch (final ResourceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
    }

    /**
     * Without a guid, the group is first looked up in the target by name. The group is then sent
     * with its name and all its members.
     */
    @Override
    public String updateGroup(SaasGroupData saasGroup, boolean mergeMembership) throws SaasPluginException {
        final ConnectionFields conFields = makeConnectionFields();
        SaasGroupData updateSaasGroup = saasGroup;

        if (!saasGroup.hasGuid()) {
            try {
                // The rebuilt group keeps the caller's name and takes the guid found in the
                // target. A failed lookup raises instead of sending an update without an id.
                updateSaasGroup = new SaasGroupData(this.worker.executeGetGroup(saasGroup, conFields).getGuid(), saasGroup.getName());
                // The members iterator is handed over, not copied. It is read once, when the
                // request is built below.
                updateSaasGroup.setMembersIterator(saasGroup.getMembersIterator());
            } catch (final ServiceException e) {
                throw new SaasPluginException(e.getFormattedMessage());
            } catch (final ResourceException e) {
                throw new SaasPluginException(e.getFormattedMessage());
            }
        }

        // This request goes straight to the CPL worker and reads the iterator to its end, so the
        // caller's members iterator is used up afterwards.
        final UpdateGroupsResponse response = (UpdateGroupsResponse) this.cplWorker.doWork(new UpdateGroupsRequest(conFields, getCplGroupWithMembers(updateSaasGroup)));
        // Only the first service exception is reported. Likewise, only the first resource
        // exception of the first failing attempt is reported below.
        if (response.hasServiceExceptions()) {
            throw new SaasPluginException(response.getServiceExceptions().get(0).getFormattedMessage());
        }
        for (final GroupAttempt attempt : response.getGroupAttempts()) {
            if (attempt.hasResourceExceptions()) {
                throw new SaasPluginException(attempt.getResourceExceptions().get(0).getFormattedMessage());
            }
        }
        // The member ids logged are the ones in the first successful group attempt, as returned by
        // the target.
        getLogger().info(String.format("Group [%s] was successfully updated in target with members %s", saasGroup.getName(),
                response.getGroupAttempts().getSuccessfulGroups().get(0).getResourceAttributes().getAll(ResourceFieldKey.MEMBERS.getLabel())));
        // When the caller's group had no guid, this returns the guid found by the lookup.
        return updateSaasGroup.getGuid();
    }

    /**
     * The members are sent by the updateGroup call that follows the create, using the guid the
     * target just assigned.
     */
    @Override
    public String createGroup(final SaasGroupData saasGroup) throws SaasPluginException {
        final String groupGuid;
        try {
            groupGuid = this.worker.executeCreateGroup(saasGroup, makeConnectionFields());
        } catch (final ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        } catch (final ResourceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
        getLogger().info("Group was successfully created in target");
        // The clone carries the new guid, the members, the internal guid and the description, so
        // the member update addresses the group just created.
        final SaasGroupData clonedDataWithId = new SaasGroupData(groupGuid, saasGroup.getName());
        clonedDataWithId.setMembersIterator(saasGroup.getMembersIterator());
        clonedDataWithId.setInternalGuid(saasGroup.getInternalGuid());
        clonedDataWithId.setDescription(saasGroup.getDescription());
        // The guid returned is whatever updateGroup returns for the clone. Any failure in the
        // member update surfaces after the group already exists in the target.
        return updateGroup(clonedDataWithId, true);
    }

    /**
     * With a null or empty guid, nothing is sent to the target.
     */
    @Override
    public void deleteGroup(final SaasGroupData saasGroup) throws SaasPluginException {
        if (saasGroup.getGuid() == null || saasGroup.getGuid().isEmpty()) {
            getLogger().info(String.format("Group [%s] had no id persisted in the database, no action was taken on the SaaS.", saasGroup.getName()));
            return;
        }
        try {
            this.worker.executeDeleteGroup(saasGroup, makeConnectionFields());
            getLogger().info(String.format("Group [%s] was successfully deleted in target", saasGroup.getName()));
        } catch (final ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        } catch (final ResourceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
    }

    @Override
    public boolean isConfiguredForGroups() {
        return true;
    }

    /**
     * The connection fields are read on each call, so there is nothing to open.
     */
    @Override
    public void initSaasConnection(final List<Field> fields) throws SaasPluginException {
    }

    @Override
    public void checkSaasConnection() throws SaasPluginException {
        try {
            // Only ServiceException is caught here, so a connection check maps service failures
            // alone.
            this.worker.executeCheckConnection(makeConnectionFields());
        } catch (final ServiceException e) {
            throw new SaasPluginException(e.getFormattedMessage());
        }
    }

    @Override
    public void closeSaasConnection() throws SaasPluginException {
    }

    /**
     * The descriptors, id, description, field info and default mappings below all come from the
     * metadata service built in the constructor.
     */
    @Override
    public List<FieldDescriptor> getConnectionParameterDescriptors() {
        return this.metadataService.getConnectionDescriptors();
    }

    @Override
    public String getId() {
        return this.metadataService.getName();
    }

    @Override
    public String getDescription() {
        return this.metadataService.getDescription();
    }

    @Override
    public List<SaasPluginFieldInfo> getFieldInfo() throws SaasPluginException {
        return this.metadataService.getAttributeDescriptors();
    }

    @Override
    public Properties loadDefaultMappings() {
        return this.metadataService.getDefaultMappings();
    }

    @Override
    public int getDefaultMaxThreads() {
        return MAX_THREADS;
    }

    /**
     * A flag blocks its action only when it is present and not "true" (ignoring case).
     */
    private boolean isSwitchedOff(final ConnectionFields connectionFields, final HarnessCrudFlag flag) {
        // For example, an absent key gives false, and "TRUE" gives false. "false", "no" or an
        // empty string gives true, so those block the action.
        return connectionFields.containsKey(flag.getKey()) && !"true".equalsIgnoreCase(connectionFields.get(flag.getKey()));
    }

    private SaasUserData cloneSaasUserDataWithSaasUserGuid(final String saasGuid, final SaasUserData saasUserData) {
        // Only the guid, the enabled state, the attribute map and the internal guid go onto the
        // copy. Any other property of the input is not carried over.
        final SaasUserData clone = new SaasUserData(saasGuid);
        clone.setAccountEnabled(saasUserData.isAccountEnabled());
        clone.setAttributeMap(saasUserData.getAttributeMap());
        clone.setInternalGuid(saasUserData.getInternalGuid());
        return clone;
    }

    /**
     * Null values are dropped, so a present key has a value.
     */
    private ConnectionFields makeConnectionFields() {
        final ConnectionFields connectionFields = new ConnectionFields();
        for (final Field field : this._parameters.getFields()) {
            // If two fields share a name, the later value overwrites the earlier one.
            connectionFields.put(field.getName(), field.getValue());
        }
        // Removing through the values view drops the whole entry. This lets isSwitchedOff treat a
        // field with a null value as absent.
        connectionFields.values().removeIf(Objects::isNull);
        return connectionFields;
    }

    /**
     * The group's guid, name and member guids; an empty member list is still sent. This reads
     * the members iterator to its end.
     */
    private Group getCplGroupWithMembers(final SaasGroupData requestGroup) {
        final List<String> memberIds = new ArrayList<String>();
        final Iterator<SaasUserData> members = requestGroup.getMembersIterator();
        // A null iterator yields an empty member list. Members without a guid are skipped; for
        // example, members with guids "u1" and null give ["u1"].
        while (members != null && members.hasNext()) {
            final SaasUserData member = members.next();
            if (member.getSaasUserGuid() != null) {
                memberIds.add(member.getSaasUserGuid());
            }
        }
        final ResourceAttributes attributes = new ResourceAttributes();
        attributes.add(ResourceFieldKey.GROUP_ID.getLabel(), requestGroup.getGuid());
        attributes.add(ResourceFieldKey.GROUP_NAME.getLabel(), requestGroup.getName());
        attributes.add(ResourceFieldKey.MEMBERS.getLabel(), memberIds);
        // The group's unique id is its guid, the same value sent as the group id attribute.
        return new Group(attributes, new ResourceUniqueId(requestGroup.getGuid()));
    }
}
