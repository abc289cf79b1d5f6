/*
 * Fills a ProvisionerInformation object from the single PROVISIONER_INFORMATION constant of
 * ProvisionerInformationKey. It copies the key, display name, version, image URL and three boolean
 * flags field by field. Each build call creates a new object. Because the enum exposes setters,
 * the values copied are whatever the constant holds when build is called, which may differ from
 * its constructor defaults.
 */
package com.teltatec.integrations.provisioner.metadata.webex;

import com.teltatec.integrations.provisioner.webex.ProvisionerInformationKey;
import com.teltatec.io.cpl.webex.metadata.ProvisionerInformation;

public class WebExProvisionerInformationBuilder implements ProvisionerInformationBuilder
{
    /**
     * @see com.teltatec.integrations.provisioner.metadata.webex.ProvisionerInformationBuilder#build()
     */
    @Override
    public ProvisionerInformation build()
    {
        ProvisionerInformation provisonerInformation = new ProvisionerInformation();
        provisonerInformation.setKey(ProvisionerInformationKey.PROVISIONER_INFORMATION.getKey());
        provisonerInformation.setDisplayName(ProvisionerInformationKey.PROVISIONER_INFORMATION.getDisplayName());
        provisonerInformation.setVersion(ProvisionerInformationKey.PROVISIONER_INFORMATION.getVersion());
        provisonerInformation.setImageUrl(ProvisionerInformationKey.PROVISIONER_INFORMATION.getImageUrl());
        // With the constant's defaults, the identity provider, base URL required and connection
        // information required flags all come out true.
        provisonerInformation
                .setIdentityProvider(ProvisionerInformationKey.PROVISIONER_INFORMATION.isIdentityProvider());
        provisonerInformation.setBaseURLRequired(ProvisionerInformationKey.PROVISIONER_INFORMATION.isBaseURLRequired());
        provisonerInformation
                .setConnectionInformationRequired(ProvisionerInformationKey.PROVISIONER_INFORMATION
                        .isConnectionInformationRequired());
        return provisonerInformation;
    }
}
