/*
 * Keeps the provisioner information, connection profile and attribute metadata given at
 * construction. It passes them to each metadata service it makes.
 */
package com.teltatec.provisioner.saas.zscaler;

import com.teltatec.io.cpl.zscaler.metadata.AttributeMetadata;
import com.teltatec.io.cpl.zscaler.metadata.ConnectionProfile;
import com.teltatec.io.cpl.zscaler.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.zscaler.metadata.MetadataService;
import com.teltatec.prov.saas.zscaler.metadata.MetadataServiceFactory;

/**
 * Makes the connector's metadata service; every service shares the same attribute metadata.
 */
public class ZscalerMetadataServiceFactory implements MetadataServiceFactory {

    private final ProvisionerInformation info;
    private final ConnectionProfile connectionProfile;
    private final AttributeMetadata attributeMetadata;

    public ZscalerMetadataServiceFactory(ProvisionerInformation info, ConnectionProfile connectionProfile, AttributeMetadata attributeMetadata) {
        this.info = info;
        this.connectionProfile = connectionProfile;
        this.attributeMetadata = attributeMetadata;
    }

    @Override
    public MetadataService make() {
        // Each call gets a new connection-fields builder, while the information, profile and
        // metadata objects are shared by every service made.
        return new ZscalerPluginMetadataService(info, new ZscalerConnectionFieldsBuilder(), connectionProfile, attributeMetadata);
    }
}
