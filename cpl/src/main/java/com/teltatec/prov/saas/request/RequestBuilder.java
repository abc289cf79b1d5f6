package com.teltatec.prov.saas.webex.request;

import com.teltatec.io.cpl.webex.request.Request;

/**
 * Turns plugin-side parameters into the request object for one operation.
 */
public interface RequestBuilder {
	Request build(RequestParameters requestParameters);
}
