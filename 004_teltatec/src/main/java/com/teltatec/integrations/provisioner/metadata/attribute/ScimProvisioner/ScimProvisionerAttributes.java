/*
 * Groups attribute descriptions into three maps from string keys to ScimProvisionerAttribute, one
 * each for users, groups and memberships. The ignoreUnknown annotation makes Jackson skip JSON
 * properties that have no matching field instead of failing during deserialization.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * A class representing the SCIM Provisioner Attributes object.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScimProvisionerAttributes {
	
	/**
	 * All three maps stay null until set, and each getter returns the stored map itself, not a
	 * copy.
	 */
	private Map<String, ScimProvisionerAttribute> userAttributes;
	
	private Map<String, ScimProvisionerAttribute> groupAttributes;
	
	private Map<String, ScimProvisionerAttribute> membershipAttributes;

	public Map<String, ScimProvisionerAttribute> getUserAttributes() {
		return userAttributes;
	}

	public void setUserAttributes(Map<String, ScimProvisionerAttribute> userAttributes) {
		this.userAttributes = userAttributes;
	}

	public Map<String, ScimProvisionerAttribute> getGroupAttributes() {
		return groupAttributes;
	}

	public void setGroupAttributes(Map<String, ScimProvisionerAttribute> groupAttributes) {
		this.groupAttributes = groupAttributes;
	}

	public Map<String, ScimProvisionerAttribute> getMembershipAttributes() {
		return membershipAttributes;
	}

	public void setMembershipAttributes(Map<String, ScimProvisionerAttribute> membershipAttributes) {
		this.membershipAttributes = membershipAttributes;
	}
}
