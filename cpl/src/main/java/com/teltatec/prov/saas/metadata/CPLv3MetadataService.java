package com.teltatec.prov.saas.metadata;

import com.teltatec.io.cpl.metadata.AttributeMetadata;
import com.teltatec.io.cpl.metadata.ConnectionProfile;
import com.teltatec.io.cpl.metadata.ProvisionerInformation;

import java.util.List;

import org.sourceid.saml20.adapter.gui.FieldDescriptor;

/**
 * Answers from the worker's own metadata: the connection form from the connection profile, and the
 * attribute metadata. Each part answers the rest itself (name, description, fields, default
 * mappings, disable and delete) and keeps the provisioner information for that.
 */
public abstract class CPLv3MetadataService implements MetadataService {
	private final ConnectionFieldsBuilder connectionFieldsBuilder;
	private final ConnectionProfile connectionProfile;
	protected AttributeMetadata attributeMetadata;

	public CPLv3MetadataService(ProvisionerInformation provisionerInformation,
			ConnectionFieldsBuilder connectionFieldsBuilder, ConnectionProfile connectionProfile,
			AttributeMetadata attributeMetadata) {
		this.connectionFieldsBuilder = connectionFieldsBuilder;
		this.connectionProfile = connectionProfile;
		this.attributeMetadata = attributeMetadata;
	}

	@Override
	public List<FieldDescriptor> getConnectionDescriptors() {
		return connectionFieldsBuilder.build(connectionProfile.getConnectionAttributes());
	}

	@Override
	public AttributeMetadata getAttributeMetadata() {
		return attributeMetadata;
	}
}
