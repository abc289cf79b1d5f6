/*
 * Contract for any source that produces the ProvisionerInformation descriptor.
 */
package com.teltatec.integrations.provisioner.metadata.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.ProvisionerInformation;

public interface ProvisionerInformationBuilder {

    ProvisionerInformation build();
}
