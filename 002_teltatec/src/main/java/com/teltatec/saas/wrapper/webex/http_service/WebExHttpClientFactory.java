/*
 * Builds the HTTP client that WebExHttpService creates and closes once per request.
 */
package com.teltatec.saas.wrapper.webex.http_service;

import org.shaded.webex.apache.impl.client.CloseableHttpClient;
import org.shaded.webex.apache.impl.client.HttpClients;

public class WebExHttpClientFactory implements HttpClientFactory {

    /**
     * Returns http client.
     * @return HttpClient.
     */
    @Override
    public CloseableHttpClient buildClient() {
        // createSystem configures the client from JVM system properties, such as proxy settings.
        return HttpClients.createSystem();
    }

}
