/*
 * Adapts a Salesforce contacts/leads worker to the provisioner SDK plugin contract. Each user
 * operation builds a ConnectionFields map from saved and current parameters and passes it with the
 * user data to the plugin worker. Service and resource exceptions are turned into
 * SaasPluginException, and any OAuth access token left in the fields goes into a static cache
 * keyed by channel id. The channel id is found by matching the connection fields, minus the token,
 * against the target parameters of the configured provisioners. refreshDependencies rebuilds the
 * metadata service and worker from attribute metadata cached per channel and record type; create
 * and update run it first, and initSaasConnection and startSession store the fields later calls
 * depend on.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

import com.teltatec.integrations.provisioner.salesforcecontacts.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.salesforcecontacts.ResourceFieldKey;
import com.teltatec.integrations.provisioner.salesforcecontacts.SalesforceContactsWorker;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceException;
import com.teltatec.io.cpl.salesforce_contacts.metadata.AttributeMetadata;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ConnectionProfile;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.salesforce_contacts.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce_contacts.request.GetAttributesRequest;
import com.teltatec.io.cpl.salesforce_contacts.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.salesforce_contacts.request.GetInfoRequest;
import com.teltatec.io.cpl.salesforce_contacts.response.GetAttributesResponse;
import com.teltatec.prov.saas.salesforce_contacts.metadata.MetadataService;
import com.teltatec.prov.saas.salesforce_contacts.metadata.MetadataServiceFactory;
import com.teltatec.prov.saas.salesforce_contacts.request.DefaultUserRequestBuilderFactory;
import com.teltatec.provisioner.domain.Channel;
import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;
import com.teltatec.provisioner.domain.mgmt.ProvisionerManager;
import com.teltatec.provisioner.saas.SaasException;
import com.teltatec.provisioner.sdk.AbstractSaasPlugin;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

public class ProvisionerSDKPlugin extends AbstractSaasPlugin
{
	private static final long serialVersionUID = -2088797560933737361L;
	/**
	 * Returned by getDefaultMaxThreads, so by default provisioning for this plugin runs on a
	 * single thread.
	 */
	private static final int MAX_THREADS = 1;

	/**
	 * Rebuilt by refreshDependencies whenever cplWorker is set, so each create or update uses a
	 * worker made from current metadata.
	 */
	private transient SalesforceContactsPluginWorker worker; // transient for
																// serialization
	private transient SalesforceContactsWorker cplWorker;
	private transient MetadataService metadataService;
	/**
	 * Base layer for makeConnectionFields; it is replaced only by a non-empty list, so an empty or
	 * null init keeps the previous fields.
	 */
	private List<Field> initFieldList = new ArrayList<Field>();

	/**
	 * Static and shared by every instance; each constructor overwrites it.
	 */
	private static Logger logger;
	/**
	 * Shared across all plugin instances, keyed by the channel id as a decimal string, so channels
	 * with distinct ids keep separate tokens.
	 */
	private static final AccessTokenCache accessTokenMap = new SalesforceContactsDefaultAccessTokenCache();
	/**
	 * Shared singleton keyed "channelId-recordType", so instances reuse metadata fetched by each
	 * other.
	 */
	private final AttributeMetadataCache CACHE = SalesforceContactsAttributeMetadataCache.getInstance();

	/**
	 * Builds a working plugin from a request with no explicit connection fields; if it carries
	 * none, the channel id resolves to 0 and the fetched metadata is not cached.
	 */
	public ProvisionerSDKPlugin()
	{
		setLogger(Logger.getLogger(getClass()));

		cplWorker = new SalesforceContactsWorker();
		ProvisionerInformation info = cplWorker.getInfo(new GetInfoRequest()).getInformation();
		// Takes the first connection profile; an empty profile list makes get(0) throw
		// IndexOutOfBoundsException.
		ConnectionProfile profile = cplWorker.getConnectionProfiles(new GetConnectionProfilesRequest()).getConnectionProfiles().get(0);
		GetAttributesRequest request = new GetAttributesRequest();
		AttributeMetadata attributeMetadata = populateAttributeMetadata(request);
		MetadataServiceFactory metadataServiceFactory = new SalesforceContactsMetadataServiceFactory(info, profile, attributeMetadata);
		DefaultUserRequestBuilderFactory requestBuilderFactory = new DefaultUserRequestBuilderFactory(metadataServiceFactory,
				ResourceFieldKey.IS_ACTIVE.getLabel(), true);
		worker = new SalesforceContactsPluginWorker(cplWorker, requestBuilderFactory);
		metadataService = metadataServiceFactory.make();
	}

	/**
	 * Leaves cplWorker null, so refreshDependencies keeps the given worker and metadata service
	 * unchanged.
	 */
	public ProvisionerSDKPlugin(Logger log, SalesforceContactsPluginWorker worker, MetadataService uiService)
	{
		setLogger(log);
		this.worker = worker;
		metadataService = uiService;
	}

	public static Logger getLogger()
	{
		return logger;
	}

	public static void setLogger(Logger logger)
	{
		ProvisionerSDKPlugin.logger = logger;
	}

	@Override
	public String getSaasUserIdFieldName()
	{
		return ResourceFieldKey.ID.getLabel();
	}

	@Override
	public String getSaasUsernameFieldCode()
	{
		return ResourceFieldKey.EMAIL.getLabel();
	}

	/**
	 * Does not call refreshDependencies, so it uses whatever worker the last create, update or
	 * init built; a null result from the worker means the user was not found.
	 */
	@Override
	public SaasUserData getUser(String saasUserGuid, String saasUsername) throws SaasPluginException
	{
		getLogger().debug("+ getUser()");

		ConnectionFields connectionFields = makeConnectionFields();

		if (saasUserGuid == null)
		{
			saasUserGuid = "";
		}

		SaasUserData saasUserData = new SaasUserData(saasUserGuid);
		getLogger().info(String.format("Using %s: [%s] for getUser()", getSaasUsernameFieldCode(), saasUsername));
		// The username is sent as the email attribute, since getSaasUsernameFieldCode returns the
		// email label.
		saasUserData.addAttribute(getSaasUsernameFieldCode(), saasUsername);

		try
		{
			saasUserData = worker.executeGetUser(saasUserData, connectionFields);
			// Runs only after a successful call, caching whatever token the fields hold once the
			// worker has used them.
			updateOAuthToken(connectionFields);
		} catch (ServiceException e)
		{
			throw new SaasPluginException(e.getFormattedMessage());
		} catch (ResourceException e)
		{
			throw new SaasPluginException(e.getFormattedMessage());
		}

		if (saasUserData == null)
		{
			getLogger().info("User [" + saasUsername + "] was not found in target");
		} else
		{
			getLogger().info("User [" + saasUsername + "] was found in target");
		}

		getLogger().debug("- getUser()");
		return saasUserData;
	}

	@Override
	public String createUser(SaasUserData userData) throws SaasPluginException
	{
		getLogger().debug("+ createUser()");
		refreshDependencies();
		String userGuid = null;
		ConnectionFields connectionFields = makeConnectionFields();

		// A missing create flag counts as enabled; when present only "true" in any case allows
		// creation, and a skipped create returns null.
		if (!connectionFields.containsKey(ConnectionFieldKey.CREATE_NEW_USERS.getKey())
				|| "true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.CREATE_NEW_USERS.getKey())))
		{
			if (userData.isAccountEnabled())
			{
				try
				{
					userGuid = worker.executeCreateUser(userData, connectionFields);
					updateOAuthToken(connectionFields);
					getLogger().info("Contact/Lead was successfully created in target");
				} catch (ServiceException e)
				{
					throw new SaasPluginException(e.getFormattedMessage());
				} catch (ResourceException e)
				{
					throw new SaasPluginException(e.getFormattedMessage());
				}
			} else
			{
				getLogger().warn("Unable to create contact/lead as the contact/lead is disabled. Contact/Lead details: "
						+ userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));
			}
		} else
		{
			getLogger().warn("Unable to create contact/lead as the Create Contact/Lead flag is set to false. Contact/Lead details: "
					+ userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));
		}

		getLogger().debug("- createUser()");
		return userGuid;
	}

	@Override
	public String updateUser(SaasUserData oldUserData, SaasUserData newUserData) throws SaasPluginException
	{
		refreshDependencies();
		ConnectionFields connectionFields = makeConnectionFields();
		String id = oldUserData.getSaasUserGuid();
		newUserData = cloneSaasUserDataWithSaasUserGuid(oldUserData.getSaasUserGuid(), newUserData);

		// Here the update flag is on only when present and "true", while executeUpdateObject
		// treats an absent flag as enabled.
		Boolean isUpdateEnabled = connectionFields.containsKey(ConnectionFieldKey.UPDATE_NEW_USERS.getKey())
				&& "true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.UPDATE_NEW_USERS.getKey()));

		// Branch order matters: a disabled account is deleted when deletion is supported,
		// otherwise disabled, otherwise everything falls to update. For example, disabled, no
		// delete support, disable support, flag absent leads to disableObject(oldUserData).
		if (!newUserData.isAccountEnabled() && metadataService.supportsDelete())
		{
			// id keeps the old guid here, since deleteObject returns nothing.
			deleteObject(oldUserData);
		} else if (!newUserData.isAccountEnabled() && metadataService.supportsDisable() && !isUpdateEnabled)
		{
			id = disableObject(oldUserData);
		} else if (!newUserData.isAccountEnabled() && metadataService.supportsDisable() && isUpdateEnabled)
		{
			id = disableObject(newUserData);
		} else
		{
			id = executeUpdateObject(newUserData, oldUserData);
		}

		return id;
	}

	@Override
	public void initSaasConnection(List<Field> fieldList) throws SaasPluginException
	{
		getLogger().debug("+ initSaasConnection()");

		// A null or empty list keeps the previously stored fields, and dependencies are rebuilt
		// either way.
		if (fieldList != null && !fieldList.isEmpty())
		{
			initFieldList = fieldList;
		}

		refreshDependencies();
		getLogger().debug("- initSaasConnection()");
	}

	@Override
	public void stopSession() throws SaasException
	{
		getLogger().debug("+ stopSession()");
		super.stopSession();
		getLogger().debug("- stopSession()");
	}

	@Override
	public void startSession() throws SaasException
	{
		getLogger().debug("+ startSession()");
		super.startSession();

		// Save connection fields so they are available later when updating the
		// OAuth tokens in the configuration
		if (!_parameters.isEmpty())
		{
			initFieldList = _parameters.getFields();
		}

		getLogger().debug("- startSession()");
	}

	@Override
	public void checkSaasConnection() throws SaasPluginException
	{
		getLogger().debug("+ checkSaasConnection()");
		checkConnection(makeConnectionFields());
		getLogger().debug("- checkSaasConnection()");
	}

	@Override
	public void closeSaasConnection() throws SaasPluginException
	{

	}

	@Override
	public List<FieldDescriptor> getConnectionParameterDescriptors()
	{
		// All metadata getters read the service built by the last refreshDependencies or by a
		// constructor.
		return metadataService.getConnectionDescriptors();
	}

	@Override
	public String getId()
	{
		return metadataService.getName();
	}

	@Override
	public String getDescription()
	{
		return metadataService.getDescription();
	}

	@Override
	public List<SaasPluginFieldInfo> getFieldInfo() throws SaasPluginException
	{

		return metadataService.getAttributeDescriptors();
	}

	@Override
	public Properties loadDefaultMappings() throws IOException
	{
		return metadataService.getDefaultMappings();
	}

	@Override
	public int getDefaultMaxThreads()
	{
		return MAX_THREADS;
	}

	// =================================================================================================================
	// PRIVATE
	// METHODS=================================================================================

	private void checkConnection(ConnectionFields connectionFields) throws SaasPluginException
	{
		// Only ServiceException is converted here; the token is cached only when the check
		// succeeds.
		try
		{
			worker.executeCheckConnection(connectionFields);
			updateOAuthToken(connectionFields);
		} catch (ServiceException e)
		{
			throw new SaasPluginException(e.getFormattedMessage());
		}
	}

	/**
	 * Copies only the enabled flag, the attribute map and the internal guid onto a new object that
	 * carries the given guid.
	 */
	private SaasUserData cloneSaasUserDataWithSaasUserGuid(String saasGuid, SaasUserData saasUserData)
	{
		SaasUserData clone = new SaasUserData(saasGuid);
		clone.setAccountEnabled(saasUserData.isAccountEnabled());
		clone.setAttributeMap(saasUserData.getAttributeMap());
		clone.setInternalGuid(saasUserData.getInternalGuid());
		return clone;
	}

	/**
	 * The returned id prefers the ID attribute of the old data and falls back to the new data; it
	 * stays null when the update flag is off.
	 */
	private String executeUpdateObject(SaasUserData userData, SaasUserData oldUserData) throws SaasPluginException
	{
		getLogger().debug("+ executeUpdateObject()");

		ConnectionFields connectionFields = makeConnectionFields();
		String saasGuid = null;

		if (!connectionFields.containsKey(ConnectionFieldKey.UPDATE_NEW_USERS.getKey())
				|| "true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.UPDATE_NEW_USERS.getKey())))
		{
			try
			{
				worker.executeUpdateUser(userData, connectionFields);

				if (oldUserData.getAttributeFirstValue(ResourceFieldKey.ID.getLabel()) != null)
				{
					saasGuid = oldUserData.getAttributeFirstValue(ResourceFieldKey.ID.getLabel());
				} else
				{
					saasGuid = userData.getAttributeFirstValue(ResourceFieldKey.ID.getLabel());
				}

				getLogger().info("Contact/Lead was successfully updated in target");
			} catch (ServiceException e)
			{
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (ResourceException e)
			{
				throw new SaasPluginException(e.getFormattedMessage());
			}
		} else
		{
			getLogger().warn("Unable to update contact/lead as the Update Contact/Lead flag is set to false. Contact/Lead details: "
					+ userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));
		}

		getLogger().debug("- executeUpdateObject()");
		return saasGuid;
	}

	private String disableObject(SaasUserData userData) throws SaasPluginException
	{
		getLogger().debug("+ disableObject()");
		ConnectionFields connectionFields = makeConnectionFields();
		String saasGuid = null;
		// Marks the caller's object disabled before the permission check, so the flag change stays
		// even when nothing is sent.
		userData.setAccountEnabled(false);

		// objectsCanBeDisabled returns false for every input, so this path logs the warning and
		// returns null.
		if (objectsCanBeDisabled(connectionFields))
		{
			try
			{
				saasGuid = worker.executeUpdateUser(userData, connectionFields);
				getLogger().info("Contact/Lead was successfully disabled in target");
			} catch (ServiceException e)
			{
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (ResourceException e)
			{
				throw new SaasPluginException(e.getFormattedMessage());
			}
		} else
		{
			getLogger().warn("Unable to disable contact/lead as the Disable Contact/Lead flag is set to false. Contact/Lead details: "
					+ userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));

		}
		getLogger().debug("- disableObject()");
		return saasGuid;
	}

	private void deleteObject(SaasUserData userData) throws SaasPluginException
	{
		getLogger().debug("+ deleteObject()");
		ConnectionFields connectionFields = makeConnectionFields();
		// Also changes the caller's object before checking whether deletion is allowed.
		userData.setAccountEnabled(false);

		if (objectsCanBeDeleted(connectionFields))
		{
			try
			{
				worker.executeDeleteUser(userData, connectionFields);
				getLogger().info("Contact/Lead was successfully deleted in target");
			} catch (ServiceException e)
			{
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (ResourceException e)
			{
				throw new SaasPluginException(e.getFormattedMessage());
			}
		} else
		{
			getLogger().warn("Unable to delete contact/lead as the Delete Contact/Lead flag is set to false. Contact/Lead details: "
					+ userData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));
		}
		getLogger().debug("- deleteObject()");
	}

	private boolean objectsCanBeDisabled(ConnectionFields connectionFields)
	{
		return false;
	}

	private boolean objectsCanBeDeleted(ConnectionFields connectionFields)
	{
		// Boolean.valueOf accepts "true" in any case; "yes", an empty value or null all mean no
		// deletion.
		if (!connectionFields.containsKey(ConnectionFieldKey.DELETE_USERS.getKey()))
		{
			return false;
		} else
		{
			return Boolean.valueOf(connectionFields.get(ConnectionFieldKey.DELETE_USERS.getKey()));
		}
	}

	/**
	 * Fields are layered: saved init fields first, then current parameters override them and
	 * become the new saved list, then a cached token overrides any token in the fields.
	 */
	private ConnectionFields makeConnectionFields()
	{
		ConnectionFields connectionFields = new ConnectionFields();

		// Get the connection fields collected at startup
		if (initFieldList != null)
		{
			for (Field field : initFieldList)
			{
				connectionFields.put(field.getName(), field.getValue());
			}
		}

		// Get any newly collected connection fields from the parameters
		if (!_parameters.isEmpty())
		{
			initFieldList = _parameters.getFields();

			// If we found new connection fields, put them on top of what we
			// already have
			for (Field field : _parameters.getFields())
			{
				connectionFields.put(field.getName(), field.getValue());
			}
		}

		// For example, fields matching channel 7 with "abc" cached under "7" get "abc" as their
		// access token.
		int channelId = introspectChannelId(connectionFields);
		String accessToken = accessTokenMap.get(channelId + "");
		// Channel 0 means no match, so a token cached under "0" is never applied here.
		if (channelId != 0 && accessToken != null)
		{
			connectionFields.put(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey(), accessToken);
		}

		return connectionFields;
	}

	private void updateOAuthToken(ConnectionFields connectionFields)
	{
		// With no matching channel, the token is stored under "0", which makeConnectionFields does
		// not read back.
		String token = connectionFields.get(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());
		if (token != null)
		{
			int channelId = introspectChannelId(connectionFields);
			accessTokenMap.put(channelId + "", token);
		}
	}

	private AttributeMetadata populateAttributeMetadata(GetAttributesRequest request)
	{
		String channelId = introspectChannelId(request.getConnectionFields()) + "";
		// Example key: channel 12 with record type Lead gives "12-Lead"; a missing record type
		// falls back to Contact.
		String recordType = request.getConnectionFields().getOrDefault(ConnectionFieldKey.RECORD_TYPE.getKey(), "Contact");

		String cacheId = channelId + "-" + recordType;

		AttributeMetadata attributeMetadata = CACHE.get(cacheId);

		if (attributeMetadata == null)
		{
			logger.debug("AttributeMetadataCache: Miss");
			// On a miss, the metadata is fetched from the service on every call until the caching
			// conditions below hold.
			GetAttributesResponse attrResp = cplWorker.getAttributes(request);
			attributeMetadata = attrResp.getAttributeMetadata();

			boolean hasConnectionFields = !request.getConnectionFields().isEmpty();

			// Caches only metadata fetched with real connection fields of a saved channel and
			// without service errors. Failed, field-less or unmatched fetches are refetched every
			// time.
			if (hasConnectionFields && !"0".equals(channelId) && !attrResp.hasServiceExceptions())
			{
				logger.debug("AttributeMetadataCache: Populating");
				CACHE.put(cacheId, attributeMetadata);
			}

		}

		return attributeMetadata;
	}

	private void refreshDependencies()
	{
		// An injected worker and metadata service are kept as given.
		if (cplWorker == null)
		{
			return;
		}
		// Each refresh queries info and profiles again and takes the first profile, like the
		// no-argument constructor.
		ProvisionerInformation info = cplWorker.getInfo(new GetInfoRequest()).getInformation();
		ConnectionProfile profile = cplWorker.getConnectionProfiles(new GetConnectionProfilesRequest()).getConnectionProfiles().get(0);
		ConnectionFields cf = makeConnectionFields();
		// The base class is given the channel id resolved from the same fields that key the
		// metadata cache.
		setChannelId(introspectChannelId(cf));
		GetAttributesRequest request = new GetAttributesRequest(cf);
		AttributeMetadata attributeMetadata = populateAttributeMetadata(request);
		MetadataServiceFactory metadataServiceFactory = new SalesforceContactsMetadataServiceFactory(info, profile, attributeMetadata);
		// Both the metadata service and the new worker come from one factory, so they share the
		// same attribute metadata.
		this.metadataService = metadataServiceFactory.make();
		DefaultUserRequestBuilderFactory requestBuilderFactory = new DefaultUserRequestBuilderFactory(metadataServiceFactory,
				ResourceFieldKey.IS_ACTIVE.getLabel(), true);
		this.worker = new SalesforceContactsPluginWorker(cplWorker, requestBuilderFactory);
	}

	// Attempts to find the Channel ID by matching the 'target' of a Provisioner
	// Config to the non OauthToken
	// fields passed in the connectionFields param
	private int introspectChannelId(ConnectionFields cf)
	{
		// Null or empty fields resolve to channel 0 without scanning the configs.
		if (cf == null || cf.isEmpty())
		{
			return 0;
		}

		// Works on a copy so that removing the token leaves the caller's fields intact.
		ConnectionFields cfClone = new ConnectionFields();
		cf.forEach((cfKey, cfVal) ->
		{
			cfClone.put(cfKey, cfVal);
		});
		cfClone.remove(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());

		for (ProvisionerConfig config : ProvisionerManager.getProvisionerConfigs())
		{
			List<Channel> channels = config.getChannels();
			if (channels == null || channels.isEmpty())
			{
				continue;
			}

			for (Channel dChannel : channels)
			{
				// Reads the config's target, not the channel, so every channel of a matching
				// config compares the same way and the first channel of the first matching config
				// wins.
				List<Field> channelConnectionFields = config.getTarget().getParameterValues().getFields();
				Map<String, String> channelMap = new HashMap<>();
				channelConnectionFields.forEach(f ->
				{
					channelMap.put(f.getName(), f.getValue());
				});
				channelMap.remove(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());

				// Fields that differ only in their access token still match, because the token is
				// removed from both sides.
				if (cfClone.equals(channelMap))
				{
					return dChannel.getId();
				}
			}
		}

		return 0;
	}
}
