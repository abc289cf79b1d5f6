/*
 * Contract for a builder whose build() produces an Attributes object.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;

public interface AttributeBuilder {
	public Attributes build();
}
