/*
 * Assembles an AttributeMetadata by delegating each of its five sections to a separate builder:
 * capabilities, enhancements, and the user, group and membership attributes. The component
 * builders are passed in once through the constructor and kept in fields. build() then calls each
 * one in turn and stores its result on a new AttributeMetadata. No builder is checked for null, so
 * a null one surfaces as a NullPointerException on the first build() call, not at construction.
 */
package com.teltatec.integrations.provisioner.metadata.ScimProvisioner;

import com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner.AttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.ScimProvisioner.CapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.ScimProvisioner.EnhancementBuilder;
import com.teltatec.io.cpl.scimprovisioner.metadata.AttributeMetadata;

/**
 *  Builds the SCIM connector's metadata object
 */
public class ScimProvisionerAttributeMetadataBuilder implements AttributeMetadataBuilder {

    private CapabilityBuilder capabilityBuilder;
    
    private EnhancementBuilder enhancementBuilder;
    
    /**
     * The three attribute builders share the AttributeBuilder type, so swapping their constructor
     * arguments still compiles but puts, for example, group attributes into the user section.
     */
    private AttributeBuilder userAttributesBuilder;
    
    private AttributeBuilder groupAttributesBuilder;
    
    private AttributeBuilder membershipAttributesBuilder;

    /**
     * Creates the metadata builder from its component builders
     * @param capabilityBuilder
     * @param enhancementBuilder
     * @param userAttributesBuilder
     * @param groupAttributesBuilder
     * @param membershipAttributesBuilder
     */
    public ScimProvisionerAttributeMetadataBuilder(
            CapabilityBuilder capabilityBuilder, EnhancementBuilder enhancementBuilder,
            AttributeBuilder userAttributesBuilder, AttributeBuilder groupAttributesBuilder,
            AttributeBuilder membershipAttributesBuilder) {
        this.capabilityBuilder = capabilityBuilder;
        this.enhancementBuilder = enhancementBuilder;
        this.userAttributesBuilder = userAttributesBuilder;
        this.groupAttributesBuilder = groupAttributesBuilder;
        this.membershipAttributesBuilder = membershipAttributesBuilder;
    }

    /**
     * Builds the metadata object
     * @return metadata
     */
    @Override
    public AttributeMetadata build() {
        //Use chain of builders to build AttributeMetadata
        AttributeMetadata  metadata = new AttributeMetadata();
        // Each builder runs exactly once per build() and none receives another's output, so the
        // order below matters only if a builder has side effects of its own.
        metadata.setCapabilities(capabilityBuilder.build());
        metadata.setEnhancements(enhancementBuilder.build());
        metadata.setUserAttributes(userAttributesBuilder.build());
        metadata.setGroupAttributes(groupAttributesBuilder.build());
        metadata.setMembershipAttributes(membershipAttributesBuilder.build());

        return metadata;
    }

}
