package com.teltatec.integrations.provisioner.azure;

import com.teltatec.saas.definition.azure.SaasUserGroupApi;

import org.shaded.azure.apache.http.client.HttpClient;

/**
 * Creates SaasUserGroupApi instances, optionally for a given HttpClient.
 */
public interface SaasFactory {
	/**
	 * Builds an API without a caller-supplied HTTP client.
	 */
	SaasUserGroupApi make();
	SaasUserGroupApi make(HttpClient httpClient);
}
