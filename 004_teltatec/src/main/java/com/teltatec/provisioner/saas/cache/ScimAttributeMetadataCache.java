/*
 * Holds AttributeMetadata per channel id in a ConcurrentHashMap, each entry wrapped with an
 * absolute expiry read from an IClock. put stamps the entry with now plus one minute. get discards
 * stale entries and otherwise re-stamps the entry, so the expiry slides forward with each read.
 * getInstance hands out one shared instance, and the protected constructor accepts a different
 * clock.
 */
package com.teltatec.provisioner.saas.cache;

import com.teltatec.io.cpl.scimprovisioner.metadata.AttributeMetadata;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In memory, thread safe, cache of attribute metadata.  An entry expires
 * 1 minute after it was last put or read.
 */
public class ScimAttributeMetadataCache implements AttributeMetadataCache {
 	private static final Logger logger = LoggerFactory.getLogger(ScimAttributeMetadataCache.class);
	private static final long EXPIRY_IN_MILLIS = 60000;	
    private Map<String, ExpiringAttributeMetadata> cache = new ConcurrentHashMap<String,ExpiringAttributeMetadata>();
    private IClock clock;
    private static AttributeMetadataCache singleton = new ScimAttributeMetadataCache();
    
    private ScimAttributeMetadataCache(){
    	this.clock = new Clock();
    }

    protected ScimAttributeMetadataCache(IClock clock){
        this.clock = clock;
    }

    public synchronized static AttributeMetadataCache getInstance() {
    	return singleton;
    }

    public AttributeMetadata get(String channelId) {
        ExpiringAttributeMetadata expiryMetadata = cache.get(channelId);
        long currenttime = clock.getCurrentTimeInMilliseconds();
        if (expiryMetadata == null) {
            return null;
        }
        else if (currenttime > expiryMetadata.getExpiry()) {
        	// Removes the entry only if this same wrapper is still mapped, so a fresh put made
        	// concurrently survives.
        	cache.remove(channelId, expiryMetadata);
            return null;
        }
        else {
        	// re-put to extend the expiry on access
        	AttributeMetadata metadata = expiryMetadata.getMetadata();
        	// This replace is conditional as well: if another thread changed the entry, the
        	// refresh is skipped but the metadata is still returned.
        	cache.replace(channelId, expiryMetadata, new ExpiringAttributeMetadata(currenttime + EXPIRY_IN_MILLIS, metadata));
            return metadata;
        }
    }


    public void put(String channelId, AttributeMetadata metadata){
    	long currentTime = clock.getCurrentTimeInMilliseconds();
    	long expiryTime = currentTime + EXPIRY_IN_MILLIS;
    	logger.debug("AttributeMetadata cache expires on: " + new Date(expiryTime) );
        cache.put(channelId,new ExpiringAttributeMetadata(expiryTime, metadata));
    }
    
	public boolean clear(String channelId) {
		return cache.remove(channelId) != null;
	}
    

}
