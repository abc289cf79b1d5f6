/*
 * A single build call produces an AttributeMetadata; each implementation decides what it holds.
 */
package com.teltatec.integrations.provisioner.metadata.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.AttributeMetadata;

public interface AttributeMetadataBuilder {

    AttributeMetadata build();
}
