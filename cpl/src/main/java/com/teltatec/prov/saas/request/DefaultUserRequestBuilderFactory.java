package com.teltatec.prov.saas.request;

import com.teltatec.io.cpl.metadata.Attributes;
import com.teltatec.io.cpl.metadata.BaseAttribute;
import com.teltatec.io.cpl.metadata.CapabilityType;
import com.teltatec.io.cpl.metadata.ReferenceAttribute;
import com.teltatec.prov.saas.metadata.MetadataServiceFactory;

import java.util.Arrays;

/**
 * Makes the user request builders from the user attributes of the provisioner's metadata.
 * activationAttributeName names the attribute that carries whether the account is enabled;
 * activeState is the value it has for an enabled account.
 */
public class DefaultUserRequestBuilderFactory implements RequestBuilderFactory {
	private final Attributes userAttributes;
	private final String activationAttributeName;
	private final boolean activeState;

	/**
	 * The activation attribute is the user attribute that refers to ReferenceAttribute.ACTIVE, else
	 * "active"; it is "true" for an enabled account.
	 */
	public DefaultUserRequestBuilderFactory(MetadataServiceFactory metadataServiceFactory) {
		this(metadataServiceFactory, null, true);
	}

	public DefaultUserRequestBuilderFactory(MetadataServiceFactory metadataServiceFactory,
			String activationAttributeName, boolean activeState) {
		Attributes attributes = metadataServiceFactory.make().getAttributeMetadata().getUserAttributes();
		this.userAttributes = attributes == null ? new Attributes() : attributes;
		this.activationAttributeName = activationAttributeName == null ? findActivationAttributeName()
				: activationAttributeName;
		this.activeState = activeState;
	}

	public String getActivationAttributeName() {
		return activationAttributeName;
	}

	public boolean isActiveState() {
		return activeState;
	}

	@Override
	public RequestBuilder make(CapabilityType capabilityType) {
		switch (capabilityType) {
		case CHECK_CONNECTION:
			return new CheckConnectionRequestBuilder();
		case GET_USERS:
			return new GetUserRequestBuilder();
		case CREATE_USERS:
			return new CreateUserRequestBuilder(userAttributes, activationAttributeName, activeState);
		case UPDATE_USERS:
			return new UpdateUserRequestBuilder(userAttributes, activationAttributeName, activeState);
		case DELETE_USERS:
			return new DeleteUserRequestBuilder();
		default:
			return null;
		}
	}

	private String findActivationAttributeName() {
		for (BaseAttribute attribute : userAttributes.values()) {
			String[] references = attribute.getReferenceAttributes();
			if (references != null && Arrays.asList(references).contains(ReferenceAttribute.ACTIVE.getKey())) {
				return attribute.getKey();
			}
		}
		return ReferenceAttribute.ACTIVE.getKey();
	}
}
