/*
 * Builds the get-groups request for one group from the connection fields and group data in
 * GroupRequestParameters; the group name is always sent, and the id only when the GUID is
 * non-empty.
 */
package com.teltatec.prov.saas.request.groups;

import com.teltatec.io.cpl.request.GetGroupsRequest;
import com.teltatec.io.cpl.request.Request;
import com.teltatec.prov.saas.request.RequestBuilder;
import com.teltatec.prov.saas.request.RequestParameters;

public class GetGroupRequestBuilder extends GroupRequestBuilder implements RequestBuilder {

	public GetGroupRequestBuilder(String groupNameAttributeName) {
		super(groupNameAttributeName);
	}

	@Override
	public Request build(RequestParameters requestParameters) {
		// Any other RequestParameters type fails this cast with a ClassCastException.
		GroupRequestParameters parameters = (GroupRequestParameters) requestParameters;
		return new GetGroupsRequest(parameters.getConnectionFields(), buildGroup(parameters.getSaasGroupData()));
	}
}
