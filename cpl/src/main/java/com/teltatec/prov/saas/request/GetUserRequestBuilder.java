/*
 * Builds a GetUsersRequest for one user that carries both its guid and its attributes.
 */
package com.teltatec.prov.saas.request;

import com.teltatec.io.cpl.request.ConnectionFields;
import com.teltatec.io.cpl.request.GetUsersRequest;
import com.teltatec.io.cpl.request.Request;
import com.teltatec.io.cpl.resource.ResourceAttributes;
import com.teltatec.io.cpl.resource.ResourceUniqueId;
import com.teltatec.io.cpl.resource.User;
import com.teltatec.provisioner.sdk.SaasUserData;

public class GetUserRequestBuilder implements RequestBuilder {

	@Override
	public Request build(RequestParameters requestParameters) {
		UserRequestParameters parameters = ((UserRequestParameters) requestParameters);
		SaasUserData saasUserData = parameters.getSaasUserData();
		ConnectionFields connectionFields = parameters.getConnectionFields();

		// When this comes from getUser, the guid can be an empty string if none was known, leaving
		// the email attribute as the other identifier.
		String id = saasUserData.getSaasUserGuid();
		ResourceAttributes attrs = new ResourceAttributes();
		// Only the first value of each attribute is copied; for an attribute holding two values,
		// the second is dropped.
		for (String key : saasUserData.getAttributeMap().keySet()) {
			String value = saasUserData.getAttributeFirstValue(key);
			attrs.add(key, value);
		}

		ResourceUniqueId uniqId = new ResourceUniqueId(id);
		User user = new User(attrs, uniqId);
		Request request = new GetUsersRequest(connectionFields, user);
		return request;
	}
}
