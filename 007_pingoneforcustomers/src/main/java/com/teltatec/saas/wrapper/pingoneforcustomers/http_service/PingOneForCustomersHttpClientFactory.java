package com.teltatec.saas.wrapper.pingoneforcustomers.http_service;

import org.shaded.pingoneforcustomers.apache.impl.client.CloseableHttpClient;
import org.shaded.pingoneforcustomers.apache.impl.client.HttpClients;

public class PingOneForCustomersHttpClientFactory {

    /**
     * Builds a new client per call, configured from JVM system properties such as proxy and trust
     * store settings.
     */
    public CloseableHttpClient buildClient() {
        return HttpClients.createSystem();
    }
}
