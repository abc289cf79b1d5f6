package com.teltatec.integrations.provisioner.metadata.webex;

import com.teltatec.integrations.provisioner.metadata.attribute.webex.AttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.webex.CapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.webex.EnhancementBuilder;
import com.teltatec.io.cpl.webex.metadata.AttributeMetadata;

/**
 * Holds the three part builders and calls each of them again on every build, so the result
 * reflects their state at that moment.
 */
public class WebExAttributeMetadataBuilder implements AttributeMetadataBuilder
{
    private CapabilityBuilder capabilityBuilder;
    private EnhancementBuilder enhancementBuilder;
    private AttributeBuilder userAttributesBuilder;

    /**
     * Constructor for the WebExAttributeMetadataBuilder.
     * @param capabilityBuilder - Used to build the capabilities of the Metadata.
     * @param enhancementBuilder - Used to build the enhancements of the Metadata.
     * @param userAttributesBuilder - Used to build the Attributes of the Metadata.
     */
    public WebExAttributeMetadataBuilder(CapabilityBuilder capabilityBuilder, EnhancementBuilder enhancementBuilder,
            AttributeBuilder userAttributesBuilder)
    {
        // No null checks are made here. A null builder fails with a NullPointerException only when
        // build() runs.
        this.capabilityBuilder = capabilityBuilder;
        this.enhancementBuilder = enhancementBuilder;
        this.userAttributesBuilder = userAttributesBuilder;
    }

    /**
     * @see com.teltatec.integrations.provisioner.metadata.webex.AttributeMetadataBuilder#build()
     */
    @Override
    public AttributeMetadata build()
    {
        // A new AttributeMetadata is made on each call, so separate builds never share one
        // instance.
        AttributeMetadata metadata = new AttributeMetadata();
        metadata.setCapabilities(capabilityBuilder.build());
        metadata.setEnhancements(enhancementBuilder.build());
        metadata.setUserAttributes(userAttributesBuilder.build());

        return metadata;
    }
}
