/*
 * Per-channel store of AttributeMetadata: get reads, put stores, and clear removes a channel's
 * entry and returns a boolean.
 */
package com.teltatec.provisioner.saas.cache;

import com.teltatec.io.cpl.scimprovisioner.metadata.AttributeMetadata;

/**
 * Service for caching of metadata attributes.
 * 
 */
public interface AttributeMetadataCache {
	
	public AttributeMetadata get(String channelId);

	public void put(String channelId, AttributeMetadata metadata);
	
	public boolean clear(String channelId);

}
