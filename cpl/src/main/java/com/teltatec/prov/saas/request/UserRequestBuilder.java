/*
 * Base for builders that turn SaasUserData into ResourceAttributes for a user request.
 * buildAttributes first sets the activation attribute from the account's enabled flag. It then
 * keeps only metadata attributes that have a value in the user data, and finally fills each kept
 * key from the user data's value list.
 */
package com.teltatec.prov.saas.request;

import com.teltatec.io.cpl.metadata.Attributes;
import com.teltatec.io.cpl.resource.ResourceAttributes;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.util.List;
import java.util.Set;

public abstract class UserRequestBuilder {
	private String activationAttributeName;
	/**
	 * When true, the activation attribute holds the enabled flag as it is; when false, it holds
	 * the inverse.
	 */
	private boolean activeState;

	protected UserRequestBuilder(String activationAttributeName, boolean activeState) {
		this.activationAttributeName = activationAttributeName;
		this.activeState = activeState;
	}

	protected ResourceAttributes buildAttributes(SaasUserData saasUserData, Attributes attributes) {
		String active = null;
		ResourceAttributes userAttributes = new ResourceAttributes();
		// For example, an enabled account gives "true" when activeState is true and "false" when
		// activeState is false.
		if (activeState) {
			active = saasUserData.isAccountEnabled() + "";
		} else {
			active = !saasUserData.isAccountEnabled() + "";
		}
		// This also writes the value into the caller's SaasUserData, in place of any value it
		// carried, so the object passed in is changed. populate below then copies this same value back.
		saasUserData.getAttributeMap().remove(activationAttributeName);
		saasUserData.addAttribute(activationAttributeName, active);
		userAttributes.add(activationAttributeName, active);

		// Empty strings are placeholders marking the keys that populate should fill. Metadata
		// attributes with no first value in the user data get no entry, and user data keys outside
		// the metadata, apart from the activation attribute, are dropped.
		for (String attributeKey : attributes.keySet()) {
			if (attributeExistsInSaasUserData(saasUserData, attributeKey)) {
				userAttributes.add(attributeKey, new String());
			}
		}

		userAttributes = populate(saasUserData, userAttributes);
		return userAttributes;
	}

	/**
	 * Adds every value the user data holds for each key that already has an entry, including the
	 * activation attribute, so multi-valued attributes pass on all their values.
	 */
	private ResourceAttributes populate(SaasUserData saasUserData, ResourceAttributes userAttributes) {
		Set<String> attributeKeys = saasUserData.getAttributeMap().keySet();
		for (String key : attributeKeys) {
			if (userAttributes.get(key) != null) {
				userAttributes.add(key, (List) saasUserData.getAttributeValues(key));
			}
		}
		return userAttributes;
	}

	/**
	 * Presence means a non-null first value, not merely a key in the map.
	 */
	private boolean attributeExistsInSaasUserData(SaasUserData saasUserData, String attributeKey) {
		return saasUserData.getAttributeFirstValue(attributeKey) != null;
	}
}
