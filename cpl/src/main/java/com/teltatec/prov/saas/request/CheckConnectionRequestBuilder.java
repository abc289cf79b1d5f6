/*
 * Wraps the connection fields from UserRequestParameters in a CheckConnectionRequest; any other
 * RequestParameters type fails the cast with ClassCastException.
 */
package com.teltatec.prov.saas.request;

import com.teltatec.io.cpl.request.CheckConnectionRequest;
import com.teltatec.io.cpl.request.ConnectionFields;
import com.teltatec.io.cpl.request.Request;

public class CheckConnectionRequestBuilder implements RequestBuilder {

	@Override
	public Request build(RequestParameters requestParameters) {
		UserRequestParameters parameters = ((UserRequestParameters) requestParameters);
		ConnectionFields connectionFields = parameters.getConnectionFields();
		return new CheckConnectionRequest(connectionFields);
	}

}
