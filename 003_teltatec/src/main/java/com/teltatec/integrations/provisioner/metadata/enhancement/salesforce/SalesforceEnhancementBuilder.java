package com.teltatec.integrations.provisioner.metadata.enhancement.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.Enhancements;

public class SalesforceEnhancementBuilder implements EnhancementBuilder {

    /**
     * Always returns a new, empty Enhancements object, never null.
     */
    @Override
    public Enhancements build() {
        Enhancements enhancements = new Enhancements();
        // this is where we would add enhancements if we had any.

        return enhancements;
    }
}
