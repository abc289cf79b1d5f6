/*
 * Keeps access tokens keyed by channel id. The no-argument constructor uses a ConcurrentHashMap.
 * The other constructor keeps the caller's map as its store, so every get and put goes straight to
 * that map.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SalesforceContactsDefaultAccessTokenCache implements AccessTokenCache {

	private final Map<String,String> cache;
	
	public SalesforceContactsDefaultAccessTokenCache(){
		cache = new ConcurrentHashMap<String,String>();
	}
	
	public SalesforceContactsDefaultAccessTokenCache(Map<String,String> cache){
		this.cache = cache;
	}
	
	@Override
	public String get(String channelId) {
		return this.cache.get(channelId);
	}

	@Override
	public void put(String channelId, String accessToken) {
		this.cache.put(channelId, accessToken);
	}
}
