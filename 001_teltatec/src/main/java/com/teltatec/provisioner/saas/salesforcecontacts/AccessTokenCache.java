/*
 * Holds one access token string per channel id, stored with put and read with get.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

public interface AccessTokenCache {
	String get(String channelId);
	void put(String channelId, String value);
}
