package com.teltatec.saas.wrapper.salesforce.request_builder;

/**
 * Interface to hold the SaaS endpoint
 */
public interface RestEndpoint {

    /**
     * @return the SaaS endpoint string
     */
    String getEndpoint();
}
