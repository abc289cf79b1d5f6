/*
 * Memberships declare no attributes: each build call returns a new, empty Attributes, so no two
 * calls share one instance.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.Attributes;

public class SalesforceMembershipAttributeBuilder implements AttributeBuilder {
    @Override
    public Attributes build() {
        Attributes membershipAttributes = new Attributes();
        return membershipAttributes;
    }
}
