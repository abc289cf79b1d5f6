package com.teltatec.integrations.provisioner.metadata.attribute.azure;

import com.teltatec.io.cpl.azure.metadata.Attributes;

/**
 * Returns a new, empty Attributes on each call, so nothing is shared between callers.
 */
public class AzureMembershipAttributeBuilder implements AttributeBuilder {
    @Override
    public Attributes build(){
        Attributes attributes = new Attributes();
        // A Membership Resource does not need to be associated with any attributes.
        return attributes;
    }
}
