package com.teltatec.integrations.provisioner.metadata.enhancement.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.Enhancements;

public class SalesforceContactsEnhancementBuilder implements EnhancementBuilder {

    /**
     * Always returns a new, empty Enhancements object: the connector has none.
     */
    @Override
    public Enhancements build() {
        return new Enhancements();
    }
}
