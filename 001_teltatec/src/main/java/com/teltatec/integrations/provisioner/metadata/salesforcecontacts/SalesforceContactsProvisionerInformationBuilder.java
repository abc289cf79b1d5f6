/*
 * Builds a new ProvisionerInformation on each call and fills its seven fields from the enum
 * constant, so changing the connector's identity or flags means editing that constant, not this
 * class.
 */
package com.teltatec.integrations.provisioner.metadata.salesforcecontacts;

import com.teltatec.integrations.provisioner.salesforcecontacts.ProvisionerInformationKey;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ProvisionerInformation;

/**
 * Copies every field from the single PROVISIONER_INFORMATION constant.
 */
public class SalesforceContactsProvisionerInformationBuilder implements ProvisionerInformationBuilder {

    @Override
    public ProvisionerInformation build() {
        final ProvisionerInformation provisonerInformation = new ProvisionerInformation();

        provisonerInformation.setKey(ProvisionerInformationKey.PROVISIONER_INFORMATION.getKey());
        provisonerInformation.setDisplayName(ProvisionerInformationKey.PROVISIONER_INFORMATION.getDisplayName());
        provisonerInformation.setVersion(ProvisionerInformationKey.PROVISIONER_INFORMATION.getVersion());
        // The constant's image URL is null, so the result carries no image.
        provisonerInformation.setImageUrl(ProvisionerInformationKey.PROVISIONER_INFORMATION.getImageUrl());
        // The constant sets identity provider to true and both requirement flags to false.
        provisonerInformation.setIdentityProvider(ProvisionerInformationKey.PROVISIONER_INFORMATION.isIdentityProvider());
        provisonerInformation.setBaseURLRequired(ProvisionerInformationKey.PROVISIONER_INFORMATION.isBaseURLRequired());
        provisonerInformation.setConnectionInformationRequired(ProvisionerInformationKey.PROVISIONER_INFORMATION.isConnectionInformationRequired());

        // Callers receive an object that no other call shares.
        return provisonerInformation;
    }

}
