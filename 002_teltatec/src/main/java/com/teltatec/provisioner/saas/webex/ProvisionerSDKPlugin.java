/*
 * Connects a provisioning SDK plugin to WebEx. The no-argument constructor asks a WebExWorker for
 * provisioner info, the first connection profile and attribute metadata. It wires these into one
 * metadata service factory, which feeds both a request-builder factory for a WebExPluginWorker and
 * the metadata service. Each user operation rebuilds connection fields from the configured
 * parameters and checks the matching create, update or disable flag. It then passes the work to
 * the worker, turning ServiceException and ResourceException into SaasPluginException. UI
 * descriptors, field info and default mappings all come from the metadata service.
 */
package com.teltatec.provisioner.saas.webex;

import com.teltatec.integrations.provisioner.webex.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.webex.ResourceFieldKey;
import com.teltatec.integrations.provisioner.webex.WebExWorker;
import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ServiceException;
import com.teltatec.io.cpl.webex.metadata.AttributeMetadata;
import com.teltatec.io.cpl.webex.metadata.ConnectionProfile;
import com.teltatec.io.cpl.webex.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.webex.request.ConnectionFields;
import com.teltatec.io.cpl.webex.request.GetAttributesRequest;
import com.teltatec.io.cpl.webex.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.webex.request.GetInfoRequest;
import com.teltatec.prov.saas.webex.PluginWorker;
import com.teltatec.prov.saas.webex.metadata.MetadataService;
import com.teltatec.prov.saas.webex.metadata.MetadataServiceFactory;
import com.teltatec.prov.saas.webex.request.DefaultUserRequestBuilderFactory;
import com.teltatec.prov.saas.webex.request.RequestBuilderFactory;
import com.teltatec.provisioner.sdk.AbstractSaasPlugin;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

public class ProvisionerSDKPlugin extends AbstractSaasPlugin {

	private static final long serialVersionUID = -2088797560933737361L;
	/**
	 * Returned as the default thread count by getDefaultMaxThreads.
	 */
	private static final int MAX_THREADS = 1;

	/**
	 * These three are transient, so Java serialization skips them; only the no-argument
	 * constructor fills all of them, and the injecting constructor leaves cplWorker null.
	 */
	private transient PluginWorker worker;
	private transient WebExWorker cplWorker;
	private transient MetadataService metadataService;

	/**
	 * Static, so every instance shares one logger and each constructor call replaces it for all
	 * instances.
	 */
	private static Logger logger;

	/**
	 * metadataServiceFactory must be built before both the request-builder factory and
	 * metadataService, since both are made from that same factory.
	 */
	public ProvisionerSDKPlugin() {
		setLogger(Logger.getLogger(this.getClass()));

		cplWorker = new WebExWorker();

		// Three metadata calls are made up front, and only the first connection profile returned
		// is used.
		ProvisionerInformation info = cplWorker.getInfo(new GetInfoRequest()).getInformation();
		ConnectionProfile profile = cplWorker.getConnectionProfiles(new GetConnectionProfilesRequest())
				.getConnectionProfiles().get(0);
		AttributeMetadata attributeMetadata = cplWorker.getAttributes(new GetAttributesRequest()).getAttributeMetadata();

		MetadataServiceFactory metadataServiceFactory = new WebExMetadataServiceFactory(info, profile,
				attributeMetadata);
		RequestBuilderFactory requestBuilderFactory = new DefaultUserRequestBuilderFactory(metadataServiceFactory);

		worker = new WebExPluginWorker(cplWorker, requestBuilderFactory);

		metadataService = metadataServiceFactory.make();
	}

	/**
	 * Takes ready-made collaborators instead of querying WebEx, so cplWorker stays null here.
	 */
	public ProvisionerSDKPlugin(Logger log, PluginWorker worker, MetadataService uiService) {
		setLogger(log);
		this.worker = worker;
		this.metadataService = uiService;
	}

	public static Logger getLogger() {
		return logger;
	}

	public static void setLogger(Logger logger) {
		ProvisionerSDKPlugin.logger = logger;
	}

	public String getSaasUserIdFieldName() {
		return ResourceFieldKey.WEBEX_ID.getLabel();
	}

	public String getSaasUsernameFieldCode() {
		return ResourceFieldKey.EMAIL.getLabel();
	}

	/**
	 * Looks the user up by guid plus the username stored under the EMAIL attribute; a null guid
	 * becomes an empty string before the SaasUserData is built. Returns whatever the worker
	 * returns, and a null result is only logged as not found.
	 */
	public SaasUserData getUser(String saasUserGuid, String saasUsername) throws SaasPluginException {
		getLogger().debug("+ getUser()");
		ConnectionFields connectionFields = makeConnectionFields();
		if (saasUserGuid == null) {
			saasUserGuid = "";
		}

		SaasUserData saasUserData = new SaasUserData(saasUserGuid);
		getLogger().info(String.format("Using %s: [%s] for getUser()", getSaasUsernameFieldCode(), saasUsername));
		saasUserData.addAttribute(getSaasUsernameFieldCode(), saasUsername);
		try {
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
		// Creation is skipped only when the flag key is present and its value isn't "true" in any
		// letter case: "TRUE" proceeds; "false", an empty string or a null value skips and null is
		// returned; a missing key proceeds.
		if (connectionFields.containsKey((ConnectionFieldKey.CREATE_NEW_USERS.getKey()))
				&& !Boolean.TRUE.toString()
						.equalsIgnoreCase(connectionFields.get((ConnectionFieldKey.CREATE_NEW_USERS.getKey())))) {
			getLogger().warn("Unable to create user as the Create Users flag is set to false. User details: "
					+ userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));
		} else {
			try {
				worker.executeCreateUser(userData, connectionFields);
				getLogger().info("User was successfully created in target");
			} catch (ServiceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (ResourceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			}
			// The guid is read from the WEBEX_ID attribute of userData after the worker call, not
			// from a return value.
			userGuid = userData.getAttributeFirstValue(ResourceFieldKey.WEBEX_ID.getLabel());
		}
		getLogger().debug("- createUser()");
		return userGuid;
	}

	/**
	 * Carries the old guid onto the new data, then picks one path. A disabled account is deleted
	 * if the metadata supports delete, else disabled if it supports disable. An enabled account,
	 * or a disabled one with neither capability, goes through executeUpdateUser. Delete and
	 * disable are given oldUserData, so its attributes are the ones sent.
	 */
	public String updateUser(SaasUserData oldUserData, SaasUserData newUserData) throws SaasPluginException {
		newUserData = cloneSaasUserDataWithSaasUserGuid(oldUserData.getSaasUserGuid(), newUserData);
		String id;
		if (!newUserData.isAccountEnabled() && metadataService.supportsDelete()) {
			id = deleteUser(oldUserData);
		} else if (!newUserData.isAccountEnabled() && metadataService.supportsDisable()) {
			id = disableUser(oldUserData);
		} else {
			id = executeUpdateUser(newUserData);
		}
		return id;
	}

	/**
	 * Nothing is set up here; connection fields are rebuilt from the parameters on each operation
	 * instead.
	 */
	@Override
	public void initSaasConnection(List<Field> arg0) throws SaasPluginException {

	}

	/**
	 * Checks with fresh connection fields; a ServiceException becomes SaasPluginException carrying
	 * its formatted message.
	 */
	@Override
	public void checkSaasConnection() throws SaasPluginException {
		getLogger().debug("+ checkSaasConnection()");
		try {
			worker.executeCheckConnection(makeConnectionFields());
		} catch (ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		}
		getLogger().debug("- checkSaasConnection()");
	}

	@Override
	public void closeSaasConnection() throws SaasPluginException {

	}

	/**
	 * These metadata methods delegate, so with the injecting constructor they reflect whatever
	 * MetadataService was supplied.
	 */
	@Override
	public List<FieldDescriptor> getConnectionParameterDescriptors() {
		return metadataService.getConnectionDescriptors();
	}

	@Override
	public String getId() {
		return metadataService.getName();
	}

	@Override
	public String getDescription() {
		return metadataService.getDescription();
	}

	@Override
	public List<SaasPluginFieldInfo> getFieldInfo() throws SaasPluginException {
		return metadataService.getAttributeDescriptors();
	}

	@Override
	public Properties loadDefaultMappings() throws IOException {
		return metadataService.getDefaultMappings();
	}

	@Override
	public int getDefaultMaxThreads() {
		return MAX_THREADS;
	}

	/**
	 * Builds a new SaasUserData under saasGuid, taking the enabled flag, attribute map and
	 * internal guid from saasUserData; the map is set from the getter's result, not rebuilt here.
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
		// Same gate as createUser, using the update flag; when it skips, nothing is sent and null
		// is returned.
		if (connectionFields.containsKey(ConnectionFieldKey.UPDATE_NEW_USERS.getKey())
				&& !Boolean.TRUE.toString()
						.equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.UPDATE_NEW_USERS.getKey()))) {
			getLogger().warn("Unable to update user as the Update Users flag is set to false. User details: "
					+ userData.getAttributeFirstValue(ResourceFieldKey.WEBEX_ID.getLabel()));
		} else {
			try {
				worker.executeUpdateUser(userData, connectionFields);
				saasGuid = userData.getAttributeFirstValue(ResourceFieldKey.WEBEX_ID.getLabel());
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
	 * Disabling is sent as an update, not a delete: the enabled flag is cleared and COUNTRY is
	 * dropped before executeUpdateUser, so the account sent is marked disabled.
	 */
	private String disableUser(SaasUserData userData) throws SaasPluginException {
		getLogger().debug("+ disableUser()");
		ConnectionFields connectionFields = makeConnectionFields();
		String saasGuid = null;
		if (connectionFields.containsKey(ConnectionFieldKey.DISABLE_USERS.getKey())
				&& !Boolean.TRUE.toString()
						.equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.DISABLE_USERS.getKey()))) {
			getLogger().warn("Unable to disable user as the Disable Users flag is set to false. User details: "
					+ userData.getAttributeFirstValue(ResourceFieldKey.WEBEX_ID.getLabel()));
		} else {
			userData.setAccountEnabled(false);
			// COUNTRY is removed from the caller's own attribute map, so userData stays changed
			// after this returns.
			userData.getAttributeMap().remove(ResourceFieldKey.COUNTRY.getLabel());
			try {
				worker.executeUpdateUser(userData, connectionFields);
				saasGuid = userData.getAttributeFirstValue(ResourceFieldKey.WEBEX_ID.getLabel());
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

	/**
	 * Unlike disableUser, there is no flag gate here: the delete is attempted whenever updateUser
	 * picks this path.
	 */
	private String deleteUser(SaasUserData userData) throws SaasPluginException {
		getLogger().debug("+ deleteUser()");
		ConnectionFields connectionFields = makeConnectionFields();
		userData.setAccountEnabled(false);
		userData.getAttributeMap().remove(ResourceFieldKey.COUNTRY.getLabel());
		String saasGuid;
		try {
			worker.executeDeleteUser(userData, connectionFields);
			saasGuid = userData.getAttributeFirstValue(ResourceFieldKey.WEBEX_ID.getLabel());
			getLogger().info("User was successfully deleted in target");
		} catch (ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		} catch (ResourceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		}
		getLogger().debug("- deleteUser()");
		return saasGuid;
	}

	/**
	 * Rebuilt on each call from the inherited _parameters, so each operation reads the configured
	 * values as they stand when it runs.
	 */
	private ConnectionFields makeConnectionFields() {
		ConnectionFields connectionFields = new ConnectionFields();
		for (Field field : _parameters.getFields()) {
			connectionFields.put(field.getName(), field.getValue());
		}
		return connectionFields;
	}
}
