/*
 * Builds the plug-in's metadata service. The worker information, connection profile and attribute
 * metadata are captured once, at construction, and make() passes them to a new
 * SalesforceContactsPluginMetadataService. So every service made from one factory reads the same
 * attribute metadata object.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.AttributeMetadata;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ConnectionProfile;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.salesforce_contacts.metadata.MetadataService;
import com.teltatec.prov.saas.salesforce_contacts.metadata.MetadataServiceFactory;

/**
 * Makes the plug-in's metadata service from the worker's information, connection profile and
 * attribute metadata. Every service made shares the given attribute metadata.
 */
public class SalesforceContactsMetadataServiceFactory implements MetadataServiceFactory {

	private final ProvisionerInformation info;
	private final ConnectionProfile connectionProfile;
	private final AttributeMetadata attributeMetadata;

	public SalesforceContactsMetadataServiceFactory(ProvisionerInformation info, ConnectionProfile connectionProfile,
			AttributeMetadata attributeMetadata) {
		this.info = info;
		this.connectionProfile = connectionProfile;
		this.attributeMetadata = attributeMetadata;
	}

	@Override
	public MetadataService make() {
		// Each call makes a fresh SalesforceConnectionFieldsBuilder. The info, profile and
		// metadata passed along are the same instances on every call.
		return new SalesforceContactsPluginMetadataService(info, new SalesforceConnectionFieldsBuilder(), connectionProfile,
				attributeMetadata);
	}
}
