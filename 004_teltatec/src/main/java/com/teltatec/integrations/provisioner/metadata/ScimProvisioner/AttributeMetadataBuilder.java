package com.teltatec.integrations.provisioner.metadata.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.AttributeMetadata;

/**
 *  Builds attribute metadata for the SCIM connector instance based on the model attrs
 */
public interface AttributeMetadataBuilder {
    /**
     * Implementations assemble the full metadata; the SCIM one builds a new object on every call.
     */
    public AttributeMetadata build();
}
