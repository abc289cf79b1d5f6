package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;

/**
 * The connector provisions no groups, so groups declare no attributes. Each call to build returns
 * a new, empty Attributes.
 */
public class SalesforceContactsGroupAttributeBuilder implements AttributeBuilder {
    @Override
    public Attributes build() {
        Attributes groupAttributes = new Attributes();
        return groupAttributes;
    }
}
