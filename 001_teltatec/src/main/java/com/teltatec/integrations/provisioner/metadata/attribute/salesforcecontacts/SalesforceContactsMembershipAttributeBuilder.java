/*
 * Builds the membership attribute metadata as a new Attributes collection on every call, adding no
 * attributes to it.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;

public class SalesforceContactsMembershipAttributeBuilder implements AttributeBuilder {
    @Override
    public Attributes build() {
        Attributes membershipAttributes = new Attributes();
        return membershipAttributes;
    }
}
