/*
 * Composes the connector's full attribute metadata by delegating to five injected builders. One
 * supplies capabilities, one supplies enhancements, and three supply attribute definitions for
 * users, groups and memberships. Each build call creates a new AttributeMetadata, asks every
 * delegate once, and sets each result on the matching property. The delegates are fixed at
 * construction, so changing what the metadata contains means passing different builders rather
 * than editing this class.
 */
package com.teltatec.integrations.provisioner.metadata.salesforce;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.AttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.salesforce.CapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.salesforce.EnhancementBuilder;
import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;

public class SalesforceAttributeMetadataBuilder implements AttributeMetadataBuilder {
    
    private CapabilityBuilder capabilityBuilder;
    private EnhancementBuilder enhancementBuilder;
    private AttributeBuilder userAttributesBuilder;
    private AttributeBuilder groupAttributesBuilder;
    private AttributeBuilder membershipAttributesBuilder;
    
    /**
     * The constructor does not check its arguments for null; a null delegate fails only later,
     * with a NullPointerException when build calls it.
     */
    public SalesforceAttributeMetadataBuilder(final CapabilityBuilder capabilityBuilder,
            final EnhancementBuilder enhancementBuilder, final AttributeBuilder userAttributesBuilder,
            final AttributeBuilder groupAttributesBuilder, final AttributeBuilder membershipAttributesBuilder) {
        this.capabilityBuilder = capabilityBuilder;
        this.enhancementBuilder = enhancementBuilder;
        this.userAttributesBuilder = userAttributesBuilder;
        this.groupAttributesBuilder = groupAttributesBuilder;
        this.membershipAttributesBuilder = membershipAttributesBuilder;
    }

    @Override
    public AttributeMetadata build() {
        final AttributeMetadata metadata = new AttributeMetadata();
        
        // Delegates are called in this order: capabilities, enhancements, users, groups,
        // memberships. If any of them throws, the exception propagates and no metadata is
        // returned.
        metadata.setCapabilities(capabilityBuilder.build());
        metadata.setEnhancements(enhancementBuilder.build());
        metadata.setUserAttributes(userAttributesBuilder.build());
        metadata.setGroupAttributes(groupAttributesBuilder.build());
        metadata.setMembershipAttributes(membershipAttributesBuilder.build());
        return metadata;
    }

}
