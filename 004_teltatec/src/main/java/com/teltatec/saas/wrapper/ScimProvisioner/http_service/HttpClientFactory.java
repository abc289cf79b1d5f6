/*
 * Abstraction for producing the HTTP client that each service request builds, uses and closes.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.http_service;

import com.teltatec.saas.scim_provisioner.shade.org.apache.http.impl.client.CloseableHttpClient;

public interface HttpClientFactory {

    public CloseableHttpClient buildClient();
}
