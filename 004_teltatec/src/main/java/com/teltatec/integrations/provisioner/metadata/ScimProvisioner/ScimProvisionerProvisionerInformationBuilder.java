/*
 * Produces the connector's ProvisionerInformation by copying seven values from the single
 * ProvisionerInformationKey.PROVISIONER_INFORMATION constant: the key, display name, version and
 * image URL, plus the identity-provider, base-URL-required and connection-information-required
 * flags. The builder holds no state, so every build() call returns a new object with the same
 * contents.
 */
package com.teltatec.integrations.provisioner.metadata.ScimProvisioner;

import com.teltatec.integrations.provisioner.ScimProvisioner.ProvisionerInformationKey;
import com.teltatec.io.cpl.scimprovisioner.metadata.ProvisionerInformation;

/**
 *  Builds the SCIM connector's provisioning information
 */
public class ScimProvisionerProvisionerInformationBuilder implements ProvisionerInformationBuilder {

    @Override
    public ProvisionerInformation build() {
        // Creating a new instance on each call means a caller that modifies its result does not
        // affect later builds.
        ProvisionerInformation provisonerInformation = new ProvisionerInformation();
        provisonerInformation.setKey(ProvisionerInformationKey.PROVISIONER_INFORMATION.getKey());
        provisonerInformation.setDisplayName(ProvisionerInformationKey.PROVISIONER_INFORMATION.getDisplayName());
        provisonerInformation.setVersion(ProvisionerInformationKey.PROVISIONER_INFORMATION.getVersion());
        provisonerInformation.setImageUrl(ProvisionerInformationKey.PROVISIONER_INFORMATION.getImageUrl());
        provisonerInformation.setIdentityProvider(ProvisionerInformationKey.PROVISIONER_INFORMATION.isIdentityProvider());
        provisonerInformation.setBaseURLRequired(ProvisionerInformationKey.PROVISIONER_INFORMATION.isBaseURLRequired());
        provisonerInformation.setConnectionInformationRequired(ProvisionerInformationKey.PROVISIONER_INFORMATION.isConnectionInformationRequired());
        return provisonerInformation;
    }
}
