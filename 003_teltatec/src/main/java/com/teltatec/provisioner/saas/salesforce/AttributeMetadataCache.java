/*
 * Declares a per-channel cache of attribute metadata keyed by channel id, with lookup, store and
 * removal.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;

public interface AttributeMetadataCache {
	AttributeMetadata get(String channelId);
	void put(String channelId, AttributeMetadata value);
	boolean clear(String channelId);
}
