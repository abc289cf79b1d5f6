/*
 * Contract for anything that supplies an endpoint path string.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.request_builder;

public interface RestEndpoint {

	public String getEndpoint();
}
