/*
 * Builds the HTTP client with HttpClients.createSystem, which takes its settings, such as proxies,
 * from JVM system properties; a new client comes back on each call.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.http_service;

import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.impl.client.CloseableHttpClient;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.impl.client.HttpClients;

public class SalesforceContactsHttpClientFactory implements HttpClientFactory {

    @Override
    public CloseableHttpClient buildClient() {

        return HttpClients.createSystem();

    }

}
