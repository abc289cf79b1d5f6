package com.teltatec.integrations.provisioner.metadata.capability.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.Capabilities;

/**
 * Supplies the capabilities that SalesforceContactsAttributeMetadataBuilder places in the
 * attribute metadata.
 */
public interface CapabilityBuilder {

    Capabilities build();
}
