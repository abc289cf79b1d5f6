/*
 * Builds the CloseableHttpClient that callers use and must close.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

import com.teltatec.saas.prov_salesforce.shade.org.apache.http.impl.client.CloseableHttpClient;

public interface HttpClientFactory {
    CloseableHttpClient buildClient();
}
