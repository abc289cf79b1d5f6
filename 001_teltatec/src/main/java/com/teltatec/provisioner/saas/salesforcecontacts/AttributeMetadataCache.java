package com.teltatec.provisioner.saas.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.AttributeMetadata;

/**
 * Store of attribute metadata by cache id; clear reports whether an entry existed.
 */
public interface AttributeMetadataCache {
	AttributeMetadata get(String cacheId);
	void put(String cacheId, AttributeMetadata value);
	boolean clear(String cacheId);
}
