/*
 * Supplies the closeable HTTP client that each WebEx request builds and then closes.
 */
package com.teltatec.saas.wrapper.webex.http_service;

import org.shaded.webex.apache.impl.client.CloseableHttpClient;

public interface HttpClientFactory {

    CloseableHttpClient buildClient();

}
