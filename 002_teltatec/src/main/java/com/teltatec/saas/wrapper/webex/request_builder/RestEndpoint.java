/*
 * Declares one accessor that yields an endpoint as a string.
 */
package com.teltatec.saas.wrapper.webex.request_builder;

public interface RestEndpoint {


	public String getEndpoint();

}
