/*
 * Holds the target information, connection profile and attribute metadata given at construction
 * and passes them, with a new SalesforceConnectionFieldsBuilder, to a
 * SalesforcePluginMetadataService each time make is called.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfile;
import com.teltatec.io.cpl.salesforce.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.salesforce.metadata.MetadataService;
import com.teltatec.prov.saas.salesforce.metadata.MetadataServiceFactory;

/**
 * Makes the Salesforce metadata service for the given target information, connection profile and
 * attribute metadata.
 */
public class SalesforceMetadataServiceFactory implements MetadataServiceFactory {

    private final ProvisionerInformation info;
    private final ConnectionProfile connectionProfile;
    private final AttributeMetadata attributeMetadata;

    public SalesforceMetadataServiceFactory(ProvisionerInformation info, ConnectionProfile connectionProfile,
            AttributeMetadata attributeMetadata) {
        this.info = info;
        this.connectionProfile = connectionProfile;
        this.attributeMetadata = attributeMetadata;
    }

    @Override
    public MetadataService make() {
        // Each call returns a new service, but every service from one factory receives the same
        // three object references.
        return new SalesforcePluginMetadataService(info, new SalesforceConnectionFieldsBuilder(), connectionProfile, attributeMetadata);
    }
}
