/*
 * A single build call produces the connector's ProvisionerInformation; ProvisionerInformationKey
 * holds the identity values.
 */
package com.teltatec.integrations.provisioner.metadata.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.ProvisionerInformation;

public interface ProvisionerInformationBuilder {

    ProvisionerInformation build();
}
