package com.teltatec.prov.saas.metadata;

import com.teltatec.io.cpl.metadata.AttributeMetadata;
import com.teltatec.io.cpl.metadata.ConnectionProfile;
import com.teltatec.io.cpl.metadata.ProvisionerInformation;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

/**
 * Answers from the worker's own metadata: the connection form from the connection profile, the
 * fields and default mappings from the attribute metadata. It reports disable as supported and
 * delete as not.
 */
public class CPLv3MetadataService implements MetadataService {
	private final ProvisionerInformation provisionerInformation;
	private final ConnectionFieldsBuilder connectionFieldsBuilder;
	private final ConnectionProfile connectionProfile;
	protected AttributeMetadata attributeMetadata;

	public CPLv3MetadataService(ProvisionerInformation provisionerInformation,
			ConnectionFieldsBuilder connectionFieldsBuilder, ConnectionProfile connectionProfile,
			AttributeMetadata attributeMetadata) {
		this.provisionerInformation = provisionerInformation;
		this.connectionFieldsBuilder = connectionFieldsBuilder;
		this.connectionProfile = connectionProfile;
		this.attributeMetadata = attributeMetadata;
	}

	@Override
	public List<FieldDescriptor> getConnectionDescriptors() {
		return connectionFieldsBuilder.build(connectionProfile.getConnectionAttributes());
	}

	@Override
	public String getName() {
		return provisionerInformation.getKey();
	}

	@Override
	public String getDescription() {
		return provisionerInformation.getDisplayName();
	}

	@Override
	public List<SaasPluginFieldInfo> getAttributeDescriptors() {
		return new CPLv3ProvisionerFieldsBuilder().build(attributeMetadata.getUserAttributes(),
				attributeMetadata.getGroupAttributes());
	}

	@Override
	public Properties getDefaultMappings() {
		return new GenericDefaultMappingsBuilder(Logger.getLogger(getClass()))
				.build(attributeMetadata.getUserAttributes());
	}

	@Override
	public boolean supportsDisable() {
		return true;
	}

	@Override
	public boolean supportsDelete() {
		return false;
	}

	@Override
	public AttributeMetadata getAttributeMetadata() {
		return attributeMetadata;
	}
}
