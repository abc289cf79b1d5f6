package com.teltatec.prov.saas.request.groups;

import com.teltatec.io.cpl.resource.Group;
import com.teltatec.io.cpl.resource.ResourceAttributes;
import com.teltatec.io.cpl.resource.ResourceUniqueId;
import com.teltatec.provisioner.sdk.SaasGroupData;

/**
 * Turns group data into a CPL group: its name under the group name attribute, and its GUID as the
 * id when it has one. Members are not sent.
 */
public abstract class GroupRequestBuilder {
	private final String groupNameAttributeName;

	protected GroupRequestBuilder(String groupNameAttributeName) {
		this.groupNameAttributeName = groupNameAttributeName;
	}

	protected Group buildGroup(SaasGroupData saasGroupData) {
		ResourceAttributes attrs = new ResourceAttributes();
		attrs.add(groupNameAttributeName, saasGroupData.getName());
		String guid = saasGroupData.getGuid();
		return new Group(attrs, guid == null || guid.isEmpty() ? null : new ResourceUniqueId(guid));
	}
}
