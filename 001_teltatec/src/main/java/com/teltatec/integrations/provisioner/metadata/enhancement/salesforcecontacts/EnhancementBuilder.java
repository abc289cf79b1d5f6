package com.teltatec.integrations.provisioner.metadata.enhancement.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.Enhancements;

/**
 * Supplies the enhancements that SalesforceContactsAttributeMetadataBuilder places in the
 * attribute metadata.
 */
public interface EnhancementBuilder {

    Enhancements build();
}
