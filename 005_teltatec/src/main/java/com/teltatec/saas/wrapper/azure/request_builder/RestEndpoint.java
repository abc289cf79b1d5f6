/*
 * Interface whose single getter returns an endpoint path format string.
 */
package com.teltatec.saas.wrapper.azure.request_builder;

public abstract interface RestEndpoint
{
    public String getEndpoint();
}
