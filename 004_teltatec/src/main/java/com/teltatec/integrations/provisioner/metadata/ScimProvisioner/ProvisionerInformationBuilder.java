package com.teltatec.integrations.provisioner.metadata.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.ProvisionerInformation;

/**
 *  Builds provisioner information for the SCIM connector instance
 */
public interface ProvisionerInformationBuilder {

    /**
     * Implemented by a class that copies every value from a single ProvisionerInformationKey
     * constant.
     */
    public ProvisionerInformation build();
}
