/*
 * Gson-mapped wrapper holding the single group object found under a JSON "group" key.
 */
package com.teltatec.saas.wrapper.azure;

import org.shaded.azure.gson.annotations.SerializedName;

public class AzureGroupContainer {

	@SerializedName("group")
	private GroupProfile group;

	public GroupProfile getGroup() {
		return group;
	}

	public void setGroup(GroupProfile group) {
		this.group = group;
	}

}
