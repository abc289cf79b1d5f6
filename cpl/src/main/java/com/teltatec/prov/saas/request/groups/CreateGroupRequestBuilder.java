/*
 * Builds the create-groups request for one group from the connection fields and group data in
 * GroupRequestParameters; an empty or null GUID sends the group with no id.
 */
package com.teltatec.prov.saas.request.groups;

import com.teltatec.io.cpl.request.CreateGroupsRequest;
import com.teltatec.io.cpl.request.Request;
import com.teltatec.prov.saas.request.RequestBuilder;
import com.teltatec.prov.saas.request.RequestParameters;

public class CreateGroupRequestBuilder extends GroupRequestBuilder implements RequestBuilder {

	public CreateGroupRequestBuilder(String groupNameAttributeName) {
		super(groupNameAttributeName);
	}

	@Override
	public Request build(RequestParameters requestParameters) {
		// Any other RequestParameters type fails this cast with a ClassCastException.
		GroupRequestParameters parameters = (GroupRequestParameters) requestParameters;
		return new CreateGroupsRequest(parameters.getConnectionFields(), buildGroup(parameters.getSaasGroupData()));
	}
}
