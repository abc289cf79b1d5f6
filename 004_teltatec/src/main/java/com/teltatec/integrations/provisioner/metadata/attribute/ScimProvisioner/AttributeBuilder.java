package com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;

/**
 * One instance each builds the user, group and membership sections of the attribute metadata.
 */
public interface AttributeBuilder {
    /**
     * Build the metadata based on the model attrs
     * @return metadata
     */
    public Attributes build();
}
