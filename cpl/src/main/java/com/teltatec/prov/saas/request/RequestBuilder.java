/*
 * Contract for turning request parameters into one provisioning request.
 */
package com.teltatec.prov.saas.request;

import com.teltatec.io.cpl.request.Request;

public interface RequestBuilder {
	Request build(RequestParameters requestParameters);
}
