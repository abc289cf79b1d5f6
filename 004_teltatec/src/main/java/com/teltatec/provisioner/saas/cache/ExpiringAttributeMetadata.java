package com.teltatec.provisioner.saas.cache;

import com.teltatec.io.cpl.scimprovisioner.metadata.AttributeMetadata;

/**
 * A helper class for storing cached attribute metadata together with its expiry time.
 */

public class ExpiringAttributeMetadata {

	/**
	 * An absolute time from the clock. The entry is still valid at exactly this instant and
	 * expired after it.
	 */
	private final long expiry;
	private final AttributeMetadata metadata;

	public ExpiringAttributeMetadata(long expiry, AttributeMetadata metadata){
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
