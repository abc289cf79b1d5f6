package com.teltatec.integrations.provisioner.salesforce;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission set ids assigned to one user.
 */
public class UserPermissionSets {

	private String userId;

	private final List<String> permissionSets = new ArrayList<String>();

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns the list itself, so callers add to it directly.
	 */
	public List<String> getPermissionSets() {
		return permissionSets;
	}
}
