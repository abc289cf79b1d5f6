/*
 * Contract for any source that assembles a complete AttributeMetadata object.
 */
package com.teltatec.integrations.provisioner.metadata.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;

public interface AttributeMetadataBuilder {

    AttributeMetadata build();
}
