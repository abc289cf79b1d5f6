package com.teltatec.prov.saas.webex.request;

import com.teltatec.io.cpl.webex.request.CheckConnectionRequest;
import com.teltatec.io.cpl.webex.request.ConnectionFields;
import com.teltatec.io.cpl.webex.request.Request;

/**
 * Builds a connection-check request from the connection fields alone. No user data is read.
 */
public class CheckConnectionRequestBuilder implements RequestBuilder {

	@Override
	public Request build(RequestParameters requestParameters) {
		// Callers must pass UserRequestParameters. Any other RequestParameters type throws
		// ClassCastException here.
		UserRequestParameters parameters = ((UserRequestParameters) requestParameters);
		ConnectionFields connectionFields = parameters.getConnectionFields();
		return new CheckConnectionRequest(connectionFields);
	}

}
