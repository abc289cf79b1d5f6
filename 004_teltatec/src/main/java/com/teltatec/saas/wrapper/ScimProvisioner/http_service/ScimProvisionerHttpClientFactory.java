/*
 * Supplies Apache HttpClient instances built with HttpClients.createSystem, which configures the
 * client from JVM system properties such as proxy settings.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.http_service;

import com.teltatec.saas.scim_provisioner.shade.org.apache.http.impl.client.CloseableHttpClient;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.impl.client.HttpClients;

public class ScimProvisionerHttpClientFactory implements HttpClientFactory {
    
    @Override
    public CloseableHttpClient buildClient() {
    	return HttpClients.createSystem();
    }
}
