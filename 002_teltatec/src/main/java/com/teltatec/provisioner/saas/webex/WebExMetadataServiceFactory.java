/*
 * Keeps the provisioner information, connection profile and attribute metadata given at
 * construction. Each call to make wraps them in a new WebExPluginMetadataService together with a
 * new WebExConnectionFieldsBuilder. The three values are stored as given and are shared by every
 * service it makes.
 */
package com.teltatec.provisioner.saas.webex;

import com.teltatec.io.cpl.webex.metadata.AttributeMetadata;
import com.teltatec.io.cpl.webex.metadata.ConnectionProfile;
import com.teltatec.io.cpl.webex.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.webex.metadata.MetadataService;
import com.teltatec.prov.saas.webex.metadata.MetadataServiceFactory;

/**
 * Makes the WebEx metadata service from the metadata that the WebEx worker reported.
 */
public class WebExMetadataServiceFactory implements MetadataServiceFactory {

	private final ProvisionerInformation info;
	private final ConnectionProfile profile;
	private final AttributeMetadata attributeMetadata;

	public WebExMetadataServiceFactory(ProvisionerInformation info, ConnectionProfile profile,
			AttributeMetadata attributeMetadata) {
		this.info = info;
		this.profile = profile;
		this.attributeMetadata = attributeMetadata;
	}

	@Override
	public MetadataService make() {
		return new WebExPluginMetadataService(info, new WebExConnectionFieldsBuilder(), profile, attributeMetadata);
	}
}
