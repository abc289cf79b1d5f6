/*
 * Builds a DeleteUsersRequest for one user identified only by its SaaS guid; attributes in the
 * user data are not sent.
 */
package com.teltatec.prov.saas.request;

import com.teltatec.io.cpl.request.ConnectionFields;
import com.teltatec.io.cpl.request.DeleteUsersRequest;
import com.teltatec.io.cpl.request.Request;
import com.teltatec.io.cpl.resource.ResourceUniqueId;
import com.teltatec.io.cpl.resource.User;
import com.teltatec.provisioner.sdk.SaasUserData;

public class DeleteUserRequestBuilder implements RequestBuilder {
	@Override
	public Request build(RequestParameters requestParameters) {
		UserRequestParameters parameters = (UserRequestParameters) requestParameters;
		SaasUserData saasUserData = parameters.getSaasUserData();
		ConnectionFields connectionFields = parameters.getConnectionFields();

		// The guid is used as given, so an empty or null guid reaches the request unchanged.
		ResourceUniqueId id = new ResourceUniqueId(saasUserData.getSaasUserGuid());
		User user = new User(id);

		return new DeleteUsersRequest(connectionFields, user);
	}
}
