/*
 * Builds the delete-groups request for one group from the connection fields and group data in
 * GroupRequestParameters; an empty or null GUID sends the group with no id.
 */
package com.teltatec.prov.saas.request.groups;

import com.teltatec.io.cpl.request.DeleteGroupsRequest;
import com.teltatec.io.cpl.request.Request;
import com.teltatec.prov.saas.request.RequestBuilder;
import com.teltatec.prov.saas.request.RequestParameters;

public class DeleteGroupRequestBuilder extends GroupRequestBuilder implements RequestBuilder {

	public DeleteGroupRequestBuilder(String groupNameAttributeName) {
		super(groupNameAttributeName);
	}

	@Override
	public Request build(RequestParameters requestParameters) {
		// Any other RequestParameters type fails this cast with a ClassCastException.
		GroupRequestParameters parameters = (GroupRequestParameters) requestParameters;
		return new DeleteGroupsRequest(parameters.getConnectionFields(), buildGroup(parameters.getSaasGroupData()));
	}
}
