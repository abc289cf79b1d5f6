/*
 * Extends the user request builder factory with group capabilities. make answers the four group
 * capability types itself and hands every other type to the parent, which returns null for types
 * it does not know either. The group name attribute is fixed at construction and shared by each
 * group builder made.
 */
package com.teltatec.prov.saas.request.groups;

import com.teltatec.io.cpl.metadata.CapabilityType;
import com.teltatec.prov.saas.metadata.MetadataServiceFactory;
import com.teltatec.prov.saas.request.DefaultUserRequestBuilderFactory;
import com.teltatec.prov.saas.request.RequestBuilder;

/**
 * Makes the user request builders as DefaultUserRequestBuilderFactory does, and the group request
 * builders, which put the group name under groupNameAttributeName.
 */
public class GroupUserRequestBuilderFactory extends DefaultUserRequestBuilderFactory
		implements GroupRequestBuilderFactory {
	private final String groupNameAttributeName;

	public GroupUserRequestBuilderFactory(MetadataServiceFactory metadataServiceFactory, String groupNameAttributeName) {
		// Passing null makes the parent look up the activation attribute among the user
		// attributes.
		this(metadataServiceFactory, null, Boolean.TRUE, groupNameAttributeName);
	}

	/**
	 * A null activeState counts as true.
	 */
	public GroupUserRequestBuilderFactory(MetadataServiceFactory metadataServiceFactory, String activationAttributeName,
			Boolean activeState, String groupNameAttributeName) {
		// Null and TRUE both become true; only FALSE gives false.
		super(metadataServiceFactory, activationAttributeName, !Boolean.FALSE.equals(activeState));
		this.groupNameAttributeName = groupNameAttributeName;
	}

	@Override
	public RequestBuilder make(CapabilityType capabilityType) {
		switch (capabilityType) {
		case GET_GROUPS:
			return new GetGroupRequestBuilder(groupNameAttributeName);
		case CREATE_GROUPS:
			return new CreateGroupRequestBuilder(groupNameAttributeName);
		case UPDATE_GROUPS:
			return new UpdateGroupRequestBuilder(groupNameAttributeName);
		case DELETE_GROUPS:
			return new DeleteGroupRequestBuilder(groupNameAttributeName);
		default:
			return super.make(capabilityType);
		}
	}
}
