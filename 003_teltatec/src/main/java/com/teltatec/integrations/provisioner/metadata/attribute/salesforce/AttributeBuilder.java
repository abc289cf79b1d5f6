/*
 * A single build call produces an Attributes; SalesforceMembershipAttributeBuilder returns an
 * empty one.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.Attributes;

public interface AttributeBuilder {
	public Attributes build();
}
