/*
 * Contract for objects that produce a set of resource attribute metadata.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.azure;

import com.teltatec.io.cpl.azure.metadata.Attributes;

public interface AttributeBuilder {
    Attributes build();
}
