/*
 * Immutable pair of an AttributeMetadata and its expiry value; both fields are final, set once in
 * the constructor, and never checked against a clock here.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.AttributeMetadata;

public class ExpiringAttributeMetadata {

	private final long expiry;
	private final AttributeMetadata metadata;

	public ExpiringAttributeMetadata(long expiry, AttributeMetadata metadata) {
		this.expiry = expiry;
		this.metadata = metadata;
	}

	public long getExpiry() {
		return expiry;
	}

	public AttributeMetadata getMetadata() {
		return metadata;
	}

}
