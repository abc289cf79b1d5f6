/*
 * Connects the host's user and group sync to a SCIM provisioner: the default constructor asks a
 * ScimProvisionerWorker for provisioner info, its first connection profile and attribute metadata,
 * overlays display details read from a bundled JSON resource, and builds the metadata service and
 * the groups worker from them. Each user and group operation turns the plugin parameters into
 * fresh ConnectionFields, checks the flags stored there and hands off to the groups worker,
 * rethrowing worker failures as SaasPluginException. initSaasConnection validates the
 * authentication fields and then rebuilds the metadata service and worker, with attribute metadata
 * cached per matching channel. Group membership updates bypass the groups worker and go straight
 * to the SCIM worker as an UpdateGroupsRequest.
 */
package com.teltatec.provisioner.saas.ScimProvisioner;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.teltatec.connection.template.ScimProvisioner.ScimProvisionerConfiguration;
import com.teltatec.connection.template.ScimProvisioner.ScimProvisionerInformation;
import com.teltatec.integrations.provisioner.ScimProvisioner.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.ScimProvisioner.ResourceFieldKey;
import com.teltatec.integrations.provisioner.ScimProvisioner.ScimProvisionerWorker;
import com.teltatec.integrations.provisioner.metadata.ScimProvisioner.ScimProvisionerAuthenticationProfiles;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceException;
import com.teltatec.io.cpl.scimprovisioner.metadata.AttributeMetadata;
import com.teltatec.io.cpl.scimprovisioner.metadata.ConnectionProfile;
import com.teltatec.io.cpl.scimprovisioner.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.scimprovisioner.request.ConnectionFields;
import com.teltatec.io.cpl.scimprovisioner.request.GetAttributesRequest;
import com.teltatec.io.cpl.scimprovisioner.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.scimprovisioner.request.GetInfoRequest;
import com.teltatec.io.cpl.scimprovisioner.request.Request;
import com.teltatec.io.cpl.scimprovisioner.request.UpdateGroupsRequest;
import com.teltatec.io.cpl.scimprovisioner.resource.Group;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceAttributes;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceUniqueId;
import com.teltatec.io.cpl.scimprovisioner.resource.Values;
import com.teltatec.io.cpl.scimprovisioner.response.GetAttributesResponse;
import com.teltatec.io.cpl.scimprovisioner.response.GroupAttempt;
import com.teltatec.io.cpl.scimprovisioner.response.GroupAttempts;
import com.teltatec.io.cpl.scimprovisioner.response.UpdateGroupsResponse;
import com.teltatec.prov.saas.scimprovisioner.GroupsPluginWorker;
import com.teltatec.prov.saas.scimprovisioner.metadata.MetadataService;
import com.teltatec.prov.saas.scimprovisioner.metadata.MetadataServiceFactory;
import com.teltatec.prov.saas.scimprovisioner.request.groups.GroupRequestBuilderFactory;
import com.teltatec.prov.saas.scimprovisioner.request.groups.GroupUserRequestBuilderFactory;
import com.teltatec.provisioner.domain.Channel;
import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;
import com.teltatec.provisioner.domain.mgmt.ProvisionerManager;
import com.teltatec.provisioner.saas.cache.AttributeMetadataCache;
import com.teltatec.provisioner.saas.cache.ScimAttributeMetadataCache;
import com.teltatec.provisioner.sdk.AbstractSaasPluginWithGroups;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

public class ProvisionerSDKPlugin extends AbstractSaasPluginWithGroups{
	private static final long serialVersionUID = -2088797560933737361L;
	/**
	 * Returned by getDefaultMaxThreads, so the host is asked to run this plugin with a single
	 * thread.
	 */
	private static final int MAX_THREADS = 1;
	/**
	 * Compared case-insensitively with the group name source parameter in isUsingDnAsGroupName.
	 */
	private static final String GROUP_DISTINGUISHED_NAME = "Distinguished Name";
	
	/**
	 * Performs the user and group calls; both constructors set it, and refreshDependencies
	 * replaces it on every initSaasConnection.
	 */
	private transient GroupsPluginWorker worker;
	/**
	 * Lower-level SCIM worker that supplies info, profiles and attributes, and that receives group
	 * update requests directly in updateGroup.
	 */
	private transient ScimProvisionerWorker cplWorker;
	/**
	 * Source of the plugin id, description, connection descriptors, field info and default
	 * mappings; replaced together with worker in refreshDependencies.
	 */
	transient private MetadataService metadataService;
	
	/**
	 * Static, so it is shared by every instance and each constructor overwrites it through
	 * setLogger; the last instance built decides where all instances log.
	 */
	private static org.apache.log4j.Logger logger;
	
	/**
	 * Holds the provisioner information from the bundled JSON; empty when the resource cannot be
	 * read or carries no provisioner information.
	 */
	private transient java.util.Optional<ScimProvisionerInformation> configInfo;
	
	/**
	 * Shared singleton cache of attribute metadata keyed by channel id string, filled only by
	 * populateAttributeMetadata.
	 */
	private final AttributeMetadataCache CACHE =  ScimAttributeMetadataCache.getInstance();
	
	public ProvisionerSDKPlugin() {
        super();
        setLogger(org.apache.log4j.Logger.getLogger(getClass()));
        this.cplWorker = new ScimProvisionerWorker();
        // Metadata is fetched here with bare requests and no connection fields; get(0) requires
        // the worker to report at least one connection profile.
        final ProvisionerInformation info = this.cplWorker.getInfo(new GetInfoRequest()).getInformation();
        final ConnectionProfile profile =  this.cplWorker.getConnectionProfiles(new GetConnectionProfilesRequest()).getConnectionProfiles().get(0);
        final AttributeMetadata attributeMetadata = this.cplWorker.getAttributes(new GetAttributesRequest()).getAttributeMetadata();
        
        InputStream is = null;
        
        try {
	        ObjectMapper mapper = new ObjectMapper();
	        is = getClass().getClassLoader().getResourceAsStream("generic_scim_attributes.json");
	        ScimProvisionerConfiguration config = mapper.readValue(is,  ScimProvisionerConfiguration.class);
	        
	        // ofNullable means a JSON file without provisioner information also yields an empty
	        // Optional rather than a null.
	        configInfo = java.util.Optional.ofNullable(config.getProvisionerInformation());
        } catch (IOException | IllegalArgumentException e) {
        	configInfo = java.util.Optional.empty();
        } finally {
        	// The stream is closed in finally so a failed parse does not leak it; a failure while
        	// closing is ignored.
        	if (is != null) {
        		try {
        			is.close();
        		} catch (IOException e) {
        		}
        	}
        }
        
        // The overlay runs only when both the JSON information and the worker info exist; each
        // display and requirement flag is copied field by field onto the worker's info object.
        if (configInfo.isPresent() && info != null) {
        	info.setKey(configInfo.get().getKey());
			info.setDisplayName(configInfo.get().getDisplayName());
			info.setVersion(configInfo.get().getVersion());
			info.setImageUrl(configInfo.get().getImageUrl());
			info.setIdentityProvider(configInfo.get().isIdentityProvider());
			info.setBaseURLRequired(configInfo.get().isBaseUrlRequired());
			info.setConnectionInformationRequired(configInfo.get().isConnectionInformationRequired());
        }
        
        // The factory is built from the possibly overlaid info; the GROUP_NAME label tells the
        // request builders and the plugin worker which attribute carries the group name.
        final MetadataServiceFactory metadataServiceFactory = new ScimProvisionerMetadataServiceFactory(info, profile, attributeMetadata);
        final GroupRequestBuilderFactory requestBuilderFactory = new GroupUserRequestBuilderFactory(metadataServiceFactory, ResourceFieldKey.GROUP_NAME.getLabel());
        this.worker = new ScimProvisionerPluginWorker(this.cplWorker, requestBuilderFactory, ResourceFieldKey.GROUP_NAME.getLabel());
        // The same factory feeds both the request builders and the metadata service, so the UI
        // descriptors and the requests share one view of the attributes.
        this.metadataService = metadataServiceFactory.make();
    }

    /**
     * This constructor takes an externally supplied logger, worker and metadata service, and
     * creates a default cplWorker.
     */
    public ProvisionerSDKPlugin(final org.apache.log4j.Logger log, final GroupsPluginWorker worker, final MetadataService uiService) {
        super();
        setLogger(log);
        this.cplWorker = new ScimProvisionerWorker();
        this.worker = worker;
        this.metadataService = uiService;
    }

    public static org.apache.log4j.Logger getLogger() {
        return logger;
    }
    
    /**
     * Sets the static logger used by every instance, not only this one.
     */
    public static void setLogger(final org.apache.log4j.Logger logger) {
        ProvisionerSDKPlugin.logger = logger;
    }
    
	@Override
	public String getSaasUserIdFieldName() {
		return ResourceFieldKey.ID.getLabel();
	}
	
	@Override
	public String getSaasUsernameFieldCode() {
		// Defaults to the USERNAME label; when the connection has a UNIQUE_USER_IDENTIFIER value,
		// say "email", that value becomes the field code instead and is what getUser stores the
		// username under.
		String saasUsername = ResourceFieldKey.USERNAME.getLabel();
		
		final ConnectionFields connectionFields = makeConnectionFields();
		if (connectionFields.containsKey(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey())) {
			saasUsername = connectionFields.get(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey());
		}
		
		return saasUsername;
	}
	
	@Override
	public SaasUserData getUser(String saasUserGuid, String saasUsername) throws SaasPluginException {
		getLogger().debug("+ getUser()");
		final ConnectionFields connectionFields = makeConnectionFields();
		
		// A null guid is turned into an empty string so SaasUserData can still be built for a
		// lookup by username alone.
		if (saasUserGuid == null) {
			saasUserGuid = "";
		}
		SaasUserData saasUserData = new SaasUserData(saasUserGuid);
		
		getLogger().info(String.format("Using %s: [%s] for getUser()", getSaasUsernameFieldCode(), saasUsername));
		// getSaasUsernameFieldCode rebuilds the connection fields on each call, so the logged code
		// and the stored attribute key both come from the current parameters.
		saasUserData.addAttribute(getSaasUsernameFieldCode(), saasUsername);
		
		try {
			saasUserData = this.worker.executeGetUser(saasUserData, connectionFields);
		} catch (final ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		} catch (final ResourceException e) {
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
	
	@Override
	public String createUser(final SaasUserData userData) throws SaasPluginException {
		getLogger().debug("+ createUser()");
		
		String userGuid = null;
		
		final ConnectionFields connectionFields = makeConnectionFields();
		
		// A missing CREATE_NEW_USERS key allows creation; any present value other than "true"
		// (case-insensitive), for example "false" or "no", blocks it.
		if (connectionFields.containsKey(ConnectionFieldKey.CREATE_NEW_USERS.getKey()) && !"true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.CREATE_NEW_USERS.getKey()))) {
			getLogger().warn("Unable to create user as the Create Users flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));
		} else if (connectionFields.containsKey(ScimProvisionerConnectionFieldKey.PROVISION_DISABLED_USERS.getKey()) 
				&& !"true".equalsIgnoreCase(connectionFields.get(ScimProvisionerConnectionFieldKey.PROVISION_DISABLED_USERS.getKey()))
				&& !userData.isAccountEnabled()) {
			getLogger().warn("Unable to create user as user is disabled and the Provision Disabled Users flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));
		} else {
			try {
				userGuid = this.worker.executeCreateUser(userData, connectionFields);
				getLogger().info("User was successfully created in target");
			} catch (final ServiceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (final ResourceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			}
		}
		
		getLogger().debug("- createUser()");
		return userGuid;
	}

	@Override
	public String updateUser(final SaasUserData oldUserData, SaasUserData newUserData) throws SaasPluginException {
		// For the delete and disable paths the old guid is returned unchanged; only the enabled
		// path replaces it with executeUpdateUser's result, which is null when updates are turned
		// off.
		String id = oldUserData.getSaasUserGuid();
		final ConnectionFields connectionFields = makeConnectionFields();
		
		// The new data is rebuilt around the old guid, because the worker addresses the target
		// record by that guid.
		newUserData = cloneSaasUserDataWithSaasUserGuid(oldUserData.getSaasUserGuid(), newUserData);
		
		if (!newUserData.isAccountEnabled()) {
			if (connectionFields.containsKey(ConnectionFieldKey.SUSPEND_USERS.getKey()) 
					&& "Delete".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.SUSPEND_USERS.getKey()))) {
				deleteUser(newUserData);
			} else {
				disableUser(newUserData);
			}
		} else {
			id = executeUpdateUser(newUserData);
		}
		return id;
	}
	
	@Override
	public boolean isUsingDnAsGroupName() {
		boolean isUsingDn = false;
		
		if (!this._parameters.isEmpty()) {
			final String groupNameSource = this._parameters.getFieldValue(ConnectionFieldKey.GROUP_NAME_SOURCE.getKey());
			if (GROUP_DISTINGUISHED_NAME.equalsIgnoreCase(groupNameSource)) {
				isUsingDn = true;
			}
		}
		return isUsingDn;
	}
	
	@Override
	public boolean doesGroupExist(final SaasGroupData saasGroup) throws SaasPluginException {
		getLogger().debug("+ getGroup()");
		SaasGroupData data = null;
		
		boolean groupFound = false;
		
		try {
			data = this.worker.executeGetGroup(saasGroup, makeConnectionFields());
		} catch (final ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		} catch (final ResourceException e) {
			// Not-found is an expected answer here and ends as a false result; any other
			// ResourceException is rethrown.
			if (!(e instanceof ResourceNotFoundException)) {
				throw new SaasPluginException(e.getFormattedMessage());
			} else {
				getLogger().info("Group [" + saasGroup.getName() + "] was not found in target");
			}
		}
		
		if (data != null) {
			saasGroup.setGuid(data.getGuid());
			getLogger().info("Group [" + saasGroup.getName() + "] was found in target");
			groupFound = true;
		} else {
			getLogger().info("Group [" + saasGroup.getName() + "] was not found in target");
		}

		getLogger().debug("- getGroup()");
		return groupFound;
	}
	
	@Override
	public String updateGroup(SaasGroupData saasGroup, boolean mergeMembership) throws SaasPluginException {
		getLogger().debug("+ updateGroup()");
		final ConnectionFields conFields = makeConnectionFields();
		SaasGroupData updateSaasGroup = saasGroup;
		
		if (!saasGroup.hasGuid()) {
			try {
				final String groupGuid = getGroupGuid(conFields, saasGroup);
				// Only the guid, name and members iterator are carried into the new object;
				// description and internal guid are not.
				updateSaasGroup = new SaasGroupData(groupGuid, saasGroup.getName());
				updateSaasGroup.setMembersIterator(saasGroup.getMembersIterator());
			} catch (final ServiceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (final ResourceException e) {
				// Unlike doesGroupExist, a missing group is an error here: it is logged at debug
				// level and then rethrown like any other ResourceException.
				if (e instanceof ResourceNotFoundException) {
					getLogger().debug(String.format("Group [%s] was not found in target", saasGroup.getName()));
				}
				throw new SaasPluginException(e.getFormattedMessage());
			}
		}
		
		final Group cplGroup = getCplGroupWithMembers(updateSaasGroup);
		final Request request = new UpdateGroupsRequest(conFields, cplGroup);
		// The SCIM worker answers a generic Request, so the response is cast to the update type it
		// returns for UpdateGroupsRequest.
		final UpdateGroupsResponse response = (UpdateGroupsResponse) this.cplWorker.doWork(request);
		
		// Service-level failures are all logged, but only the first one's message is placed on the
		// thrown exception.
		if (response.hasServiceExceptions()) {
			for (final ServiceException ex : response.getServiceExceptions()) {
				getLogger().error(ex.getFormattedMessage());
			}
			throw new SaasPluginException(response.getServiceExceptions().get(0).getFormattedMessage());
		}
		
		final GroupAttempts attempts = response.getGroupAttempts();
		
		// Any attempt with resource exceptions aborts the call with its first message, so a
		// partial success is still reported as a failure.
		for (final GroupAttempt attempt : attempts) {
			if (attempt.hasResourceExceptions()) {
				for (final ResourceException ex : attempt.getResourceExceptions()) {
					getLogger().error(ex.getFormattedMessage());
				}
				throw new SaasPluginException(attempt.getResourceExceptions().get(0).getFormattedMessage());
			}
		}
		
		getLogger().info("Group was successfully updated in target");
		
		// Reaching here requires at least one successful group; its returned members attribute is
		// read only for logging which user ids were added.
		final Group group = attempts.getSuccessfulGroups().get(0);
		final ResourceAttributes groupAttributes = group.getResourceAttributes();
		ArrayList<String> targetIds = new ArrayList<String>();
		
		if (groupAttributes.containsKey(ResourceFieldKey.MEMBERS.getLabel())) {
			targetIds = (ArrayList<String>) ((Values) groupAttributes.get(ResourceFieldKey.MEMBERS.getLabel())).getValuesAsList();
		}
		
		for (final String userId : targetIds) {
			getLogger().info(String.format("User with id [%s] was added to the Group [%s]", userId, saasGroup.getName()));
		}
		
		getLogger().debug("- updateGroup()");
		return updateSaasGroup.getGuid();
	}
	
	@Override
	public String createGroup(final SaasGroupData saasGroup) throws SaasPluginException {
		getLogger().debug("+ createGroup()");
		final ConnectionFields conFields = makeConnectionFields();
		String groupGuid;
		
		try {
			groupGuid = this.worker.executeCreateGroup(saasGroup, conFields);
			getLogger().info("Group was successfully created in target");
			final SaasGroupData clonedDataWithId = new SaasGroupData(groupGuid, saasGroup.getName());
			clonedDataWithId.setMembersIterator(saasGroup.getMembersIterator());
			clonedDataWithId.setInternalGuid(saasGroup.getInternalGuid());
			clonedDataWithId.setDescription(saasGroup.getDescription());
			// Since the cloned group already has a guid, updateGroup skips its lookup and returns
			// that same guid.
			groupGuid = updateGroup(clonedDataWithId, true);
		} catch (final ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		} catch (final ResourceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		}
		
		getLogger().debug("- createGroup()");
		return groupGuid;
	}
	
	@Override
	public void deleteGroup(final SaasGroupData saasGroup) throws SaasPluginException {
		getLogger().debug("+ deleteGroup()");
		// A null or empty guid means the target id was never stored, so the call only logs and
		// nothing is sent to the target.
		if ((saasGroup.getGuid() == null) || saasGroup.getGuid().isEmpty()) {
			getLogger().info(String.format("Group [%s] had no id persisted in the database, no action was taken on the SaaS.", saasGroup.getName()));
		} else {
			try {
				this.worker.executeDeleteGroup(saasGroup, makeConnectionFields());
				getLogger().info(String.format("Group [%s] was successfully deleted in target", saasGroup.getName()));
			} catch (final ServiceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (final ResourceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			}
		}
		getLogger().debug("- deleteGroup()");
	}
	
	@Override
	public boolean isConfiguredForGroups() {
		return true;
	}

	@Override
	public void initSaasConnection(final List<Field> arg0) throws SaasPluginException {
		// Validation runs first so missing credentials fail before the metadata service and worker
		// are rebuilt with the new parameters.
		validateConnectionProfile();
		refreshDependencies();
	}
	
	@Override
	public void checkSaasConnection() throws SaasPluginException {
		getLogger().debug("+ checkSaasConnection()");
		try {
			// Only ServiceException is declared for a connection check and turned into
			// SaasPluginException.
			this.worker.executeCheckConnection(makeConnectionFields());
		} catch (final ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		}
		getLogger().debug("- checkSaasConnection()");
	}

	@Override
	public void closeSaasConnection() throws SaasPluginException {
		return;
	}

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
	public Properties loadDefaultMappings() throws IOException {
		return this.metadataService.getDefaultMappings();
	}
	
	@Override
	public int getDefaultMaxThreads() {
		return MAX_THREADS;
	}
	
	/**
	 * Builds a new SaasUserData carrying the given guid together with the enabled flag, attribute
	 * map and internal guid of the source.
	 */
	private SaasUserData cloneSaasUserDataWithSaasUserGuid(final String saasGuid, final SaasUserData saasUserData) {
		final SaasUserData clone = new SaasUserData(saasGuid);
		clone.setAccountEnabled(saasUserData.isAccountEnabled());
		clone.setAttributeMap(saasUserData.getAttributeMap());
		clone.setInternalGuid(saasUserData.getInternalGuid());
		return clone;
	}
	
	/**
	 * Returns the worker's guid, or null when UPDATE_NEW_USERS is present and not "true", in which
	 * case only a warning is logged.
	 */
	private String executeUpdateUser(final SaasUserData userData) throws SaasPluginException {
		getLogger().debug("+ executeUpdateUser()");
		
		final ConnectionFields connectionFields = makeConnectionFields();
		String saasGuid = null;
		
		if (connectionFields.containsKey(ConnectionFieldKey.UPDATE_NEW_USERS.getKey()) 
				&& !"true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.UPDATE_NEW_USERS.getKey()))) {
			getLogger().warn("Unable to update user as the Update Users flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));
		} else {
			try {
				saasGuid = this.worker.executeUpdateUser(userData, connectionFields);
				getLogger().info("User was successfully updated in target");
			} catch (final ServiceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (final ResourceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			}
		}

		getLogger().debug("- executeUpdateUser()");
		return saasGuid;
	}

	private String disableUser(final SaasUserData userData) throws SaasPluginException {
		getLogger().debug("+ disableUser()");
		
		final ConnectionFields connectionFields = makeConnectionFields();
		String saasGuid = null;
		
		// The account is marked disabled before the flag check, so the caller's object is changed
		// even when the disable is skipped.
		userData.setAccountEnabled(false);

		// DISABLE_NEW_USERS gates the disable; a missing key lets it go ahead, while "false" skips
		// it with a warning and returns null.
		if (connectionFields.containsKey(ConnectionFieldKey.DISABLE_NEW_USERS.getKey()) 
				&& !"true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.DISABLE_NEW_USERS.getKey()))) {
			getLogger().warn("Unable to disable user as the Disable flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));
		} else {
			try {
				// Disabling is sent as an ordinary update whose data carries the disabled account
				// state.
				saasGuid = this.worker.executeUpdateUser(userData, connectionFields);
				getLogger().info("User was successfully disabled in target");
			} catch (final ServiceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (final ResourceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			}
		}
		
		getLogger().debug("- disableUser()");
		return saasGuid;
	}
	
	private void deleteUser(final SaasUserData userData) throws SaasPluginException {
		getLogger().debug("+ deleteUser()");
		
		final ConnectionFields connectionFields = makeConnectionFields();
		
		userData.setAccountEnabled(false);
		
		// Deletion is gated by the same DISABLE_NEW_USERS flag as disabling, so turning that flag
		// off stops both.
		if (connectionFields.containsKey(ConnectionFieldKey.DISABLE_NEW_USERS.getKey()) 
				&& !"true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.DISABLE_NEW_USERS.getKey()))) {
			getLogger().warn("Unable to delete user as the Disable flag is set to false. User details: " + userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));
		} else {	
			try {
				this.worker.executeDeleteUser(userData, connectionFields);
				getLogger().info("User was successfully deleted in target");
			} catch (final ServiceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (final ResourceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			}
		}
		
		getLogger().debug("- deleteUser()");
		return;
	}

	/**
	 * Builds a new map from the current plugin parameters on each call, skipping fields whose
	 * value is null; callers therefore always see the latest saved parameters.
	 */
	private ConnectionFields makeConnectionFields() {
		final ConnectionFields connectionFields = new ConnectionFields();
		for (final Field field : this._parameters.getFields()) {
			if (field.getValue() != null) {
				connectionFields.put(field.getName(), field.getValue());
			}
		}
		
		connectionFields.values().removeIf(Objects::isNull);
		
		return connectionFields;
	}
	
	/**
	 * validates the connection fields depending on the selected connection profile.
	 * @throws SaasPluginException
	 */
	private void validateConnectionProfile() throws SaasPluginException {
		
		// Defaults to NO_AUTH when no auth option field is present; if several fields share that
		// name the last one wins, and a value fromString cannot map is tolerated by the null check
		// below.
		ScimProvisionerAuthenticationProfiles authType = ScimProvisionerAuthenticationProfiles.NO_AUTH;
		for (Field f : _parameters.getFields()) {
			if (f.getName().equals(ConnectionFieldKey.AUTH_OPTIONS.getKey())) {
				authType = ScimProvisionerAuthenticationProfiles.fromString(f.getValue());
			}
		}
		
		ConnectionFields input = makeConnectionFields();
		if (authType != null) {
			// Each profile demands its own non-empty fields, for example a Basic Auth profile with
			// a user but an empty password is rejected; NO_AUTH and any other profile pass without
			// checks.
			switch (authType) {
				case BASIC_AUTH:
					if (input.get(ConnectionFieldKey.BASIC_AUTH_USER.getKey()) == null
							|| input.get(ConnectionFieldKey.BASIC_AUTH_USER.getKey()).isEmpty()
							|| input.get(ConnectionFieldKey.BASIC_AUTH_PASSWORD.getKey()) == null
							|| input.get(ConnectionFieldKey.BASIC_AUTH_PASSWORD.getKey()).isEmpty()) {
						
						throw new SaasPluginException("You must provide a Username and Password for Basic Auth Profile.");
					}
					break;
				case CLIENT_AUTH:
					if (input.get(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getKey()) == null
							|| input.get(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getKey()).isEmpty()
							|| input.get(ConnectionFieldKey.OAUTH_CLIENT_ID.getKey()) == null
							|| input.get(ConnectionFieldKey.OAUTH_CLIENT_ID.getKey()).isEmpty()
							|| input.get(ConnectionFieldKey.OAUTH_CLIENT_SECRET.getKey()) == null
							|| input.get(ConnectionFieldKey.OAUTH_CLIENT_SECRET.getKey()).isEmpty()) {
							
						throw new SaasPluginException("You must provide a Token endpoint, Client ID, and Client Secret for Client Credentials Profile.");
					}
					break;
				case BEARER_AUTH:
					if (input.get(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey()) == null
						|| input.get(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey()).isEmpty()) {
						
						throw new SaasPluginException("You must provide a Token for the Bearer token Profile.");
					}
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Rebuilds the metadata service and worker from current parameters; unlike the constructor,
	 * attribute metadata is fetched with the connection fields and may come from the cache.
	 */
	private void refreshDependencies() {
		final ProvisionerInformation info = this.cplWorker.getInfo(new GetInfoRequest()).getInformation();
		// As in the constructor, the first connection profile is used, so at least one must be
		// reported.
		final ConnectionProfile profile =  this.cplWorker.getConnectionProfiles(new GetConnectionProfilesRequest()).getConnectionProfiles().get(0);
		final GetAttributesRequest request = new GetAttributesRequest(makeConnectionFields());
		final AttributeMetadata attributeMetadata = populateAttributeMetadata(request);
		
        final MetadataServiceFactory metadataServiceFactory = new ScimProvisionerMetadataServiceFactory(info, profile, attributeMetadata);
        this.metadataService = metadataServiceFactory.make();
        
        final GroupRequestBuilderFactory requestBuilderFactory = new GroupUserRequestBuilderFactory(metadataServiceFactory, ResourceFieldKey.GROUP_NAME.getLabel());
        this.worker = new ScimProvisionerPluginWorker(this.cplWorker, requestBuilderFactory, ResourceFieldKey.GROUP_NAME.getLabel());
	}
	
	/**
	 * Performs the following steps in order to get the attributeMetadata used in the
	 * CPL 
	 *     1) Checks if the attribute metadata exists in the cache under the channelID or target it represents
	 *    		this is based on the connection fields. 
	 *     2) If it does exist, it returns the attribute metadata. if it does not exist, it takes the connection information
	 *     3) it performs a getAttributes on the CPL. 
	 *     4) If no exceptions are present and the connection fields are not empty and match a channel, place it in the cache.
	 *     5) return the response.   
	 * 
	 * @param request
	 * @return AttributeMetadata
	 */
	private AttributeMetadata populateAttributeMetadata(final GetAttributesRequest request) {
		// A channel id of "0" means the fields matched no saved channel.
		String channelId = introspectChannelId(request.getConnectionFields());
		AttributeMetadata attributeMetadata = CACHE.get(channelId);
		
		if(attributeMetadata == null) {
			logger.debug("AttributeMetadataCache: Miss");
			GetAttributesResponse attrResp = this.cplWorker.getAttributes(request);
			attributeMetadata = attrResp.getAttributeMetadata();
			
			// An empty field set is never cached, even when its id happens to resolve to a
			// channel.
			boolean hasConnectionFields = !request.getConnectionFields().isEmpty();
			// Results are cached only when connection fields were given, they match a saved
			// channel and the response has no service exceptions. This keeps a failed, field-less
			// or unmatched lookup from being served again from the cache.
			if(hasConnectionFields && !"0".equals(channelId) && !attrResp.hasServiceExceptions()) {
				logger.debug("AttributeMetadataCache: Populating");
				CACHE.put(channelId, attributeMetadata);
			}
		}
		
		return attributeMetadata;
	}
	/**
	 *  Introspect to find the ChannelId
	 *  If not present, simply assign the 0 channel ID
	 */
	private String introspectChannelId(final ConnectionFields cf) {

		// Null or empty connection fields cannot identify a channel, so "0" is returned without
		// scanning the configs.
		if (cf == null || cf.isEmpty()) {
			return "0";
		}
		
		// Scans every provisioner config that has channels and compares its target's parameters
		// with the given fields.
		for (final ProvisionerConfig config : ProvisionerManager.getProvisionerConfigs()) {
			final List<Channel> channels = config.getChannels();
			if (channels == null || channels.isEmpty()) {
				continue;
			}
			for (final Channel channel : channels) {
				// The map is built from the config's target, not from the channel, so it is the
				// same for every channel of a config and a match returns that config's first
				// channel id.
				final List<Field> channelConnectionFields = config.getTarget().getParameterValues().getFields();
				Map<String, String> channelMap = new HashMap<String,String>();
				channelConnectionFields.forEach(f -> channelMap.put(f.getName(), f.getValue()));
				
				// A match needs the given fields and the target's parameter map to be equal as
				// maps, that is the same names with the same values.
				if (cf.equals(channelMap)) {
					return String.valueOf(channel.getId());
				}
			}
		}
		
		return "0";
	}
	
	/**
	 * Converts a group to the SCIM form: GROUP_ID, GROUP_NAME and MEMBERS attributes, with the
	 * guid also used as the unique id.
	 */
	private Group getCplGroupWithMembers(final SaasGroupData requestGroup) {
		getLogger().debug("+ getCplGroupWithMembers()");
		final ArrayList<String> memberIds = getMembers(requestGroup.getMembersIterator());
		
		if (!memberIds.isEmpty()) {
			for (final String id : memberIds) {
				getLogger().debug(String.format("Preparing to add User with id [%s] to Group [%s].", id, requestGroup.getName()));
			}
		} else {
			getLogger().debug(String.format("No Members to add to Group [%s]", requestGroup.getName()));
		}

		final ResourceAttributes attributes = new ResourceAttributes();
		attributes.add(ResourceFieldKey.GROUP_ID.getLabel(), requestGroup.getGuid());
		attributes.add(ResourceFieldKey.GROUP_NAME.getLabel(), requestGroup.getName());
		// MEMBERS holds the full list of member guids, and an empty list is sent when no members
		// are known.
		attributes.add(ResourceFieldKey.MEMBERS.getLabel(), memberIds);

		final ResourceUniqueId id = new ResourceUniqueId(requestGroup.getGuid());

		final Group cplGroup = new Group(attributes, id);
		getLogger().debug("- getCplGroupWithMembers()");
		return cplGroup;
	}
	
	/**
	 * Drains the iterator into a list of member guids; a null iterator gives an empty list and
	 * members without a guid are skipped.
	 */
	private ArrayList<String> getMembers(final Iterator<SaasUserData> membersIterator) {
		final ArrayList<String> sourceIds = new ArrayList<String>();
		
		if (membersIterator == null) {
			return sourceIds;
		}
		
		try {
			while (membersIterator.hasNext()) {
				final SaasUserData data = membersIterator.next();
				if (data.getSaasUserGuid() != null) {
					sourceIds.add(data.getSaasUserGuid());
				}
			}
		} catch (final StringIndexOutOfBoundsException e) {
		}
		
		return sourceIds;
	}

	
	/**
	 * Resolves a group's guid by asking the worker for the group by its data; worker exceptions,
	 * including not-found, pass up to updateGroup.
	 */
	private String getGroupGuid(final ConnectionFields connectionFields, SaasGroupData saasGroup) throws ServiceException, ResourceException, SaasPluginException {
		getLogger().debug(String.format("Group [%s] does not have a guid. Getting Group Guid from target.", saasGroup.getName()));
		// The parameter is reassigned to the worker's returned group, so the logged name and the
		// returned guid both come from the target.
		saasGroup = this.worker.executeGetGroup(saasGroup, connectionFields);
		getLogger().debug(String.format("Group [%s] with Guid of [%s] was found in target.", saasGroup.getName(), saasGroup.getGuid()));
		return saasGroup.getGuid();
	}

}
