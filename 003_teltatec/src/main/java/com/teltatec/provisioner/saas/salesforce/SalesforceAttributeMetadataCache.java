/*
 * Keeps attribute metadata per channel id with a sliding 60-second lifetime: put stamps an entry
 * with now plus the lifetime, each successful get re-stamps it from the injected clock, and a get
 * on an expired entry removes it and returns null. Shared use goes through getInstance, whose
 * instance uses the system clock, while the public constructor accepts any IClock and backs the
 * cache with a plain HashMap.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SalesforceAttributeMetadataCache implements AttributeMetadataCache {

    Logger logger = LoggerFactory.getLogger(this.getClass());

	private Map<String, ExpiringAttributeMetadata> cache;
	private IClock clock;

	/**
	 * Lifetime of an entry in milliseconds, counted from the last put or successful get.
	 */
	private static final long EXPIRY_IN_MILLIS = 60000l;

	/**
	 * Built eagerly at class load with the private constructor, so getInstance needs no lazy
	 * creation.
	 */
	private static AttributeMetadataCache singleton = new SalesforceAttributeMetadataCache();

	private SalesforceAttributeMetadataCache() {

		cache = Collections.synchronizedMap(new ConcurrentHashMap<String, ExpiringAttributeMetadata>());
		clock = new Clock();
	}

	public SalesforceAttributeMetadataCache(IClock clock) {
		// Unlike the private constructor, this map is not wrapped for synchronization.
		cache = new HashMap<String, ExpiringAttributeMetadata>();
		this.clock = clock;
	}

	public synchronized static AttributeMetadataCache getInstance() {
		return singleton;
	}

	@Override
	public AttributeMetadata get(String channelId) {
		ExpiringAttributeMetadata expiryMetadata = cache.get(channelId);
		long currenttime = clock.getCurrentTimeInMilliseconds();

		if (expiryMetadata == null) {
			return null;

		} else if (currenttime > expiryMetadata.getExpiry()) {
			// Conditional removal drops the entry only if it is still the one read above, so a
			// newer put that landed in between survives.
			cache.remove(channelId, expiryMetadata);
			return null;

		} else {
			AttributeMetadata metadata = expiryMetadata.getMetadata();
			// Extends the lifetime from now rather than from the old expiry, and the conditional
			// replace leaves a concurrent newer entry untouched. Example: put at 1000 gives expiry
			// 61000; a get at 61000 still hits because the test is strictly greater and moves the
			// expiry to 121000, while a first get at 61001 would miss and evict.
			cache.replace(channelId, expiryMetadata, new ExpiringAttributeMetadata(currenttime + EXPIRY_IN_MILLIS, metadata));
			return metadata;
		}
	}

	@Override
	public void put(String channelId, AttributeMetadata metadata) {
		long currentTime = clock.getCurrentTimeInMilliseconds();

		long expiryTime = currentTime + EXPIRY_IN_MILLIS;
		logger.debug("AttributeMetadata cache expires on: " + new Date(expiryTime));

		cache.put(channelId, new ExpiringAttributeMetadata(expiryTime, metadata));
	}

	@Override
	public boolean clear(String channelId) {
		// Returns true only when an entry existed for the channel, whether or not it had expired.
		return cache.remove(channelId) != null;
	}

}
