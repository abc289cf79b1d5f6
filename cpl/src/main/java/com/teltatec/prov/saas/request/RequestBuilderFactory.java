package com.teltatec.prov.saas.webex.request;

import com.teltatec.io.cpl.webex.metadata.CapabilityType;

public interface RequestBuilderFactory {
	/**
	 * Returns the request builder to use for the given capability type.
	 */
	RequestBuilder make(CapabilityType capabilityType);
}
