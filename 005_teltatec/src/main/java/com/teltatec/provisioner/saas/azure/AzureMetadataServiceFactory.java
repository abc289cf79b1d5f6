package com.teltatec.provisioner.saas.azure;

import com.teltatec.io.cpl.azure.metadata.AttributeMetadata;
import com.teltatec.io.cpl.azure.metadata.ConnectionProfile;
import com.teltatec.io.cpl.azure.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.azure.metadata.MetadataService;
import com.teltatec.prov.saas.azure.metadata.MetadataServiceFactory;

/**
 * Makes Azure metadata services over the information, connection profile and attribute metadata
 * the worker supplied. Every service made shares that one attribute metadata.
 */
public class AzureMetadataServiceFactory implements MetadataServiceFactory {

	private final ProvisionerInformation info;
	private final ConnectionProfile connectionProfile;
	private final AttributeMetadata attributeMetadata;

	public AzureMetadataServiceFactory(ProvisionerInformation info, ConnectionProfile connectionProfile,
			AttributeMetadata attributeMetadata) {
		this.info = info;
		this.connectionProfile = connectionProfile;
		this.attributeMetadata = attributeMetadata;
	}

	@Override
	public MetadataService make() {
		return new AzurePluginMetadataService(info, new AzureConnectionFieldsBuilder(), connectionProfile, attributeMetadata);
	}
}
