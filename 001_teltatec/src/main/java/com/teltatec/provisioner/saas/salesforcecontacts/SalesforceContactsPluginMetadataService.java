/*
 * Supplies the plugin metadata for the Salesforce contacts provisioner on top of
 * CPLv3MetadataService. The constructor forwards all four arguments to the superclass and keeps
 * info for getName and getDescription. Default mappings and attribute descriptors are rebuilt on
 * every call from attributeMetadata's user attributes, each time with a new builder. The service
 * reports that delete is supported and disable is not.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

import com.teltatec.integrations.provisioner.salesforcecontacts.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce_contacts.metadata.AttributeMetadata;
import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ConnectionProfile;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.salesforce_contacts.metadata.CPLv3MetadataService;
import com.teltatec.prov.saas.salesforce_contacts.metadata.ConnectionFieldsBuilder;
import com.teltatec.prov.saas.salesforce_contacts.metadata.DefaultMappingsBuilder;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class SalesforceContactsPluginMetadataService extends CPLv3MetadataService {
	ProvisionerInformation info;

	public SalesforceContactsPluginMetadataService(ProvisionerInformation info,
			ConnectionFieldsBuilder connectionFieldsBuilder,
			ConnectionProfile connectionProfile,
			AttributeMetadata attributeMetadata) {
		super(info, connectionFieldsBuilder, connectionProfile, attributeMetadata);
		this.info = info;
	}

	@Override
	public Properties getDefaultMappings() {
		// A new builder is created on each call and gets a logger named after this class.
		DefaultMappingsBuilder builder = new SalesforceContactsDefaultMappingsBuilder(Logger.getLogger(getClass()));
		return builder.build(attributeMetadata.getUserAttributes());
	}

	@Override
	public List<SaasPluginFieldInfo> getAttributeDescriptors() {
		SalesforceContactsProvisionerFieldsBuilder builder = new SalesforceContactsProvisionerFieldsBuilder();
		Attributes userAttributes = attributeMetadata.getUserAttributes();
		// The group attributes are always empty here, so the descriptors come only from user
		// attributes.
		Attributes groupAttributes = new Attributes();

		// Remove the active attribute.
		userAttributes.remove(ResourceFieldKey.IS_ACTIVE.getLabel());

		// Remove the ID attribute.
		userAttributes.remove(ResourceFieldKey.ID.getLabel());

		// Both keys are removed by their ResourceFieldKey labels before the build. The builder
		// also skips ReferenceAttribute.ACTIVE's key on its own.
		return builder.build(userAttributes, groupAttributes);
	}

	@Override
	public String getName() {
		return info.getKey();
	}

	@Override
	public String getDescription() {
		return info.getDisplayName();
	}
	
	@Override
	public boolean supportsDisable() {
		// Returning false here while supportsDelete returns true means callers can delete users
		// through this plugin but cannot disable them.
		return false;
	}
	
	@Override
	public boolean supportsDelete() {
		return true;
	}
}
