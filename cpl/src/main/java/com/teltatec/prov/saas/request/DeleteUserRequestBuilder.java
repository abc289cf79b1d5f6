package com.teltatec.prov.saas.webex.request;

import com.teltatec.io.cpl.webex.request.ConnectionFields;
import com.teltatec.io.cpl.webex.request.DeleteUsersRequest;
import com.teltatec.io.cpl.webex.request.Request;
import com.teltatec.io.cpl.webex.resource.ResourceUniqueId;
import com.teltatec.io.cpl.webex.resource.User;
import com.teltatec.provisioner.sdk.SaasUserData;

/**
 * Builds a delete request that identifies the user by SaaS GUID only.
 */
public class DeleteUserRequestBuilder implements RequestBuilder {
	@Override
	public Request build(RequestParameters requestParameters) {
		UserRequestParameters parameters = (UserRequestParameters) requestParameters;
		SaasUserData saasUserData = parameters.getSaasUserData();
		ConnectionFields connectionFields = parameters.getConnectionFields();

		// No attributes are copied, so the target sees only the id. An empty GUID is passed
		// through as is.
		ResourceUniqueId id = new ResourceUniqueId(saasUserData.getSaasUserGuid());
		User user = new User(id);

		return new DeleteUsersRequest(connectionFields, user);
	}
}
