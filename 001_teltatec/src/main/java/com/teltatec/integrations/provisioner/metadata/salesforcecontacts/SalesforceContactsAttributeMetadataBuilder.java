/*
 * Keeps five builder references fixed at construction and, on every build, asks each one for its
 * part and stores the result in the matching field of a new AttributeMetadata. Nothing else is
 * stored, so one instance can serve any number of builds.
 */
package com.teltatec.integrations.provisioner.metadata.salesforcecontacts;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.AttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.salesforcecontacts.CapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.salesforcecontacts.EnhancementBuilder;
import com.teltatec.io.cpl.salesforce_contacts.metadata.AttributeMetadata;

/**
 * Combines the five injected builders into one AttributeMetadata. The three AttributeBuilder slots
 * feed user, group and membership attributes respectively.
 */
public class SalesforceContactsAttributeMetadataBuilder implements AttributeMetadataBuilder {

    private CapabilityBuilder capabilityBuilder;
    private EnhancementBuilder enhancementBuilder;
    private AttributeBuilder userAttributesBuilder;
    private AttributeBuilder groupAttributesBuilder;
    private AttributeBuilder membershipAttributesBuilder;

    /**
     * The three AttributeBuilder parameters share one type, so swapping the user and group
     * arguments compiles but puts each schema in the other slot; pass them in the order user,
     * group, membership.
     */
    public SalesforceContactsAttributeMetadataBuilder(final CapabilityBuilder capabilityBuilder,
            final EnhancementBuilder enhancementBuilder, final AttributeBuilder userAttributesBuilder,
            final AttributeBuilder groupAttributesBuilder, final AttributeBuilder membershipAttributesBuilder) {
        this.capabilityBuilder = capabilityBuilder;
        this.enhancementBuilder = enhancementBuilder;
        this.userAttributesBuilder = userAttributesBuilder;
        this.groupAttributesBuilder = groupAttributesBuilder;
        this.membershipAttributesBuilder = membershipAttributesBuilder;
    }

    /**
     * Calls every delegate again on each invocation, so each result is a new object.
     */
    @Override
    public AttributeMetadata build() {
        final AttributeMetadata metadata = new AttributeMetadata();

        // The constructor checks no argument for null, so a null builder surfaces here as a
        // NullPointerException. Delegates run in this order, and an exception from any of them
        // ends the call with nothing returned.
        metadata.setCapabilities(capabilityBuilder.build());
        metadata.setEnhancements(enhancementBuilder.build());
        metadata.setUserAttributes(userAttributesBuilder.build());
        metadata.setGroupAttributes(groupAttributesBuilder.build());
        metadata.setMembershipAttributes(membershipAttributesBuilder.build());
        return metadata;
    }

}
