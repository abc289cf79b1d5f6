/*
 * Produces the connector's descriptor by copying the seven values of the single
 * PROVISIONER_INFORMATION constant into a new ProvisionerInformation on every call. The enum has
 * public setters, so the copied values are whatever the constant holds at call time. They may
 * differ from the values it was declared with.
 */
package com.teltatec.integrations.provisioner.metadata.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ProvisionerInformationKey;
import com.teltatec.io.cpl.salesforce.metadata.ProvisionerInformation;

public class SalesforceProvisionerInformationBuilder implements ProvisionerInformationBuilder {

    @Override
    public ProvisionerInformation build() {
        final ProvisionerInformation provisonerInformation = new ProvisionerInformation();
        
        provisonerInformation.setKey(ProvisionerInformationKey.PROVISIONER_INFORMATION.getKey());
        provisonerInformation.setDisplayName(ProvisionerInformationKey.PROVISIONER_INFORMATION.getDisplayName());
        provisonerInformation.setVersion(ProvisionerInformationKey.PROVISIONER_INFORMATION.getVersion());
        provisonerInformation.setImageUrl(ProvisionerInformationKey.PROVISIONER_INFORMATION.getImageUrl());
        // The three flags are read through the is-prefixed accessors. In the enum these return the
        // same fields as their get-prefixed twins.
        provisonerInformation.setIdentityProvider(ProvisionerInformationKey.PROVISIONER_INFORMATION.isIdentityProvider());
        provisonerInformation.setBaseURLRequired(ProvisionerInformationKey.PROVISIONER_INFORMATION.isBaseURLRequired());
        provisonerInformation.setConnectionInformationRequired(ProvisionerInformationKey.PROVISIONER_INFORMATION.isConnectionInformationRequired());

        return provisonerInformation;
    }


}
