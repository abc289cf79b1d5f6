/*
 * Supplies the Azure plugin's metadata to the framework. Name and description are read from the
 * stored ProvisionerInformation, and default mappings come from AzureDefaultMappingsBuilder.
 * Attribute descriptors are built from the user attributes minus three of them, with an empty
 * group attribute set.
 */
package com.teltatec.provisioner.saas.azure;

import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.io.cpl.azure.metadata.AttributeMetadata;
import com.teltatec.io.cpl.azure.metadata.Attributes;
import com.teltatec.io.cpl.azure.metadata.ConnectionProfile;
import com.teltatec.io.cpl.azure.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.azure.metadata.CPLv3MetadataService;
import com.teltatec.prov.saas.azure.metadata.CPLv3ProvisionerFieldsBuilder;
import com.teltatec.prov.saas.azure.metadata.ConnectionFieldsBuilder;
import com.teltatec.prov.saas.azure.metadata.DefaultMappingsBuilder;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class AzurePluginMetadataService extends CPLv3MetadataService {

	/**
	 * Held here because getName and getDescription read it; the same object is also passed to the
	 * parent.
	 */
	ProvisionerInformation info;
	
	public AzurePluginMetadataService(
			ProvisionerInformation info,
			ConnectionFieldsBuilder connectionFieldsBuilder, ConnectionProfile connectionProfile,
			AttributeMetadata attributeMetadata) {
		super(info, connectionFieldsBuilder, connectionProfile, attributeMetadata);
		this.info = info;
	}

	@Override
	public Properties getDefaultMappings() {
		// A fresh builder with this class's logger is created on every call.
		DefaultMappingsBuilder builder = new AzureDefaultMappingsBuilder(Logger.getLogger(this.getClass()));
		return builder.build(attributeMetadata.getUserAttributes());
	}

	@Override
	public List<SaasPluginFieldInfo> getAttributeDescriptors() {
		CPLv3ProvisionerFieldsBuilder builder = new CPLv3ProvisionerFieldsBuilder();
		Attributes userAttributes = attributeMetadata.getUserAttributes();
		// Left empty, so no group attribute descriptors are produced.
		Attributes groupAttributes =  new Attributes();
		// These three are the same fields whose saas mappings AzureDefaultMappingsBuilder removes,
		// so they neither get descriptors nor default mappings.
		userAttributes.remove(ResourceFieldKey.ACCOUNT_ENABLED.getLabel());
		userAttributes.remove(ResourceFieldKey.MEMBER_OF.getLabel());
		userAttributes.remove(ResourceFieldKey.PASSWORD_PROFILE.getLabel());
		return builder.build(userAttributes, groupAttributes);
	}


	@Override
	public String getName() {
		return this.info.getKey();
	}


	@Override
	public String getDescription() {
		return this.info.getDisplayName();
	}


	/**
	 * Disable and delete are both reported as supported.
	 */
	@Override
	public boolean supportsDisable() {
		return true;
	}


	@Override
	public boolean supportsDelete() {
		return true;
	}	
}
