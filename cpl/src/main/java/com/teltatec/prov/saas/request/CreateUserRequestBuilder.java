package com.teltatec.prov.saas.request;

import com.teltatec.io.cpl.metadata.Attributes;
import com.teltatec.io.cpl.metadata.BaseAttribute;
import com.teltatec.io.cpl.request.ConnectionFields;
import com.teltatec.io.cpl.request.CreateUsersRequest;
import com.teltatec.io.cpl.request.Request;
import com.teltatec.io.cpl.resource.ResourceAttributes;
import com.teltatec.io.cpl.resource.ResourceUniqueId;
import com.teltatec.io.cpl.resource.User;
import com.teltatec.provisioner.sdk.SaasUserData;

/**
 * Builds a create request that sends every attribute not marked as not creatable, every attribute
 * required on create, plus the activation attribute.
 */
public class CreateUserRequestBuilder extends UserRequestBuilder implements RequestBuilder {
	private final Attributes userAttributes;

	public CreateUserRequestBuilder(Attributes userAttributes, String activationAttributeName, boolean activeState) {
		super(activationAttributeName, activeState);
		this.userAttributes = userAttributes;
	}

	@Override
	public Request build(RequestParameters requestParameters) {
		// An attribute whose creatable flag is not given counts as creatable.
		Attributes creatableAttributes = new Attributes();
		for (BaseAttribute attribute : userAttributes.values()) {
			if (!Boolean.FALSE.equals(attribute.isCreatable()) || Boolean.TRUE.equals(attribute.isRequiredOnCreate())) {
				creatableAttributes.add(attribute);
			}
		}

		UserRequestParameters parameters = ((UserRequestParameters) requestParameters);
		SaasUserData saasUserData = parameters.getSaasUserData();
		ConnectionFields connectionFields = parameters.getConnectionFields();

		ResourceAttributes attrs = buildAttributes(saasUserData, creatableAttributes);

		// A new user has no id in the service yet, unless the plug-in already set one.
		String guid = saasUserData.getSaasUserGuid();
		ResourceUniqueId id = guid == null || guid.isEmpty() ? null : new ResourceUniqueId(guid);
		return new CreateUsersRequest(connectionFields, new User(attrs, id));
	}
}
