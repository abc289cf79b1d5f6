/*
 * Caches attribute metadata by id, and each entry expires 60 seconds after it was last stored or
 * read. put stamps an entry with now plus EXPIRY_IN_MILLIS. get returns null for a missing or
 * expired entry and drops the expired one; on a hit it renews the expiry, so the timeout slides.
 * The shared singleton uses the system Clock and a synchronized map. The public constructor takes
 * any IClock, so tests can control time, and uses a plain HashMap.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.AttributeMetadata;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SalesforceContactsAttributeMetadataCache implements AttributeMetadataCache {
	private static final long EXPIRY_IN_MILLIS = 1000 * 60; // Expire after 60
															// seconds

	Logger logger = LoggerFactory.getLogger(getClass());

	private Map<String, ExpiringAttributeMetadata> cache;
	private IClock clock;
	private static AttributeMetadataCache singleton = new SalesforceContactsAttributeMetadataCache();
	
	private SalesforceContactsAttributeMetadataCache(){
		cache = Collections.synchronizedMap(new ConcurrentHashMap<String, ExpiringAttributeMetadata>());
		clock = new Clock();
	}
	
	public SalesforceContactsAttributeMetadataCache(IClock clock){
		cache = new HashMap<String, ExpiringAttributeMetadata>();
		this.clock = clock;
	}

	public static synchronized AttributeMetadataCache getInstance() {
		return singleton;
	}
	
	@Override
	public AttributeMetadata get(String cacheId) {
		ExpiringAttributeMetadata expiryMetadata = cache.get(cacheId);
		long currenttime = clock.getCurrentTimeInMilliseconds();
		if (expiryMetadata == null) {
			// Cache key not found.
			return null;
		}
		// The comparison is strict, so an entry stored at 1000 (expiry 61000) is still served at
		// 61000 and renewed to 121000, but returns null at 61001.
		if (currenttime > expiryMetadata.getExpiry()) {
			// Cache key found but is expired.
			cache.remove(cacheId, expiryMetadata);
			return null;
		}
		// Cache key found and not expired.
		AttributeMetadata metadata = expiryMetadata.getMetadata();
		// The conditional replace renews only if the entry is unchanged, so a concurrent put is
		// not overwritten by the renewal.
		cache.replace(cacheId, expiryMetadata, new ExpiringAttributeMetadata(currenttime + EXPIRY_IN_MILLIS, metadata));
		return metadata;
	}

	@Override
	public void put(String cacheId, AttributeMetadata metadata) {
		long currentTime = clock.getCurrentTimeInMilliseconds();
		long expiryTime = currentTime + EXPIRY_IN_MILLIS;
		logger.debug("AttributeMetadata cache expires on: " + new Date(expiryTime));
		cache.put(cacheId, new ExpiringAttributeMetadata(expiryTime, metadata));
	}
	
	@Override
	public boolean clear(String cacheId) {
		return (cache.remove(cacheId) != null);
	}
}
