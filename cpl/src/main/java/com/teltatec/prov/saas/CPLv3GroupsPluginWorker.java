/*
 * Extends the user plug-in worker with reading, creating, updating and deleting one group. Each
 * call wraps the group data and connection fields in GroupRequestParameters, lets the inherited
 * build choose the request for the capability, and sends it through the inherited send, which
 * throws the first service exception. Only the first group attempt of the response is read, and
 * checked throws that attempt's first resource exception before any result is taken from it.
 */
package com.teltatec.prov.saas;

import com.teltatec.io.cpl.IWorker;
import com.teltatec.io.cpl.exception.ResourceException;
import com.teltatec.io.cpl.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.exception.ServiceException;
import com.teltatec.io.cpl.metadata.CapabilityType;
import com.teltatec.io.cpl.request.ConnectionFields;
import com.teltatec.io.cpl.request.GetGroupsRequest;
import com.teltatec.io.cpl.resource.Group;
import com.teltatec.io.cpl.response.CreateGroupsResponse;
import com.teltatec.io.cpl.response.DeleteGroupsResponse;
import com.teltatec.io.cpl.response.GetGroupsResponse;
import com.teltatec.io.cpl.response.GroupAttempt;
import com.teltatec.io.cpl.response.UpdateGroupsResponse;
import com.teltatec.prov.saas.request.groups.GroupRequestBuilderFactory;
import com.teltatec.prov.saas.request.groups.GroupRequestParameters;
import com.teltatec.provisioner.sdk.SaasGroupData;

/**
 * Adds the group calls. Unlike a user, a group that is not found is a ResourceNotFoundException.
 */
public class CPLv3GroupsPluginWorker extends CPLv3PluginWorker implements GroupsPluginWorker {
	/**
	 * The attribute whose first value executeGetGroup reports as the group's name.
	 */
	private final String groupNameAttributeName;

	public CPLv3GroupsPluginWorker(IWorker worker, GroupRequestBuilderFactory requestBuilderFactory,
			String groupNameAttributeName) {
		super(worker, requestBuilderFactory);
		this.groupNameAttributeName = groupNameAttributeName;
	}

	@Override
	public SaasGroupData executeGetGroup(SaasGroupData saasGroupData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		// The cast assumes the GET_GROUPS builder makes a GetGroupsRequest; the request is kept so
		// its group can go into the not-found exception.
		GetGroupsRequest request = (GetGroupsRequest) build(CapabilityType.GET_GROUPS,
				new GroupRequestParameters(connectionFields, saasGroupData));
		GetGroupsResponse response = (GetGroupsResponse) send(request);
		GroupAttempt attempt = checked(first(response.getGroupAttempts()));
		if (attempt == null || attempt.getGroup() == null) {
			// No attempt, or an attempt without a group, becomes a not-found exception carrying
			// the requested group and the caller's name.
			throw new ResourceNotFoundException(first(request.getGroups()), "Group Not Found", saasGroupData.getName());
		}
		Group group = attempt.getGroup();
		String name = group.getResourceAttributes().getValueOf(groupNameAttributeName);
		// The service's name wins; without the attribute the caller's name stays, so a caller name
		// of Sales with no name attribute returns Sales.
		return new SaasGroupData(idOf(group), name == null ? saasGroupData.getName() : name);
	}

	@Override
	public String executeCreateGroup(SaasGroupData saasGroupData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		CreateGroupsResponse response = (CreateGroupsResponse) send(
				build(CapabilityType.CREATE_GROUPS, new GroupRequestParameters(connectionFields, saasGroupData)));
		GroupAttempt attempt = checked(first(response.getGroupAttempts()));
		// An empty attempt list or a group without an id yields null, not an exception.
		return attempt == null ? null : idOf(attempt.getGroup());
	}

	@Override
	public String executeUpdateGroup(SaasGroupData saasGroupData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		UpdateGroupsResponse response = (UpdateGroupsResponse) send(
				build(CapabilityType.UPDATE_GROUPS, new GroupRequestParameters(connectionFields, saasGroupData)));
		GroupAttempt attempt = checked(first(response.getGroupAttempts()));
		String id = attempt == null ? null : idOf(attempt.getGroup());
		// When the service returns no id, the guid the caller passed in is returned instead.
		return id == null ? saasGroupData.getGuid() : id;
	}

	@Override
	public void executeDeleteGroup(SaasGroupData saasGroupData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		DeleteGroupsResponse response = (DeleteGroupsResponse) send(
				build(CapabilityType.DELETE_GROUPS, new GroupRequestParameters(connectionFields, saasGroupData)));
		// Only a thrown exception matters here; an empty attempt list passes without error.
		checked(first(response.getGroupAttempts()));
	}

	/**
	 * Throws the attempt's first resource exception, if it has one.
	 */
	private static GroupAttempt checked(GroupAttempt attempt) throws ResourceException {
		// A null attempt passes through, so each caller decides what a missing one means: get
		// throws not-found, create returns null.
		if (attempt != null && attempt.hasResourceExceptions()) {
			throw attempt.getResourceExceptions().get(0);
		}
		return attempt;
	}
}
