package com.teltatec.prov.saas.request.groups;

import com.teltatec.io.cpl.request.ConnectionFields;
import com.teltatec.prov.saas.request.RequestParameters;
import com.teltatec.provisioner.sdk.SaasGroupData;

/**
 * Pairs the connection fields with the group data. The group request builders cast to this type
 * and read both.
 */
public class GroupRequestParameters implements RequestParameters {
	private final ConnectionFields connectionFields;
	private final SaasGroupData saasGroupData;

	public GroupRequestParameters(ConnectionFields connectionFields, SaasGroupData saasGroupData) {
		this.connectionFields = connectionFields;
		this.saasGroupData = saasGroupData;
	}

	public ConnectionFields getConnectionFields() {
		return connectionFields;
	}

	public SaasGroupData getSaasGroupData() {
		return saasGroupData;
	}
}
