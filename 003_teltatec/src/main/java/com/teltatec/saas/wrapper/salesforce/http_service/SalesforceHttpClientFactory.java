/*
 * Builds a new client on every call with HttpClients.createSystem, so proxy, TLS and timeout
 * settings come from JVM system properties.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

import com.teltatec.saas.prov_salesforce.shade.org.apache.http.impl.client.CloseableHttpClient;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.impl.client.HttpClients;

public class SalesforceHttpClientFactory implements HttpClientFactory {

    @Override
    public CloseableHttpClient buildClient() {

        return HttpClients.createSystem();

    }

}
