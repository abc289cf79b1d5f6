/*
 * Holds the provisioner information, connection profile and attribute metadata passed to the
 * constructor and, on each call to make, combines them with a new connection-fields builder into a
 * ScimProvisionerPluginMetadataService. Nothing else is kept, so repeated calls give separate
 * services that share the same three metadata objects.
 */
package com.teltatec.provisioner.saas.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.AttributeMetadata;
import com.teltatec.io.cpl.scimprovisioner.metadata.ConnectionProfile;
import com.teltatec.io.cpl.scimprovisioner.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.scimprovisioner.metadata.MetadataService;
import com.teltatec.prov.saas.scimprovisioner.metadata.MetadataServiceFactory;

/**
 * Makes the SCIM metadata service from the worker's provisioner information, its first connection
 * profile and the attribute metadata, with the SCIM connection form.
 */
public class ScimProvisionerMetadataServiceFactory implements MetadataServiceFactory {

    private final ProvisionerInformation info;
    private final ConnectionProfile connectionProfile;
    private final AttributeMetadata attributeMetadata;

    public ScimProvisionerMetadataServiceFactory(ProvisionerInformation info, ConnectionProfile connectionProfile,
            AttributeMetadata attributeMetadata) {
        this.info = info;
        this.connectionProfile = connectionProfile;
        this.attributeMetadata = attributeMetadata;
    }

    @Override
    public MetadataService make() {
        // The argument order differs from the constructor's: the fields builder goes second,
        // between the information and the profile.
        return new ScimProvisionerPluginMetadataService(this.info, new ScimProvisionerConnectionFieldsBuilder(),
                this.connectionProfile, this.attributeMetadata);
    }
}
