package com.teltatec.prov.saas.metadata;

import com.teltatec.io.cpl.metadata.AttributeMetadata;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.List;
import java.util.Properties;

import org.sourceid.saml20.adapter.gui.FieldDescriptor;

/**
 * Answers the host's questions about the plug-in: its name, its connection form, its attribute
 * fields and default mappings, and whether it disables or deletes users.
 */
public interface MetadataService {
	List<FieldDescriptor> getConnectionDescriptors();

	String getName();

	String getDescription();

	List<SaasPluginFieldInfo> getAttributeDescriptors();

	Properties getDefaultMappings();

	boolean supportsDisable();

	boolean supportsDelete();

	AttributeMetadata getAttributeMetadata();
}
