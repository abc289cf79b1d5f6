/*
 * Runs user, contact, group, membership, permission-set and login-freeze operations against
 * Salesforce through three collaborators: requestBuilder forms an HttpUriRequest, httpService
 * sends it, and userBuilder turns the response string into domain objects, with deserializer used
 * for picklist pages. Create and update calls are followed by a read by id, so callers get back
 * what the service returns rather than what they sent. Listing users merges several attribute
 * endpoints into one set, then adds frozen state and permission sets, with paging driven by a
 * PageFields object shared across those fetches. Attribute metadata is enriched with role,
 * profile, permission-set and optionally account picklists, each read page by page up to
 * PICKLIST_MAX_SIZE records.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceReferenceAttributePicklist;
import com.teltatec.integrations.provisioner.salesforce.AllUserPermissionSets;
import com.teltatec.integrations.provisioner.salesforce.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforce.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.salesforce.PermissionSetAssignment;
import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.integrations.provisioner.salesforce.UserFrozenStates;
import com.teltatec.integrations.provisioner.salesforce.UserLogin;
import com.teltatec.integrations.provisioner.salesforce.UserLoginRecord;
import com.teltatec.integrations.provisioner.salesforce.UserPermissionSets;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce.metadata.StringAttribute;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.saas.wrapper.salesforce.PageFieldsKey;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Groups;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.Memberships;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Users;
import com.teltatec.saas.wrapper.salesforce.ContactProfile;
import com.teltatec.saas.definition.salesforce.SaasGroup;
import com.teltatec.saas.definition.salesforce.SaasHttpService;
import com.teltatec.saas.definition.salesforce.SaasMembership;
import com.teltatec.saas.definition.salesforce.SaasUser;
import com.teltatec.saas.definition.salesforce.SaasUserGroupApi;
import com.teltatec.saas.definition.salesforce.SaasUserGroupBuilder;
import com.teltatec.saas.wrapper.salesforce.SalesforceProfile;
import com.teltatec.saas.wrapper.salesforce.UserProfile;
import com.teltatec.saas.definition.salesforce.UserRequestBuilder;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceConnection;
import com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization.DeserializationException;
import com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization.Deserializer;

import java.util.ArrayList;
import java.util.List;

public class SalesforceSaasApi implements SaasUserGroupApi {

	/**
	 * Used both as the page size passed to each picklist request and as the record cap given to
	 * each picklist object, which ends the paging loops once reached.
	 */
	protected static final int PICKLIST_MAX_SIZE = 100;
	
	/**
	 * Collaborators are injected once and never reassigned; every operation goes through the same
	 * builder, HTTP service and parsers.
	 */
	private final UserRequestBuilder requestBuilder;
	private final SaasHttpService httpService;
	private final SaasUserGroupBuilder userBuilder;
	private final Deserializer deserializer;
	
	/**
	 * All four collaborators are stored as given; nothing here checks them for null.
	 */
	public SalesforceSaasApi(UserRequestBuilder requestBuilder, SaasHttpService httpService, SaasUserGroupBuilder userBuilder, Deserializer deserializer) {
		this.requestBuilder = requestBuilder;
		this.httpService = httpService;
		this.userBuilder = userBuilder;
		this.deserializer = deserializer;
	}

	@Override
	public SaasUser createUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {		
		// The request body comes from the user's resource attributes only; the id is assigned by
		// the service.
		HttpUriRequest request = requestBuilder.buildCreateUserRequest(connectionFields, user.getResourceAttributes());
		String userString = httpService.executeFullRequest(user, request, connectionFields);
		// The create response is parsed only to obtain the User object that is then used for the
		// read below, so the returned profile reflects a full fetch of the stored record.
		SaasUser saasUser = userBuilder.buildUser(userString, user);
        
		return getUserBySaasGuid(connectionFields, saasUser.getCplUser());
	}

	@Override
	public UserProfile getUserBySaasGuid(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {
		// Looks up by the resource unique id, so the user must already carry the Salesforce id.
		HttpUriRequest request = requestBuilder.buildGetUserRequest(connectionFields, user.getResourceUniqueId());
		String userString = httpService.executeFullRequest(user, request, connectionFields);
		
		return userBuilder.buildUser(userString, user);
	}

	@Override
	public SaasUser getUserBySecondaryId(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {
		
		String secondaryId = user.getResourceAttributes().getValueOf(ResourceFieldKey.USERNAME.getLabel()).toLowerCase();
		HttpUriRequest request = requestBuilder.buildGetUserRequest(connectionFields, secondaryId);
		String userString = httpService.executeFullRequest(user, request, connectionFields);
		
		return userBuilder.buildUser(userString, user);
	}

	/**
	 * The first endpoint defines which users exist; later endpoints only add attributes to those
	 * users. The list must hold at least one endpoint, since get(0) on an empty list throws.
	 */
	@Override
	public Users getAllUsers(ConnectionFields connectionFields, PageFields pageFields, List<String> userAttributeEndpoints, User user) throws ServiceException {
		
		//Generate complete user set to combine all other collections of attributes and values into.
		Users completeUserSet = generateUserSet(connectionFields, pageFields, userAttributeEndpoints.get(0), user);
		
		// For each extra endpoint, users not already in the complete set are dropped first, then
		// the remaining users' attributes are copied onto their matches. For example, endpoints
		// [A, B] with A returning users 1 and 2 and B returning users 2 and 3 leave user 3 out and
		// give user 2 B's attributes as well.
		if(userAttributeEndpoints.size() > 1) {
			for(int i = 1; i < userAttributeEndpoints.size(); i++) {
				Users partialUserSet = generateUserSet(connectionFields, pageFields, userAttributeEndpoints.get(i), user);
				removePartialUsersNotInCompleteUserSet(completeUserSet, partialUserSet);
				combineUserAttributes(completeUserSet, partialUserSet);
			}
		}

		// Frozen state and permission sets are added after the merge so they land on the final
		// user objects; the same pageFields is reused, and each earlier loop stops only once it
		// holds no next-records URL.
		addFrozenStates(connectionFields, pageFields, user, completeUserSet);

		addPermissionSets(connectionFields, pageFields, user, completeUserSet);

		return completeUserSet;
	}

	@Override
	public UserProfile updateUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {		
		// The update response is discarded; the user is fetched again by id so the result shows
		// the stored values.
		HttpUriRequest request = requestBuilder.buildUpdateUserRequest(connectionFields, user);
		httpService.executeFullRequest(user, request, connectionFields);
		
		UserProfile saasUser = getUserBySaasGuid(connectionFields, user);
        return saasUser;
	}

	@Override
	public void freezeUser(ConnectionFields connectionFields, User user, boolean isFrozen) throws ServiceException, ResourceException {
		// Freezing works on the user's login record rather than the user itself, so the login is
		// fetched first and its id drives the update.
		UserLogin userLogin = getUserLoginForUser(connectionFields, user);
		updateUserLoginForUser(connectionFields, userLogin, isFrozen, user);
	}

	@Override
	public void deleteUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {		
		// Unlike deleteGroup, a not-found response here is not caught and reaches the caller.
		HttpUriRequest request = requestBuilder.buildDeleteUserRequest(connectionFields, user.getResourceUniqueId());
		httpService.executeFullRequest(user, request, connectionFields);
	}

	@Override
	public ContactProfile createContact(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {
		HttpUriRequest request = requestBuilder.buildCreateContactRequest(connectionFields, user.getResourceAttributes());
		String contactString = httpService.executeFullRequest(user, request, connectionFields);
		
		return userBuilder.buildContact(contactString, user);
	}

	@Override
	public ContactProfile getContact(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {
		
		// The account id is read without a null check and passed as is; only the username must be
		// present, since it is lowercased.
		String accountID = user.getResourceAttributes().getValueOf(ResourceFieldKey.ACCOUNT_ID.getLabel());
		String secondaryId = user.getResourceAttributes().getValueOf(ResourceFieldKey.USERNAME.getLabel()).toLowerCase();
		
		HttpUriRequest request = requestBuilder.buildGetContactRequest(connectionFields, secondaryId, accountID);
		String contactString = httpService.executeFullRequest(user, request, connectionFields);
		
		// The search response is parsed as a filtered result, unlike the single-record parse used
		// when fetching by contact id.
		ContactProfile contactProfile = userBuilder.buildContactByFilter(contactString, user);
		
		return contactProfile;
	}

	@Override
	public ContactProfile getContactBySaasGuid(ConnectionFields connectionFields, User user, String contactId) throws ResourceException, ServiceException
	{
		// The contact is addressed by the explicit contactId argument, not by any id stored on the
		// user.
		HttpUriRequest request = requestBuilder.buildGetContactRequest(connectionFields, contactId);
		String contactString = httpService.executeFullRequest(user, request, connectionFields);
		
		return userBuilder.buildContact(contactString, user);
	}

	@Override
	public ContactProfile updateContact(ConnectionFields connectionFields, User user, String contactId) throws ServiceException, ResourceException {
		// The update response is ignored; the contact is read back by contactId so the caller sees
		// the stored record.
		HttpUriRequest request = requestBuilder.buildUpdateContactRequest(connectionFields, user.getResourceAttributes(), contactId);
		httpService.executeFullRequest(user, request, connectionFields);
		
		ContactProfile saasUser;
		saasUser = getContactBySaasGuid(connectionFields, user, contactId);
		
        return saasUser;
	}
	
	@Override
	public void checkConnection(ConnectionFields connectionFields) throws ServiceException {
		try {
			// A minimal user query asking only for "id" serves as the probe; a blank User stands
			// in as the resource for error handling.
			HttpUriRequest request = requestBuilder.buildGetUserByQueryRequest(connectionFields, "id");
			httpService.executeServiceOnlyRequest(new User(), request, connectionFields);
		} catch(ResourceException e) {
			// A not-found reply still proves the service answered, so only that exact class is
			// accepted; any other resource error, including a subclass of
			// ResourceNotFoundException, becomes an unknown-state error carrying the application
			// code and the original message. Service errors pass through untouched.
			if(e.getClass() != ResourceNotFoundException.class) {
				throw new ServiceUnknownStateException(String.format("%1s Unknown Server state. Message returned: %2s", ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), e.getMessage()));
			}
		}
	}

	@Override
	public SaasGroup createGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {		
		// Created from the group's resource attributes; unlike createUser, the create response
		// itself is parsed and returned without a second read.
		HttpUriRequest request = requestBuilder.buildCreateGroupRequest(connectionFields, group.getResourceAttributes());
		String groupString = httpService.executeFullRequest(group, request, connectionFields);
		
		return userBuilder.buildGroup(groupString, group);
	}

	@Override
	public SaasGroup getGroupBySaasGuid(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
		HttpUriRequest request = requestBuilder.buildGetGroupRequest(connectionFields, group.getResourceUniqueId());
		String groupString = httpService.executeFullRequest(group, request, connectionFields);
		
		return userBuilder.buildGroup(groupString, group);
	}

	@Override
	public SaasGroup getGroupBySecondaryId(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
		// The group name serves as the secondary id and is used as given, without the lowercasing
		// applied to usernames.
		String secondaryId = group.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
		HttpUriRequest request = requestBuilder.buildGetGroupRequest(connectionFields, secondaryId);
		String groupString = httpService.executeFullRequest(group, request, connectionFields);
		
		// Parsed with the filter variant because a name lookup returns a search result rather than
		// a single record.
		return userBuilder.buildGroupByFilter(groupString, group);
	}

	@Override
	public Groups getAllGroups(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException {
		// Only one request is sent here; there is no loop over further pages as in
		// generateUserSet, and pageFields is handed to the builder with the response.
		HttpUriRequest request = requestBuilder.buildGetAllGroupsRequest(connectionFields, pageFields);
		String groupString = httpService.executeServiceOnlyRequest(new Group(), request, connectionFields);
		
		return userBuilder.buildGroups(groupString, pageFields);
	}

	@Override
	public SaasGroup updateGroup(ConnectionFields connectionFields, Group group)
			throws ServiceException, ResourceException {
		HttpUriRequest request = requestBuilder.buildUpdateGroupRequest(connectionFields, group);
		httpService.executeFullRequest(group, request, connectionFields);
		
		return getGroupBySaasGuid(connectionFields, group);
	}
	
	@Override
	public void deleteGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {		
		HttpUriRequest request = requestBuilder.buildDeleteGroupRequest(connectionFields, group.getResourceUniqueId());
		// A group that is already gone counts as deleted, so repeating a delete succeeds; other
		// errors still propagate.
		try {
			httpService.executeFullRequest(group, request, connectionFields);
		} catch(ResourceNotFoundException e) {
			//Do nothing. Delete is idempotent.
		}
		
	}

	@Override
	public SaasMembership createMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException {
		HttpUriRequest request = requestBuilder.buildCreateMembershipRequest(connectionFields, membership.getResourceAttributes());
		String membersString = httpService.executeFullRequest(membership, request, connectionFields);
		// The create response is parsed only to reach the membership used for the follow-up read
		// by id.
		SaasMembership member = userBuilder.buildMembership(membersString, membership);
        
		return getMembershipBySaasGuid(connectionFields, member.getCplMembership());
	}

	@Override
	public void deleteMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException {
		// Not-found errors are not swallowed here, unlike deleteGroup.
		HttpUriRequest request = requestBuilder.buildDeleteMembershipRequest(connectionFields, membership.getResourceUniqueId());
		httpService.executeFullRequest(membership, request, connectionFields);
	}

	@Override
	public SaasMembership getMembershipBySaasGuid(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException {
		HttpUriRequest request = requestBuilder.buildGetMembershipRequest(connectionFields, membership.getResourceUniqueId());
		String membersString = httpService.executeFullRequest(membership, request, connectionFields);
		
		return userBuilder.buildMembership(membersString, membership);
	}

	@Override
	public Memberships getAllMembersOfGroup(ConnectionFields connectionFields, Group group, PageFields pageFields) throws ServiceException {
		// The group's unique id selects whose members are listed; a single page is fetched, with
		// pageFields passed through to the builder.
		HttpUriRequest request = requestBuilder.buildGetAllMembersOfGroupRequest(connectionFields, group.getResourceUniqueId(), pageFields);
		String membersString = httpService.executeServiceOnlyRequest(group, request, connectionFields);
		Memberships memberships = userBuilder.buildMemberships(membersString, pageFields);
		
		return memberships;
	}

	@Override
	public Memberships getAllMemberships(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException {
		HttpUriRequest request = requestBuilder.buildGetAllMembershipsRequest(connectionFields, pageFields);
		// A blank Group is passed only as the resource context for the request; it holds no data
		// this query uses.
		String membershipString = httpService.executeServiceOnlyRequest(new Group(), request, connectionFields);
		
		return userBuilder.buildMemberships(membershipString, pageFields);
	}

	@Override
	public void setSalesforceConnection(SalesforceConnection connection) {
		// The connection is handed to the HTTP service, which every request in this class goes
		// through.
		httpService.setSalesforceConnection(connection);
	}

	@Override
	public UserLogin getUserLoginForUser(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {
		HttpUriRequest request = requestBuilder.buildGetUserLoginRequest(connectionFields, user.getResourceUniqueId());
		String userLoginString = httpService.executeFullRequest(user, request, connectionFields);
		
		return userBuilder.buildUserLogin(userLoginString, user);
	}

	@Override
	public void updateUserLoginForUser(ConnectionFields connectionFields, UserLogin userLogin, boolean isFrozen, User user) throws ServiceException, ResourceException {
		UserLoginRecord[] userLoginRecords = userLogin.getRecords();
		
		// With no login records nothing is sent and no error is raised; with several, only the
		// first record's id is frozen or unfrozen.
		if(userLoginRecords != null && userLoginRecords.length > 0) {
			HttpUriRequest request = requestBuilder.buildFreezeUserRequest(connectionFields, userLogin.getRecords()[0].getId(), isFrozen);
			httpService.executeFullRequest(user, request, connectionFields);
		}
	}

	@Override
	public PermissionSetAssignment getPermissionSetAssignmentForUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {
		// The whole user is passed to the request builder, which picks the identifying fields it
		// needs.
		HttpUriRequest request = requestBuilder.buildGetPermissionSetAssignmentRequest(connectionFields, user);
		String userPermissionSetAssignment = httpService.executeFullRequest(user, request, connectionFields);
		
		return userBuilder.buildPermissionSetAssignment(userPermissionSetAssignment, user);
	}

	@Override
	public void createPermissionSetAssignmentForUser(ConnectionFields connectionFields, List<String> permissionSetAssignment, User user) throws ServiceException, ResourceException {
		// One request per permission-set id, sent in list order; if one fails, the exception stops
		// the loop and the earlier assignments have already been created.
		for(String s : permissionSetAssignment) {
			HttpUriRequest request = requestBuilder.buildCreatePermissionSetAssignmentRequest(connectionFields, s, user);
			httpService.executeFullRequest(user, request, connectionFields);
		}
	}

	@Override
	public void deletePermissionSetAssignment(ConnectionFields connectionFields, List<String> assignmentIdsToRemove, User user) throws ResourceException, ServiceException {
		// Each assignment id is deleted with its own request in list order; an exception on one
		// leaves the ones before it already removed.
		for(String id : assignmentIdsToRemove) {
			HttpUriRequest request = requestBuilder.buildDeletePermissionSetAssignmentRequest(connectionFields, id, user);
			httpService.executeFullRequest(user, request, connectionFields);
		}
	}

	@Override
	public Attributes getAttributeMetadataFromSaas(ConnectionFields connectionFields, User user) throws ServiceException {
	    HttpUriRequest attributeMetadataRequest  = requestBuilder.buildGetUserAttributeMetadataRequest(connectionFields);
		// The base user attribute metadata is fetched first; the picklist helpers then fill values
		// into attributes it contains.
		String userAttributeMetadata = httpService.executeServiceOnlyRequest(user, attributeMetadataRequest, connectionFields);
		
		Attributes attributes = userBuilder.buildUserAttributes(userAttributeMetadata);
		
		getRolePicklistValues(connectionFields, user, attributes);
		getProfilePicklistValues(connectionFields, user, attributes);
		getPermissionSetPicklistValues(connectionFields, user, attributes);
		// Boolean.parseBoolean returns true only for "true" in any case, so a missing or other
		// value for the communities flag skips the account picklist.
		if (Boolean.parseBoolean(connectionFields.get(ConnectionFieldKey.ENABLE_COMMUNITIES.getKey()))) {
			getAccountsPicklistValues(connectionFields, user, attributes);
		}
		
		return attributes;
	}

	@Override
	public SalesforceProfile getSalesforceProfile(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {
		// The profile is looked up by the user's profile id attribute, so that attribute must be
		// set on the user.
		HttpUriRequest request = requestBuilder.buildGetProfileRequest(connectionFields, user.getResourceAttributes().getValueOf(ResourceFieldKey.PROFILE_ID.getLabel()));
		String profileString = httpService.executeFullRequest(user, request, connectionFields);
		
		return userBuilder.buildSalesforceProfile(profileString, user);
	}
	
	/**
	 * Pages through role records and hands the collected picklist to the builder, which updates
	 * the user role attribute in place.
	 */
	private void getRolePicklistValues(ConnectionFields connectionFields, User user, Attributes attributes) throws ServiceException {
		PageFields rolePageFields = new PageFields();
		SalesforceReferenceAttributePicklist rolePicklist = new SalesforceReferenceAttributePicklist(PICKLIST_MAX_SIZE);
		// Marked not done so the loop body runs at least once regardless of the object's initial
		// state.
		rolePicklist.setDone(false);
		
		while(!rolePicklist.isDone()) {
			HttpUriRequest rolePicklistRequest = requestBuilder.buildGetUserRolePicklistRequest(connectionFields, rolePageFields, PICKLIST_MAX_SIZE);
			String rolePicklistMetadata = httpService.executeServiceOnlyRequest(user, rolePicklistRequest, connectionFields);

			try {
				// The current picklist is passed in as the target and the result replaces it, so
				// each page is applied to the object carried across iterations.
				rolePicklist = deserializer.deserialize(rolePicklistMetadata, SalesforceReferenceAttributePicklist.class, rolePicklist);
				
			} catch(DeserializationException e) {
				// The deserialization cause is not attached; only this message reaches the caller.
				throw new ServiceException("There was an exception deserializing Role Picklist data.");
			}
			
			// Paging stops when there is no next URL or when the record count reaches the cap. For
			// example, with a cap of 100, 99 records plus a next URL request another page, while
			// 100 records stop even if a next URL remains. A null max size leaves only the URL
			// check.
			if(rolePicklist.getNextRecordsUrl() == null || (rolePicklist.getMaxSize() != null &&
					rolePicklist.getRecords().size() >= rolePicklist.getMaxSize())) {
				rolePicklist.setDone(true);
			} else {
				// The next URL is stored under the key the request builder reads, so the following
				// request fetches the next page.
				rolePageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), rolePicklist.getNextRecordsUrl());
			}
		}
		
		// The attribute comes straight from the metadata map; unlike the accounts helper, no
		// placeholder is created when it is missing.
		userBuilder.updateRolePicklist(attributes.get(ResourceFieldKey.USER_ROLE_ID.getLabel()), rolePicklist);
	}
	
	/**
	 * Same paging scheme as the role helper, applied to profile records and the profile id
	 * attribute.
	 */
	private void getProfilePicklistValues(ConnectionFields connectionFields, User user, Attributes attributes) throws ServiceException {
		PageFields profilePageFields = new PageFields();
		SalesforceReferenceAttributePicklist profilePicklist = new SalesforceReferenceAttributePicklist(PICKLIST_MAX_SIZE);
		profilePicklist.setDone(false);
		
		while(!profilePicklist.isDone()) {
			HttpUriRequest profilePicklistRequest = requestBuilder.buildGetUserProfilePicklistRequest(connectionFields, profilePageFields, PICKLIST_MAX_SIZE);
			String profilePicklistMetadata = httpService.executeServiceOnlyRequest(user, profilePicklistRequest, connectionFields);

			try {
				profilePicklist = deserializer.deserialize(profilePicklistMetadata, SalesforceReferenceAttributePicklist.class, profilePicklist);
				
			} catch(DeserializationException e) {
				throw new ServiceException("There was an exception deserializing Profile Picklist data.");
			}
			
			// The same stop rule as the role loop: no next URL, or a record count at or above the
			// max size.
			if(profilePicklist.getNextRecordsUrl() == null || (profilePicklist.getMaxSize() != null &&
					profilePicklist.getRecords().size() >= profilePicklist.getMaxSize())) {
				profilePicklist.setDone(true);
			} else {
				profilePageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), profilePicklist.getNextRecordsUrl());
			}
		}
		
		userBuilder.updateProfilePicklist(attributes.get(ResourceFieldKey.PROFILE_ID.getLabel()), profilePicklist);
	}
	
	/**
	 * Same paging scheme, applied to permission-set records and the permission sets attribute.
	 */
	private void getPermissionSetPicklistValues(ConnectionFields connectionFields, User user, Attributes attributes) throws ServiceException {
		PageFields permissionSetPageFields = new PageFields();
		SalesforceReferenceAttributePicklist permissionSetPicklist = new SalesforceReferenceAttributePicklist(PICKLIST_MAX_SIZE);
		permissionSetPicklist.setDone(false);
		
		while(!permissionSetPicklist.isDone()) {
			HttpUriRequest permissionSetPicklistRequest = requestBuilder.buildGetUserPermissionSetPicklistRequest(connectionFields, permissionSetPageFields, PICKLIST_MAX_SIZE);
			String permissionSetPicklistMetadata = httpService.executeServiceOnlyRequest(user, permissionSetPicklistRequest, connectionFields);

			try {
				permissionSetPicklist = deserializer.deserialize(permissionSetPicklistMetadata, SalesforceReferenceAttributePicklist.class, permissionSetPicklist);
				
			} catch(DeserializationException e) {
				throw new ServiceException("There was an exception deserializing PermissionSet Picklist data.");
			}
			
			// Stops on a missing next URL or a full picklist, exactly as in the role and profile
			// loops.
			if(permissionSetPicklist.getNextRecordsUrl() == null || (permissionSetPicklist.getMaxSize() != null &&
					permissionSetPicklist.getRecords().size() >= permissionSetPicklist.getMaxSize())) {
				permissionSetPicklist.setDone(true);
			} else {
				permissionSetPageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), permissionSetPicklist.getNextRecordsUrl());
			}
		}
		
		userBuilder.updatePermissionSetPicklist(attributes.get(ResourceFieldKey.PERMISSION_SETS.getLabel()), permissionSetPicklist);
	}

	/**
	 * Pages through account records and, unlike the other picklist helpers, ensures an account
	 * attribute exists before filling it.
	 */
	private void getAccountsPicklistValues(ConnectionFields connectionFields, User user, Attributes attributes) throws ServiceException {
		PageFields accountsPageFields = new PageFields();
		SalesforceReferenceAttributePicklist accountsPicklist = new SalesforceReferenceAttributePicklist(PICKLIST_MAX_SIZE);
		accountsPicklist.setDone(false);

		while (!accountsPicklist.isDone()) {
			HttpUriRequest accountsPicklistRequest = requestBuilder.buildGetAccountsPicklistRequest(connectionFields, accountsPageFields, PICKLIST_MAX_SIZE);
			String accountPicklistMetadata = httpService.executeServiceOnlyRequest(user, accountsPicklistRequest, connectionFields);

			try {
				accountsPicklist = deserializer.deserialize(accountPicklistMetadata, SalesforceReferenceAttributePicklist.class, accountsPicklist);
				
			} catch(DeserializationException e) {
				throw new ServiceException("There was an exception deserializing Accounts Picklist data.");
			}
			
			// Same stop rule as the other picklist loops.
			if(accountsPicklist.getNextRecordsUrl() == null || (accountsPicklist.getMaxSize() != null &&
					accountsPicklist.getRecords().size() >= accountsPicklist.getMaxSize())) {
				accountsPicklist.setDone(true);
			} else {
				accountsPageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), accountsPicklist.getNextRecordsUrl());
			}
		}

		BaseAttribute accounts = attributes.get(ResourceFieldKey.ACCOUNT_ID.getLabel());
		// When the metadata has no account id attribute, a new string attribute with that label is
		// created so the picklist has somewhere to go.
		accounts = accounts == null ? new StringAttribute(ResourceFieldKey.ACCOUNT_ID.getLabel()) : accounts;
		userBuilder.updateAccountsPicklist(accounts, accountsPicklist);
		// Put back under the same label so a newly created attribute becomes part of the returned
		// metadata.
		attributes.put(ResourceFieldKey.ACCOUNT_ID.getLabel(), accounts);
	}

	// Removes any users from the partial user set that are not in the complete user set.
	private void removePartialUsersNotInCompleteUserSet(Users completeUserSet, Users partialUserSet) {
		// Users to drop are collected first and removed afterwards, so the set is not changed
		// while it is being iterated.
		List<User> usersToRemove = new ArrayList<>();
		
		for(User partialUser : partialUserSet) {
			boolean removeUser = true;
			
			for(User completeUser : completeUserSet) {
				// Users are matched by the id of their resource unique id; the nested scan costs
				// partial size times complete size comparisons.
				if(completeUser.getResourceUniqueId().getId().equals(partialUser.getResourceUniqueId().getId())) {
					removeUser = false;
					break;
				}
			}
			if(removeUser) {
				usersToRemove.add(partialUser);
			}
		}
		partialUserSet.removeAll(usersToRemove);
			
	}

	// Adds the key value pairs of the attributes from the partial user set to the complete user set for all matching users.
	private void combineUserAttributes(Users completeUserSet, Users partialUserSet) {	
			// Each complete user takes attributes only from the first partial user with the same
			// id; users with no match keep just their existing attributes.
			for(User completeUser : completeUserSet) {
				for(User partialUser : partialUserSet) {
					if(completeUser.getResourceUniqueId().getId().equals(partialUser.getResourceUniqueId().getId())) {
						completeUser.getResourceAttributes().putAll(partialUser.getResourceAttributes());
						break;
					}
				}
			}
		
	}

	/**
	 * Reads every page of one attribute endpoint into a new set. The loop never changes pageFields
	 * itself, so it ends only when the builder or request step leaves no next-records URL in it.
	 */
	private Users generateUserSet(ConnectionFields connectionFields, PageFields pageFields, String userAttributeEndpoint, User user) throws ServiceException {
		Users users = new Users();
		boolean done = false;
		
		while(!done) {
			HttpUriRequest request = requestBuilder.buildGetAllUsersRequest(connectionFields, pageFields, userAttributeEndpoint);
			String usersString = httpService.executeServiceOnlyRequest(user, request, connectionFields);
			
			Users additionalUsers = userBuilder.buildUsers(usersString, pageFields);
			// Pages are appended in the order received; no duplicate check is made here.
			users.addAll(additionalUsers);
			
			if(!pageFields.containsKey(PageFieldsKey.NEXT_RECORDS_URL.getKey())) {
				done = true;
			}
		}
		
		return users;
	}

	private void addFrozenStates(ConnectionFields connectionFields, PageFields pageFields, User user, Users completeUserSet) throws ServiceException {
		// All frozen states are fetched in one paged pass and then matched to users by id.
		UserFrozenStates userStates = getAllUserFrozenStates(connectionFields, pageFields, user);
		for(User completeUser : completeUserSet) {
			for(UserLoginRecord userState : userStates) {
				if(completeUser.getResourceUniqueId().getId().equals(userState.getId())) {
					// The flag is stored as the string "true" or "false"; users with no matching
					// login record get no frozen attribute at all.
					completeUser.getResourceAttributes().add(ResourceFieldKey.FROZEN.getLabel(), Boolean.toString(userState.isFrozen()));
					break;
				}
			}
		}
	}

	private void addPermissionSets(ConnectionFields connectionFields, PageFields pageFields, User user, Users completeUserSet) throws ServiceException {

		// Per-user permission-set lists are gathered for all users first, already merged across
		// pages, then attached by user id.
		AllUserPermissionSets permissionSets = getAllUserPermissionSets(connectionFields, pageFields, user);

		for (User completeUser : completeUserSet) {
			for (UserPermissionSets permissionSet : permissionSets) {
				// Matches on the user id held by each permission-set entry; the first match wins,
				// and unmatched users get no permission sets attribute.
				if (completeUser.getResourceUniqueId().getId().equals(permissionSet.getUserId())) {
					completeUser.getResourceAttributes().add(ResourceFieldKey.PERMISSION_SETS.getLabel(),
							permissionSet.getPermissionSets());
					break;
				}
			}
		}
	}
	/**
	 * Collects frozen states across all pages, ending when pageFields holds no next-records URL,
	 * as in generateUserSet.
	 */
	private UserFrozenStates getAllUserFrozenStates(ConnectionFields connectionFields, PageFields pageFields, User user) throws ServiceException {
		UserFrozenStates frozenStates = new UserFrozenStates();
		boolean done = false;
		
		while(!done) {
			HttpUriRequest request = requestBuilder.buildGetAllUsersFrozenStatesRequest(connectionFields, pageFields);
			String statesString = httpService.executeServiceOnlyRequest(user, request, connectionFields);
			
			UserFrozenStates additionalFrozenStates = userBuilder.buildUserFrozenStates(statesString, pageFields);
			// States are appended without merging, so a user listed on two pages appears twice and
			// addFrozenStates uses the first.
			frozenStates.addAll(additionalFrozenStates);
			
			if(!pageFields.containsKey(PageFieldsKey.NEXT_RECORDS_URL.getKey())) {
				done = true;
			}
		}
		
		return frozenStates;
	}

	/**
	 * Collects permission sets for all users across pages, ending when pageFields has no
	 * next-records URL.
	 */
	private AllUserPermissionSets getAllUserPermissionSets(ConnectionFields connectionFields, PageFields pageFields,
			User user) throws ServiceException {
		AllUserPermissionSets permissionSets = new AllUserPermissionSets();
		boolean done = false;

		while (!done) {
			HttpUriRequest request = requestBuilder.buildGetAllUsersPermissionSetsRequest(connectionFields, pageFields);
			String permissionSetsString = httpService.executeServiceOnlyRequest(user, request, connectionFields);

			AllUserPermissionSets additionalPermissionSets = userBuilder.buildUserPermissionSets(permissionSetsString,
					pageFields);

			// One user's assignments may be split over pages or repeated within one, so entries
			// with an existing user id are merged into the earlier entry. For example, user A with
			// [X] on page one and [Y] on page two ends as a single entry [X, Y].
			for (UserPermissionSets additionalUserPermissionSet : additionalPermissionSets) {
				boolean userExists = false;

				for (UserPermissionSets existingUserPermissionSet : permissionSets) {
					if (existingUserPermissionSet.getUserId().equals(additionalUserPermissionSet.getUserId())) {
						// The earlier entry's own list is extended in place, so later pages add to
						// the object already stored in permissionSets.
						existingUserPermissionSet.getPermissionSets().addAll(additionalUserPermissionSet.getPermissionSets());
						userExists = true;
						break;
					}
				}

				if (!userExists) {
					// A user seen for the first time is added as is; later entries with the same
					// id then merge into it, even within the same page.
					permissionSets.add(additionalUserPermissionSet);
				}
			}

			if (!pageFields.containsKey(PageFieldsKey.NEXT_RECORDS_URL.getKey())) {
				done = true;
			}
		}

		return permissionSets;
	}

}
