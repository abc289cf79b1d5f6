/*
 * Declares a builder that produces an Attributes object through one build method.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.webex;

import com.teltatec.io.cpl.webex.metadata.Attributes;

public interface AttributeBuilder {
	
	public Attributes build();
	
}
