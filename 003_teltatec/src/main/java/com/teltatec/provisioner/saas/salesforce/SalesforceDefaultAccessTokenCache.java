/*
 * Keeps access tokens per channel id in a map. The no-argument constructor creates a
 * ConcurrentHashMap, while the other constructor adopts the caller's map, which get and put then
 * read and write directly.
 */
package com.teltatec.provisioner.saas.salesforce;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SalesforceDefaultAccessTokenCache implements AccessTokenCache {

	private final Map<String, String> cache;

	public SalesforceDefaultAccessTokenCache() {
		cache = new ConcurrentHashMap<String, String>();
	}

	public SalesforceDefaultAccessTokenCache(Map<String, String> cache) {
		this.cache = cache;
	}

	public String get(String channelId) {
		return this.cache.get(channelId);
	}

	public void put(String channelId, String accessToken) {
		this.cache.put(channelId, accessToken);
	}

}
