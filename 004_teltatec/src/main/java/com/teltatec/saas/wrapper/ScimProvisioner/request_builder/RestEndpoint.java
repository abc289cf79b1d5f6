package com.teltatec.saas.wrapper.ScimProvisioner.request_builder;

/**
 * Supplies a path or query fragment that is appended to a base resource.
 */
public interface RestEndpoint {

    /**
     * Get this endpoint
     *
     * @return The string
     */
    public String getEndpoint();

}
