/*
 * Group metadata consists of one string attribute: the display name. It is creatable and updatable
 * and required on both create and update. It is not marked unique or sensitive. It is linked to
 * the DISPLAY_NAME reference attribute.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.azure;

import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.io.cpl.azure.metadata.Attributes;
import com.teltatec.io.cpl.azure.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.azure.metadata.StringAttribute;

public class AzureGroupAttributeBuilder implements AttributeBuilder {
    @Override
    public Attributes build(){
        Attributes attributes = new Attributes();
        StringAttribute attribute = new StringAttribute(ResourceFieldKey.DISPLAY_NAME.getLabel());
        attribute.setDisplayName(ResourceFieldKey.DISPLAY_NAME.getDisplayLabel());
        // Not unique, so two groups may share a display name as far as this metadata declares.
        attribute.setUnique(false);
        attribute.setCreatable(true);
        attribute.setUpdateable(true);
        attribute.setRequiredOnCreate(true);
        attribute.setRequiredOnUpdate(true);
        attribute.setSensitive(false);
        attribute.setReferenceAttribute(ReferenceAttribute.DISPLAY_NAME.getKey());
        attributes.add(attribute);
        return attributes;
    }
}
