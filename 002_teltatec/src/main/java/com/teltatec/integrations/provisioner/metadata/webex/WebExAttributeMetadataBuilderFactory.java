/*
 * Wires the WebEx metadata builder together. Each call to make constructs one new capability
 * builder, one new enhancement builder and one new user-attribute builder, and hands them to a
 * WebExAttributeMetadataBuilder. That builder's build method later calls each of them in turn to
 * fill an AttributeMetadata. Builders returned by separate calls share no parts.
 */
package com.teltatec.integrations.provisioner.metadata.webex;

import com.teltatec.integrations.provisioner.metadata.attribute.webex.AttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.webex.WebExUserAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.webex.CapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.webex.WebExCapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.webex.EnhancementBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.webex.WebExEnhancementBuilder;

public class WebExAttributeMetadataBuilderFactory implements AttributeMetadataBuilderFactory
{
    /**
     * @see com.teltatec.integrations.provisioner.metadata.webex.AttributeMetadataBuilderFactory#make()
     */
    @Override
    public AttributeMetadataBuilder make()
    {
        CapabilityBuilder capabilityBuilder = new WebExCapabilityBuilder();
        EnhancementBuilder enhancementBuilder = new WebExEnhancementBuilder();
        AttributeBuilder userAttributesBuilder = new WebExUserAttributeBuilder();
        // The arguments must follow the constructor's order: capabilities, then enhancements, then
        // user attributes.
        return new WebExAttributeMetadataBuilder(capabilityBuilder, enhancementBuilder, userAttributesBuilder);
    }
}
