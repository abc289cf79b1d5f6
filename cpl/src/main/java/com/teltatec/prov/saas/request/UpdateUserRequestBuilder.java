package com.teltatec.prov.saas.request;

import com.teltatec.io.cpl.metadata.Attributes;
import com.teltatec.io.cpl.metadata.BaseAttribute;
import com.teltatec.io.cpl.request.ConnectionFields;
import com.teltatec.io.cpl.request.Request;
import com.teltatec.io.cpl.request.UpdateUsersRequest;
import com.teltatec.io.cpl.resource.ResourceAttributes;
import com.teltatec.io.cpl.resource.ResourceUniqueId;
import com.teltatec.io.cpl.resource.User;
import com.teltatec.provisioner.sdk.SaasUserData;

/**
 * Builds an update request that sends only attributes marked updateable or required on update,
 * plus the activation attribute.
 */
public class UpdateUserRequestBuilder extends UserRequestBuilder implements RequestBuilder {
	private final Attributes userAttributes;

	public UpdateUserRequestBuilder(Attributes userAttributes, String activationAttributeName, boolean activeState) {
		super(activationAttributeName, activeState);
		this.userAttributes = userAttributes;
	}

	@Override
	public Request build(RequestParameters requestParameters) {
		// The filter is rebuilt from the metadata on every call. An attribute that is neither
		// updateable nor required on update is never sent, even when the user data holds a value
		// for it. A flag left unset counts as false.
		Attributes updateableAttributes = new Attributes();
		for (String userAttributeKey : userAttributes.keySet()) {
			BaseAttribute attribute = userAttributes.get(userAttributeKey);
			boolean updateable = Boolean.TRUE.equals(attribute.isUpdateable());
			boolean required = Boolean.TRUE.equals(attribute.isRequiredOnUpdate());
			if (required || updateable) {
				updateableAttributes.add(attribute);
			}
		}

		UserRequestParameters parameters = ((UserRequestParameters) requestParameters);
		SaasUserData saasUserData = parameters.getSaasUserData();
		ConnectionFields connectionFields = parameters.getConnectionFields();

		// The result holds only filter keys that have a value in the user data, plus the
		// activation attribute.
		ResourceAttributes attrs = buildAttributes(saasUserData, updateableAttributes);

		// The user is addressed by its SaaS GUID.
		User user = new User(attrs, new ResourceUniqueId(saasUserData.getSaasUserGuid()));
		return new UpdateUsersRequest(connectionFields, user);
	}
}
