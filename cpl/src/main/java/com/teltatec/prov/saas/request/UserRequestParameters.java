/*
 * Immutable pair of connection fields and user data handed to each request builder. Both
 * references are stored as given, so changes a builder makes to the SaasUserData, as
 * buildAttributes does, are seen by the caller.
 */
package com.teltatec.prov.saas.request;

import com.teltatec.io.cpl.request.ConnectionFields;
import com.teltatec.provisioner.sdk.SaasUserData;

public class UserRequestParameters implements RequestParameters {
	private final ConnectionFields connectionFields;
	private final SaasUserData saasUserData;

	public UserRequestParameters(ConnectionFields connectionFields, SaasUserData saasUserData) {
		this.connectionFields = connectionFields;
		this.saasUserData = saasUserData;
	}

	public ConnectionFields getConnectionFields() {
		return connectionFields;
	}

	public SaasUserData getSaasUserData() {
		return saasUserData;
	}
}
