/*
 * Each public builder picks a SalesforceEndpoint template, formats an id or value into it, and
 * prefixes the scheme, the domain from the connection fields and the API base path. It then adds
 * the bearer token and usually a JSON Content-Type. Create and update calls serialize a body
 * object through the injected Serializer and attach it as a JSON entity. List and picklist calls
 * go through getPage, which follows the next-records path saved from an earlier page in place of
 * the query. Ids from a ResourceUniqueId go into URLs unencoded, while free-text values pass
 * through encodeValue. The builder keeps no per-request state, so one instance can serve many
 * calls.
 */
package com.teltatec.saas.wrapper.salesforce.request_builder;

import com.teltatec.integrations.provisioner.salesforce.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforce.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.salesforce.PermissionSetAssignmentRecord;
import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ResourceNotModifiedException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Values;
import com.teltatec.saas.definition.salesforce.UserRequestBuilder;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.Header;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.methods.HttpDelete;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.methods.HttpGet;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.methods.HttpPatch;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.methods.HttpPost;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.entity.ContentType;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.entity.StringEntity;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.message.BasicHeader;
import com.teltatec.saas.wrapper.salesforce.ContactProfile;
import com.teltatec.saas.wrapper.salesforce.GroupProfile;
import com.teltatec.saas.wrapper.salesforce.MembershipProfile;
import com.teltatec.saas.wrapper.salesforce.PageFieldsKey;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SerializationException;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.Serializer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds authenticated HTTP requests for the Salesforce REST API: users, their logins, permission
 * set assignments and contacts, public groups and their members, and the picklist queries.
 */
public class SalesforceUserRequestBuilder implements UserRequestBuilder {

	/**
	 * Generic error serializing a request body
	 */
	private static final String ERR_SERIALIZATION =
			"%1s There was a problem serializing the request body: %2s";

	/**
	 * Scheme used for all requests.
	 */
	public static final String SCHEME = "https://";

	/**
	 * The base path for all requests to the salesforce API
	 */
	public static final String SF_PATH = "/services/data/v49.0";

	/**
	 * Content type headers
	 */
	private static final String CONTENT_TYPE_KEY = "Content-Type";
	/**
	 * buildHeaders sends this on every request it handles, including GET and DELETE requests that
	 * carry no body.
	 */
	private static final String CONTENT_TYPE_VALUE = "application/json";

	/**
	 * Name of the authorization header
	 */
	public static final String AUTHORIZATION_HEADER_KEY = "Authorization";

	/**
	 * The prefix for a bearer token
	 */
	public static final String AUTHORIZATION_HEADER_PREFIX = "Bearer ";

	/**
	 * Used only by serialize to turn body objects (maps, profiles, records) into JSON text.
	 */
	private final Serializer serializer;

	public SalesforceUserRequestBuilder(Serializer serializer) {
		this.serializer = serializer;
	}

	@Override
	public HttpUriRequest buildCheckConnectionRequest(ConnectionFields connectionFields) {
		// Unlike the other builders, this one adds only the Authorization header and no
		// Content-Type.
		HttpUriRequest httpRequest = new HttpGet(getUrl(connectionFields, SalesforceEndpoint.CHECK_CONNECTION.getEndpoint()));
		httpRequest.addHeader(buildAuthorizationHeaderValue(connectionFields));
		return httpRequest;
	}

	@Override
	public HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) throws ResourceException {
		// The body is the flattened string map from buildUserMap, not the ResourceAttributes
		// object itself.
		return withBody(new HttpPost(getUrl(connectionFields, SalesforceEndpoint.CREATE_USER.getEndpoint())),
				connectionFields, buildUserMap(resourceAttributes));
	}

	@Override
	public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException {
		// The id is formatted in raw, while the String overload below percent-encodes its value.
		return get(connectionFields, SalesforceEndpoint.GET_USER, getId(resourceUniqueId));
	}

	@Override
	public HttpUriRequest buildGetUserByQueryRequest(ConnectionFields connectionFields, String query) throws ResourceException {
		// The whole query passes through encodeValue, so single quotes are backslash-escaped
		// before URL encoding.
		return get(connectionFields, SalesforceEndpoint.GET_USER_BY_QUERY, encodeValue(query));
	}

	@Override
	public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, String userId) throws ResourceException {
		// The value goes into a filter template, so it is escaped and encoded like a query value.
		return get(connectionFields, SalesforceEndpoint.GET_USER_BY_FILTER, encodeValue(userId));
	}

	@Override
	public HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User user) throws ResourceException {
		// The user id travels only in the URL path.
		String url = getUrl(connectionFields, String.format(SalesforceEndpoint.UPDATE_USER.getEndpoint(), getId(user.getResourceUniqueId())));
		// PATCH sends only the attributes that survive buildUserMap, so attributes it drops are
		// not changed by this request.
		return withBody(new HttpPatch(url), connectionFields, buildUserMap(user.getResourceAttributes()));
	}

	@Override
	public HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException {
		return delete(connectionFields, SalesforceEndpoint.DELETE_USER, getId(resourceUniqueId));
	}

	@Override
	public HttpUriRequest buildGetAllUsersRequest(ConnectionFields connectionFields, PageFields pageFields, String query) {
		// The caller's query is appended after SF_PATH as it stands, with no encoding here. On
		// later pages it is ignored in favour of the saved next-records path.
		return getPage(connectionFields, pageFields, query);
	}

	@Override
	public HttpUriRequest buildGetAllUsersFrozenStatesRequest(ConnectionFields connectionFields, PageFields pageFields) {
		// Same paging as every list: the first call uses the endpoint, and later calls use the
		// saved next page.
		return getPage(connectionFields, pageFields, SalesforceEndpoint.GET_USERS_FROZEN_STATES.getEndpoint());
	}

	@Override
	public HttpUriRequest buildGetAllUsersPermissionSetsRequest(ConnectionFields connectionFields, PageFields pageFields) {
		return getPage(connectionFields, pageFields, SalesforceEndpoint.GET_ALL_USERS_PERMISSION_SETS.getEndpoint());
	}

	@Override
	public HttpUriRequest buildGetAllGroupsRequest(ConnectionFields connectionFields, PageFields pageFields) {
		return getPage(connectionFields, pageFields, SalesforceEndpoint.GET_ALL_GROUPS.getEndpoint());
	}

	@Override
	public HttpUriRequest buildCreateGroupRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) throws ResourceException {
		// GroupProfile decides which attributes reach the JSON body.
		return withBody(new HttpPost(getUrl(connectionFields, SalesforceEndpoint.CREATE_GROUP.getEndpoint())),
				connectionFields, new GroupProfile(resourceAttributes));
	}

	@Override
	public HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException {
		return get(connectionFields, SalesforceEndpoint.GET_GROUP, getId(resourceUniqueId));
	}

	@Override
	public HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, String groupId) throws ResourceException {
		return get(connectionFields, SalesforceEndpoint.GET_GROUP_BY_FILTER, encodeValue(groupId));
	}

	@Override
	public HttpUriRequest buildUpdateGroupRequest(ConnectionFields connectionFields, Group group) throws ResourceException {
		// The group id, unencoded, is formatted into the update template. An absent id becomes "".
		String url = getUrl(connectionFields, String.format(SalesforceEndpoint.UPDATE_GROUP.getEndpoint(), getId(group.getResourceUniqueId())));
		return withBody(new HttpPatch(url), connectionFields, new GroupProfile(group.getResourceAttributes()));
	}

	@Override
	public HttpUriRequest buildDeleteGroupRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException {
		return delete(connectionFields, SalesforceEndpoint.DELETE_GROUP, getId(resourceUniqueId));
	}

	@Override
	public HttpUriRequest buildCreateMembershipRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) throws ResourceException {
		return withBody(new HttpPost(getUrl(connectionFields, SalesforceEndpoint.CREATE_MEMBERSHIP.getEndpoint())),
				connectionFields, new MembershipProfile(resourceAttributes));
	}

	@Override
	public HttpUriRequest buildDeleteMembershipRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException {
		// Memberships are deleted by their own record id.
		return delete(connectionFields, SalesforceEndpoint.DELETE_MEMBERSHIP, getId(resourceUniqueId));
	}

	@Override
	public HttpUriRequest buildGetMembershipRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException {
		return get(connectionFields, SalesforceEndpoint.GET_MEMBERSHIP, getId(resourceUniqueId));
	}

	@Override
	public HttpUriRequest buildGetAllMembersOfGroupRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId, PageFields pageFields) {
		// Salesforce ids are alphanumeric, so the group id goes into the query as it is.
		return getPage(connectionFields, pageFields,
				String.format(SalesforceEndpoint.GET_ALL_MEMBERS_OF_GROUP.getEndpoint(), getId(resourceUniqueId)));
	}

	@Override
	public HttpUriRequest buildGetUserLoginRequest(ConnectionFields connectionFields, ResourceUniqueId resourceUniqueId) throws ResourceException {
		// Here the id is also passed through encodeValue, unlike the other id lookups, as it goes
		// into a query value.
		return get(connectionFields, SalesforceEndpoint.GET_USERLOGIN, encodeValue(getId(resourceUniqueId)));
	}

	@Override
	public HttpUriRequest buildFreezeUserRequest(ConnectionFields connectionFields, String id, boolean freeze) throws ResourceException {
		// The id is formatted in as given, without getId's null handling or encoding.
		String url = getUrl(connectionFields, String.format(SalesforceEndpoint.FREEZE_USER.getEndpoint(), id));
		// For freeze true the serialized body is a single-key map, e.g. {"IsFrozen":true}, and for
		// false {"IsFrozen":false}.
		return withBody(new HttpPatch(url), connectionFields, Collections.singletonMap("IsFrozen", freeze));
	}

	@Override
	public HttpUriRequest buildGetUserAttributeMetadataRequest(ConnectionFields connectionFields) {
		// The null argument matters only if the template has a placeholder, since String.format
		// ignores surplus arguments.
		return get(connectionFields, SalesforceEndpoint.GET_USER_METADATA, null);
	}

	@Override
	public HttpUriRequest buildGetPermissionSetAssignmentRequest(ConnectionFields connectionFields, User user) {
		// Declares no ResourceException, because get and getId throw none.
		return get(connectionFields, SalesforceEndpoint.GET_PERMISSION_SET_ASSIGNMENTS, getId(user.getResourceUniqueId()));
	}

	@Override
	public HttpUriRequest buildCreatePermissionSetAssignmentRequest(ConnectionFields connectionFields, String id, User user) throws ResourceException {
		// The record is built from the user's id first and the permission set id second.
		return withBody(new HttpPost(getUrl(connectionFields, SalesforceEndpoint.CREATE_PERMISSION_SET.getEndpoint())),
				connectionFields, new PermissionSetAssignmentRecord(getId(user.getResourceUniqueId()), id));
	}

	@Override
	public HttpUriRequest buildDeletePermissionSetAssignmentRequest(ConnectionFields connectionFields, String id, User user) throws ResourceException {
		// The assignment is addressed only by its own id, formatted raw into the delete template.
		return delete(connectionFields, SalesforceEndpoint.DELETE_PERMISSION_SET, id);
	}

	@Override
	public HttpUriRequest buildGetUserRolePicklistRequest(ConnectionFields connectionFields, PageFields pageFields, Integer limit) {
		// A null limit selects the plain role query, and any other value, 0 included, selects the
		// limited template.
		return getPicklistPage(connectionFields, pageFields, SalesforceEndpoint.GET_USER_ROLES, SalesforceEndpoint.GET_USER_ROLES_WITH_LIMIT, limit);
	}

	@Override
	public HttpUriRequest buildGetUserProfilePicklistRequest(ConnectionFields connectionFields, PageFields pageFields, Integer limit) {
		return getPicklistPage(connectionFields, pageFields, SalesforceEndpoint.GET_USER_PROFILES, SalesforceEndpoint.GET_USER_PROFILES_WITH_LIMIT, limit);
	}

	@Override
	public HttpUriRequest buildGetUserPermissionSetPicklistRequest(ConnectionFields connectionFields, PageFields pageFields, Integer limit) {
		return getPicklistPage(connectionFields, pageFields, SalesforceEndpoint.GET_USER_PERMISSION_SETS,
				SalesforceEndpoint.GET_USER_PERMISSION_SETS_WITH_LIMIT, limit);
	}

	@Override
	public HttpUriRequest buildGetAccountsPicklistRequest(ConnectionFields connectionFields, PageFields pageFields, Integer limit) {
		// Accounts use the same picklist switch between the plain and limited queries as roles,
		// profiles and permission sets.
		return getPicklistPage(connectionFields, pageFields, SalesforceEndpoint.GET_ACCOUNTS, SalesforceEndpoint.GET_ACCOUNTS_WITH_LIMIT, limit);
	}

	@Override
	public HttpUriRequest buildGetAllMembershipsRequest(ConnectionFields connectionFields, PageFields pageFields) {
		// Memberships are listed without a group filter, paged like the other lists.
		return getPage(connectionFields, pageFields, SalesforceEndpoint.GET_ALL_MEMBERSHIPS.getEndpoint());
	}

	@Override
	public HttpUriRequest buildCreateContactRequest(ConnectionFields connectionFields, ResourceAttributes attributes) throws ResourceException {
		// ContactProfile decides which attributes are sent for the new contact.
		return withBody(new HttpPost(getUrl(connectionFields, SalesforceEndpoint.CREATE_CONTACT.getEndpoint())),
				connectionFields, new ContactProfile(attributes));
	}

	@Override
	public HttpUriRequest buildGetContactRequest(ConnectionFields connectionFields, String query) throws ResourceException {
		// The single-value contact search escapes and encodes the query like other filter values.
		return get(connectionFields, SalesforceEndpoint.GET_CONTACT, encodeValue(query));
	}

	@Override
	public HttpUriRequest buildGetContactRequest(ConnectionFields connectionFields, String query, String saasGuid) throws ResourceException {
		// The contact is searched within the account (saasGuid) by its email (query).
		String url = getUrl(connectionFields,
				String.format(SalesforceEndpoint.GET_CONTACT_BY_FILTER.getEndpoint(), encodeValue(saasGuid), encodeValue(query)));
		// Built inline instead of via get, since the template takes two encoded arguments, account
		// first and then email.
		HttpUriRequest httpRequest = new HttpGet(url);
		buildHeaders(connectionFields, httpRequest);
		return httpRequest;
	}

	@Override
	public HttpUriRequest buildUpdateContactRequest(ConnectionFields connectionFields, ResourceAttributes attributes, String saasGuid) throws ResourceException {
		// The contact id, saasGuid here, is formatted into the path without encoding.
		String url = getUrl(connectionFields, String.format(SalesforceEndpoint.UPDATE_CONTACT.getEndpoint(), saasGuid));
		return withBody(new HttpPatch(url), connectionFields, new ContactProfile(attributes));
	}

	@Override
	public HttpUriRequest buildGetProfileRequest(ConnectionFields connectionFields, String saasGuid) throws ResourceException {
		// The profile id is formatted raw. A null saasGuid appears as the text "null" if the
		// template has a placeholder.
		return get(connectionFields, SalesforceEndpoint.GET_PROFILE, saasGuid);
	}

	/**
	 * A GET of the endpoint, with the argument (if any) formatted into its template.
	 */
	private HttpUriRequest get(ConnectionFields connectionFields, SalesforceEndpoint endpoint, String argument) {
		// Formatting happens before getUrl, so the argument lands inside the endpoint path or
		// query text.
		HttpUriRequest httpRequest = new HttpGet(getUrl(connectionFields, String.format(endpoint.getEndpoint(), argument)));
		buildHeaders(connectionFields, httpRequest);
		return httpRequest;
	}

	private HttpUriRequest delete(ConnectionFields connectionFields, SalesforceEndpoint endpoint, String argument) {
		// Same as get but with DELETE. The headers, Content-Type included, are added although no
		// body is sent.
		HttpUriRequest httpRequest = new HttpDelete(getUrl(connectionFields, String.format(endpoint.getEndpoint(), argument)));
		buildHeaders(connectionFields, httpRequest);
		return httpRequest;
	}

	/**
	 * A GET of the query, or of the next page that an earlier page reported in the page fields.
	 */
	private HttpUriRequest getPage(ConnectionFields connectionFields, PageFields pageFields, String query) {
		// pageFields must not be null, since get is called on it directly. A null next-page value
		// means this is the first page.
		String nextPage = pageFields.get(PageFieldsKey.NEXT_RECORDS_URL.getKey());
		String url = nextPage != null ? getPaginatedUrl(connectionFields, nextPage) : getUrl(connectionFields, query);
		HttpUriRequest httpRequest = new HttpGet(url);
		buildHeaders(connectionFields, httpRequest);
		return httpRequest;
	}

	/**
	 * Picklist queries are capped with LIMIT when a limit is given.
	 */
	private HttpUriRequest getPicklistPage(ConnectionFields connectionFields, PageFields pageFields, SalesforceEndpoint endpoint,
			SalesforceEndpoint endpointWithLimit, Integer limit) {
		// With limit 50, the number 50 is formatted into the limited template. With null, the
		// plain endpoint text is used unchanged.
		String query = limit != null ? String.format(endpointWithLimit.getEndpoint(), limit) : endpoint.getEndpoint();
		return getPage(connectionFields, pageFields, query);
	}

	/**
	 * Sets the serialized object as the JSON body of the request and adds the headers.
	 */
	private HttpUriRequest withBody(HttpEntityEnclosingRequestBase httpRequest, ConnectionFields connectionFields, Object body)
			throws ResourceException {
		// The headers go on first, and serialize runs after, so a serialization failure throws
		// before the request is returned.
		buildHeaders(connectionFields, httpRequest);
		// ContentType.APPLICATION_JSON also sets a UTF-8 charset for the body bytes.
		httpRequest.setEntity(new StringEntity(serialize(body), ContentType.APPLICATION_JSON));
		return httpRequest;
	}

	/**
	 * Adds the bearer token and a JSON Content-Type to every request that uses it.
	 */
	private void buildHeaders(ConnectionFields connectionFields, HttpUriRequest httpRequest) {
		// addHeader appends rather than replaces, so calling this twice on one request would
		// duplicate both headers.
		httpRequest.addHeader(buildAuthorizationHeaderValue(connectionFields));
		httpRequest.addHeader(new BasicHeader(CONTENT_TYPE_KEY, CONTENT_TYPE_VALUE));
	}

	/**
	 * The header value is "Bearer " followed by the stored OAuth access token.
	 */
	private Header buildAuthorizationHeaderValue(ConnectionFields connectionFields) {
		// If the token field is null, string concatenation yields the value "Bearer null".
		String authorizationHeaderValue = AUTHORIZATION_HEADER_PREFIX + connectionFields.get(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());
		return new BasicHeader(AUTHORIZATION_HEADER_KEY, authorizationHeaderValue);
	}

	/**
	 * Converts serializer failures into ResourceException, so callers handle a single exception
	 * type.
	 */
	private String serialize(Object body) throws ResourceException {
		// Serializer failures are the only case handled here, and the same message format is used
		// for every body type.
		try {
			return serializer.serialize(body);
		} catch (SerializationException e) {
			// The message holds the ERR_UNKNOWN_STATE code and the body's toString. The
			// SerializationException is not chained as the cause.
			throw new ResourceException(null, String.format(ERR_SERIALIZATION,
					ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), body.toString()));
		}
	}

	/**
	 * Builds SCHEME + domain + SF_PATH + endpoint.
	 */
	private String getUrl(ConnectionFields connectionFields, String endpoint) {
		return SCHEME + getDomain(connectionFields) + SF_PATH + endpoint;
	}

	/**
	 * Builds the next-page URL from the domain and the server-supplied path, which already holds
	 * SF_PATH.
	 */
	private String getPaginatedUrl(ConnectionFields connectionFields, String nextPage) {
		// SF_PATH is not added here, because the next-page path already begins with it.
		return SCHEME + getDomain(connectionFields) + nextPage;
	}

	/**
	 * The domain without a trailing slash, as paths are appended with a leading slash.
	 */
	private String getDomain(ConnectionFields connectionFields) {
		// A null domain stays null, and concatenation then puts the text "null" into the URL.
		String salesforceDomain = connectionFields.get(ConnectionFieldKey.SALESFORCE_DOMAIN.getKey());
		// Only one trailing slash is stripped, so "d//" becomes "d/".
		return (salesforceDomain != null && salesforceDomain.endsWith("/"))
				? salesforceDomain.substring(0, salesforceDomain.length() - 1)
				: salesforceDomain;
	}

	/**
	 * A null id becomes "", leaving the URL ending in "/".
	 */
	private String getId(ResourceUniqueId resourceUniqueId) {
		// Both a missing ResourceUniqueId and a missing id inside it give "".
		return resourceUniqueId == null || resourceUniqueId.getId() == null ? "" : resourceUniqueId.getId();
	}

	/**
	 * Returns "" for null; otherwise escapes single quotes, then percent-encodes for a query
	 * string.
	 */
	private String encodeValue(String value) throws ResourceException {
		// Null input returns "", so the template receives an empty value rather than "null".
		String encodedValue = "";
		if (value != null) {
			try {
				// In order to properly escape single quotes within values, precede single quote with a backslash
				encodedValue = URLEncoder.encode(value.replace("'", "\\'"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// An encoding failure is reported as ResourceNotModifiedException, with the
				// ERR_BAD_REQUEST code and the encoder's message.
				throw new ResourceNotModifiedException(null, String.format("%1s Error encoding value: %2s",
						ApplicationMessage.ERR_BAD_REQUEST.getCode(), e.getMessage()));
			}
		}
		return encodedValue;
	}

	/**
	 * Flattens each attribute to a single string, multiple values joined by ";". Attributes without
	 * values are left out, and so are the id (it travels in the path), the frozen state and
	 * permission sets, which are written through UserLogin and PermissionSetAssignment, and the
	 * account id, which Salesforce takes from the user's contact.
	 */
	private Map<String, String> buildUserMap(ResourceAttributes resourceAttributes) {
		// A HashMap gives no key order, so the field order in the JSON body may vary between
		// calls.
		Map<String, String> attributes = new HashMap<>();
		for (Map.Entry<String, Values> entry : resourceAttributes.entrySet()) {
			if (entry.getValue() != null && !entry.getValue().isEmpty()) {
				// For example, ["x","y"] becomes "x;y", a single value stays as it is, and null or
				// empty values skip the key.
				attributes.put(entry.getKey(), String.join(";", entry.getValue()));
			}
		}
		// The removals run after flattening and do nothing for keys that are absent.
		attributes.remove(ResourceFieldKey.ID.getLabel());
		attributes.remove(ResourceFieldKey.FROZEN.getLabel());
		attributes.remove(ResourceFieldKey.PERMISSION_SETS.getLabel());
		attributes.remove(ResourceFieldKey.ACCOUNT_ID.getLabel());
		return attributes;
	}
}
