/*
 * Supplies the request builder that handles a given capability type.
 */
package com.teltatec.prov.saas.request;

import com.teltatec.io.cpl.metadata.CapabilityType;

public interface RequestBuilderFactory {
	RequestBuilder make(CapabilityType capabilityType);
}
