/*
 * Builds unsent HttpClient request objects for SCIM user and group operations: create, read, list,
 * filter, update, patch and delete. Each public builder joins the connection's base URL to an
 * endpoint template from ZscalerEndpoint and fills in an id, filter or paging values. Where a body
 * is needed, it serializes a profile or patch object through the injected Serializer. It then
 * attaches headers through buildHeaders. Invalid ids, missing attribute values, encoding failures
 * and serialization failures are all raised as ResourceNotModifiedException. The only state is the
 * serializer and logger fixed at construction, so every call builds a fresh request.
 */
package com.teltatec.saas.wrapper.zscaler.request_builder;

import com.teltatec.integrations.provisioner.zscaler.ApplicationMessage;
import com.teltatec.integrations.provisioner.zscaler.ConnectionFieldKey;
import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.exception.ResourceNotModifiedException;
import com.teltatec.io.cpl.zscaler.request.ConnectionFields;
import com.teltatec.io.cpl.zscaler.request.PageFields;
import com.teltatec.io.cpl.zscaler.resource.Group;
import com.teltatec.io.cpl.zscaler.resource.ResourceAttributes;
import com.teltatec.io.cpl.zscaler.resource.ResourceUniqueId;
import com.teltatec.io.cpl.zscaler.resource.User;
import com.teltatec.saas.definition.zscaler.UserRequestBuilder;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.Header;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.HttpEntity;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.client.methods.HttpDelete;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.client.methods.HttpGet;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.client.methods.HttpPatch;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.client.methods.HttpPost;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.client.methods.HttpPut;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.entity.ContentType;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.entity.StringEntity;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.message.BasicHeader;
import com.teltatec.saas.wrapper.zscaler.GroupProfile;
import com.teltatec.saas.wrapper.zscaler.PageFieldsKey;
import com.teltatec.saas.wrapper.zscaler.UserProfile;
import com.teltatec.saas.wrapper.zscaler.http_service.serialization.Serializer;
import com.teltatec.saas.wrapper.zscaler.request_builder.patch.GroupPatchDto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

/**
 * Each builder returns a request that has not been executed; sending it and reading the response
 * are left to the caller.
 */
public class ZscalerUserRequestBuilder implements UserRequestBuilder {

    /**
     * In "%1s" the 1 is a minimum width of one, not an argument index, so the message code and the
     * object's toString() fill the two slots in order.
     */
    private static final String ERR_SERIALIZATION_USER = "%1s There was a problem serializing the user: %2s";
    private static final String ERR_SERIALIZATION_GROUP = "%1s There was a problem serializing the group: %2s";

    private static final String ACCEPT_KEY = "Accept";
    /**
     * The SCIM media type is listed first and plain JSON second, so either response type is
     * acceptable.
     */
    private static final String ACCEPT_VALUE = "application/scim+json,application/json";
    private static final String CONTENT_TYPE_KEY = "Content-Type";
    /**
     * This header is added to every request, GET and DELETE included; body-carrying requests also
     * get an entity built with ContentType.APPLICATION_JSON.
     */
    private static final String CONTENT_TYPE_VALUE = "application/scim+json;charset=UTF-8";
    private static final String AUTHORIZATION_HEADER_KEY = "Authorization";
    /**
     * The trailing space separates the scheme from the token, so a token "abc" becomes "Bearer
     * abc".
     */
    private static final String AUTHORIZATION_HEADER_PREFIX = "Bearer ";

    private final Serializer serializer;
    private final Logger adptLogger;

    /**
     * Uses a logger supplied by the caller, so debug output from filtered lookups goes wherever
     * that logger is configured.
     */
    public ZscalerUserRequestBuilder(Serializer serializer, Logger adptLogger) {
        this.serializer = serializer;
        this.adptLogger = adptLogger;
    }

    /**
     * Builds its own logger named after this class. The other constructor uses the given logger
     * instead.
     */
    public ZscalerUserRequestBuilder(Serializer serializer) {
        this.serializer = serializer;
        this.adptLogger = Logger.getLogger(ZscalerUserRequestBuilder.class);
    }

    /**
     * POSTs the serialized UserProfile to the users collection; if serialization fails, the
     * exception is thrown before any request object is built.
     */
    @Override
    public HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) throws ResourceException {
        // The null id makes getUrl skip String.format, so the create template is used unchanged.
        String createUserUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ZscalerEndpoint.USERS_RESOURCE), ZscalerEndpoint.CREATE_USER, null);
        UserProfile scimProvisionerUser = new UserProfile(resourceAttributes);
        String serializedUser = serialize(scimProvisionerUser);

        HttpUriRequest httpRequest = new HttpPost(createUserUrl);
        buildHeaders(connectionFields, httpRequest);
        // StringEntity with ContentType.APPLICATION_JSON encodes the body as UTF-8.
        HttpEntity entity = new StringEntity(serializedUser, ContentType.APPLICATION_JSON);
        ((HttpPost) httpRequest).setEntity(entity);
        return httpRequest;
    }

    /**
     * The id object must be non-null because getId() is called on it directly; a null inner id is
     * replaced with "", so the template is filled with an empty string rather than left
     * unformatted.
     */
    @Override
    public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, ResourceUniqueId id) throws ResourceException {
        String userId = id.getId();
        userId = (userId == null) ? "" : userId;
        String getUserUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ZscalerEndpoint.USERS_RESOURCE), ZscalerEndpoint.GET_USER, userId);
        HttpUriRequest httpRequest = new HttpGet(getUserUrl);

        buildHeaders(connectionFields, httpRequest);
        return httpRequest;
    }

    /**
     * A null or empty attribute value ends in ResourceNotModifiedException inside getUserByFilter,
     * before any URL is built.
     */
    @Override
    public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, String attributeValue) throws ResourceException {

        HttpUriRequest httpRequest;
        // Users are looked up by userName.
        httpRequest = getUserByFilter(connectionFields, attributeValue, "userName eq \"%s\"");
        return httpRequest;
    }

    /**
     * pageFields must be non-null. Values are passed through as strings without numeric checks;
     * for example, START_INDEX "" with ITEMS_PER_PAGE "50" gives startIndex "1" and itemsPerPage
     * "50".
     */
    @Override
    public HttpUriRequest buildGetAllUsers(ConnectionFields connectionFields, PageFields pageFields) {

        String startIndex;
        // Paging falls back in this order: page fields first, then startIndex "1"; page size comes
        // from page fields, then "1000".
        if(pageFields.get(PageFieldsKey.START_INDEX.getKey()) != null && !pageFields.get(PageFieldsKey.START_INDEX.getKey()).isEmpty()) {
            startIndex = pageFields.get(PageFieldsKey.START_INDEX.getKey());
        } else {
            startIndex = "1";
        }

        String itemsPerPage;
        if(pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey()) != null && !pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey()).isEmpty()) {
            itemsPerPage = pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey());
        } else {
            itemsPerPage = "1000";
        }

        // The five-argument getUrl always formats the template with both paging values.
        String getUsersUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ZscalerEndpoint.USERS_RESOURCE), ZscalerEndpoint.GET_ALL_USERS, startIndex, itemsPerPage);
        HttpUriRequest httpRequest = new HttpGet(getUsersUrl);
        buildHeaders(connectionFields, httpRequest);
        return httpRequest;
    }

    /**
     * Sends the full profile with PUT, replacing the user. The id is checked step by step, so a
     * null user, null id object, null id string or empty id all fall through to the exception.
     */
    @Override
    public HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User user) throws ResourceException {
        if(user != null
                && user.getResourceUniqueId() != null
                && user.getResourceUniqueId().getId() != null
                && !user.getResourceUniqueId().getId().isEmpty()) {

            String updateUserUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ZscalerEndpoint.USERS_RESOURCE), ZscalerEndpoint.UPDATE_USER, user.getResourceUniqueId().getId());
            UserProfile scimProvisionerUser = new UserProfile(user.getResourceAttributes());
            String serializedUser = serialize(scimProvisionerUser);

            HttpUriRequest httpRequest = new HttpPut(updateUserUrl);
            buildHeaders(connectionFields, httpRequest);
            HttpEntity entity = new StringEntity(serializedUser, ContentType.APPLICATION_JSON);
            ((HttpPut) httpRequest).setEntity(entity);
            return httpRequest;
        }
        // The exception carries the user as given, which may itself be null.
        throw new ResourceNotModifiedException(user, String.format(
                "%1s Error creating URL: No valid resource id.", ApplicationMessage.ERR_BAD_REQUEST.getCode()));
    }

    /**
     * Validates the id the same way as the user update; even a null id is wrapped in a new User so
     * the exception has a resource to report.
     */
    @Override
    public HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, ResourceUniqueId id) throws ResourceException {
        if(id != null && id.getId() != null && !id.getId().isEmpty()) {
            String updateUserUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ZscalerEndpoint.USERS_RESOURCE), ZscalerEndpoint.DELETE_USER, id.getId());
            HttpUriRequest httpRequest = new HttpDelete(updateUserUrl);
            buildHeaders(connectionFields, httpRequest);
            return httpRequest;
        }
        throw new ResourceNotModifiedException(new User(id), String.format(
                "%1s Error creating URL: No valid resource id.", ApplicationMessage.ERR_BAD_REQUEST.getCode()));
    }

    /**
     * The parameter called email holds whatever attribute value the caller passes. The value is
     * escaped, placed into the filter, and the whole expression is URL-encoded. For example, a"b
     * becomes a\"b, then userName eq "a\"b", then userName+eq+%22a%5C%22b%22.
     */
    private HttpUriRequest getUserByFilter(ConnectionFields connectionFields, String email, String filter) throws ResourceException {
        HttpUriRequest httpRequest;
        if (email == null || email.isEmpty()) {
            throw new ResourceNotModifiedException(null, String.format(
                    "%1s Error creating URL: No valid attribute.", ApplicationMessage.ERR_BAD_REQUEST.getCode()));
        }
        String getUserUrl;
        // With a null filter, the list endpoint is used through the four-argument getUrl with a
        // null id, so no paging values are filled in.
        if(filter != null) {
            try {
                email = URLEncoder.encode(String.format(filter, escapeFilterValue(email)), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ResourceNotModifiedException(null, String.format(
                        "%1s Error creating URL: %2s", ApplicationMessage.ERR_BAD_REQUEST.getCode(), e.getMessage()));
            }
            getUserUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ZscalerEndpoint.USERS_RESOURCE), ZscalerEndpoint.GET_USER_BY_FILTER, email);
            // The filter is logged in its encoded form, at debug level.
            adptLogger.debug(String.format("%s Retrieving user with filter: \"%s\"", ApplicationMessage.WARN.getCode(), email));
        } else {
            getUserUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ZscalerEndpoint.USERS_RESOURCE), ZscalerEndpoint.GET_ALL_USERS, null);
        }
        httpRequest = new HttpGet(getUserUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    // ---------------------------------------- Groups ----------------------------------
    @Override
    public HttpUriRequest buildGetAllGroupsRequest(ConnectionFields connectionFields, PageFields pageFields) {
        String getGroupsUrl = null;

        String startIndex;
        // Same paging fallbacks as the user listing: startIndex "1", then "1000".
        if(pageFields.get(PageFieldsKey.START_INDEX.getKey()) != null && !pageFields.get(PageFieldsKey.START_INDEX.getKey()).isEmpty()) {
            startIndex = pageFields.get(PageFieldsKey.START_INDEX.getKey());
        } else {
            startIndex = "1";
        }

        String itemsPerPage;
        if(pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey()) != null && !pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey()).isEmpty()) {
            itemsPerPage = pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey());
        } else {
            itemsPerPage = "1000";
        }

        // Uses the groups base resource, so only the resource path differs from the user listing.
        getGroupsUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ZscalerEndpoint.GROUPS_RESOURCE), ZscalerEndpoint.GET_ALL_GROUPS, startIndex, itemsPerPage);
        HttpUriRequest httpRequest = new HttpGet(getGroupsUrl);
        buildHeaders(connectionFields, httpRequest);
        return httpRequest;
    }

    /**
     * Same flow as user creation, but the attributes are wrapped in GroupProfile and serialization
     * errors use the group message.
     */
    @Override
    public HttpUriRequest buildCreateGroupRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) throws ResourceException {
        String createGroupUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ZscalerEndpoint.GROUPS_RESOURCE),
                ZscalerEndpoint.CREATE_GROUP, null);
        GroupProfile groupProfile = new GroupProfile(resourceAttributes);
        String serializedGroup = serialize(groupProfile);

        HttpUriRequest httpRequest = new HttpPost(createGroupUrl);
        buildHeaders(connectionFields, httpRequest);
        HttpEntity entity = new StringEntity(serializedGroup, ContentType.APPLICATION_JSON);
        ((HttpPost) httpRequest).setEntity(entity);
        return httpRequest;
    }

    /**
     * As with users, id must be non-null, and a null inner id fills the template with "".
     */
    @Override
    public HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, ResourceUniqueId id) throws ResourceException {
        String groupId = id.getId();
        groupId = (groupId == null) ? "" : groupId;

        String getGroupUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ZscalerEndpoint.GROUPS_RESOURCE), ZscalerEndpoint.GET_GROUP, groupId);
        HttpUriRequest httpRequest = new HttpGet(getGroupUrl);

        buildHeaders(connectionFields, httpRequest);
        return httpRequest;
    }

    /**
     * Unlike the user path, the filter is not escaped here, so callers must escape quoted values
     * themselves, for example with escapeFilterValue. A null filter makes URLEncoder.encode throw.
     */
    @Override
    public HttpUriRequest buildFilteredGetGroupRequest(ConnectionFields connectionFields, String filter) throws ResourceException {
        // The whole filter is URL-encoded, as for users: displayName eq "a b" becomes
        // displayName+eq+%22a+b%22.
        String encodedFilter;
        try {
            encodedFilter = URLEncoder.encode(filter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ResourceNotModifiedException(null, String.format(
                    "%1s Error creating URL: %2s", ApplicationMessage.ERR_BAD_REQUEST.getCode(), e.getMessage()));
        }
        String getGroupUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ZscalerEndpoint.GROUPS_RESOURCE), ZscalerEndpoint.GET_GROUP_BY_FILTER, encodedFilter);
        HttpUriRequest httpRequest = new HttpGet(getGroupUrl);

        buildHeaders(connectionFields, httpRequest);
        return httpRequest;
    }

    /**
     * Unlike the user update, the id is not validated: group and its ResourceUniqueId must be
     * non-null, and a null id string makes getUrl skip formatting.
     */
    @Override
    public HttpUriRequest buildUpdateGroupRequest(ConnectionFields connectionFields, Group group) throws ResourceException {
        String updateGroupUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ZscalerEndpoint.GROUPS_RESOURCE),
                ZscalerEndpoint.UPDATE_GROUP, group.getResourceUniqueId().getId());
        GroupProfile scimGroup = new GroupProfile(group.getResourceAttributes());
        String serializedGroup = serialize(scimGroup);
        HttpUriRequest httpRequest = new HttpPut(updateGroupUrl);
        buildHeaders(connectionFields, httpRequest);
        HttpEntity entity = new StringEntity(serializedGroup, ContentType.APPLICATION_JSON);
        ((HttpPut) httpRequest).setEntity(entity);
        return httpRequest;
    }

    /**
     * id must be non-null; a null inner id skips formatting in getUrl, as in
     * buildUpdateGroupRequest.
     */
    @Override
    public HttpUriRequest buildDeleteGroupRequest(ConnectionFields connectionFields, ResourceUniqueId id) throws ResourceException {

        String deleteGroupUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ZscalerEndpoint.GROUPS_RESOURCE),
                ZscalerEndpoint.DELETE_GROUP, id.getId());
        HttpUriRequest httpRequest = new HttpDelete(deleteGroupUrl);

        buildHeaders(connectionFields, httpRequest);
        return httpRequest;
    }

    /**
     * Targets the same UPDATE_GROUP path as the full update but uses the PATCH verb. The body is
     * the serialized GroupPatchDto, so only the changes it describes are sent.
     */
    @Override
    public HttpUriRequest buildPatchGroupRequest(ConnectionFields connectionFields, String id, GroupPatchDto groupPatchDto) throws ResourceException {
        String patchGroupUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ZscalerEndpoint.GROUPS_RESOURCE),
                ZscalerEndpoint.UPDATE_GROUP, id);
        String serializedPatch = serialize(groupPatchDto);
        HttpPatch httpRequest = new HttpPatch(patchGroupUrl);
        buildHeaders(connectionFields, httpRequest);
        HttpEntity entity = new StringEntity(serializedPatch, ContentType.APPLICATION_JSON);
        httpRequest.setEntity(entity);
        return httpRequest;
    }

    /////////////////////////////////////// Private Functions ///////////////////////////////////////

    private void buildHeaders(ConnectionFields connectionFields, HttpUriRequest httpRequest) {
        // The Authorization header is added only when the bearer token is non-empty. Otherwise
        // the request goes out without one. Accept and Content-Type are always added, GET and
        // DELETE included.
        Header authorizationHeader = null;

        // contains requires the key to be present with a non-empty value, so a blank token leaves
        // authorizationHeader null.
        if (contains(ConnectionFieldKey.BEARER_TOKEN, connectionFields)) {
            authorizationHeader = buildOAuthAuthorizationHeaderValue(connectionFields);
        }
        Header acceptHeader = buildAcceptHeader();
        Header contentTypeHeader = buildContentTypeHeader();

        if(authorizationHeader != null) {
            httpRequest.addHeader(authorizationHeader);
        }

        httpRequest.addHeader(acceptHeader);
        httpRequest.addHeader(contentTypeHeader);
    }

    /**
     * Called only after contains has confirmed a non-empty token. The token is used as stored,
     * without trimming.
     */
    private Header buildOAuthAuthorizationHeaderValue(ConnectionFields connectionFields) {
        String authorizationHeaderValue = connectionFields.get(ConnectionFieldKey.BEARER_TOKEN.getKey());
        authorizationHeaderValue = AUTHORIZATION_HEADER_PREFIX + authorizationHeaderValue;
        Header header = new BasicHeader(AUTHORIZATION_HEADER_KEY, authorizationHeaderValue);
        return header;
    }

    private Header buildAcceptHeader() {
        return new BasicHeader(ACCEPT_KEY, ACCEPT_VALUE);
    }

    private Header buildContentTypeHeader() {
        return new BasicHeader(CONTENT_TYPE_KEY, CONTENT_TYPE_VALUE);
    }

    /**
     * Any exception from the serializer, checked or unchecked, is turned into
     * ResourceNotModifiedException. Only the profile's toString() goes into the message, and the
     * caught exception is not attached.
     */
    private String serialize(UserProfile user) throws ResourceException {
        String objStr = "";
        try {
            objStr = serializer.serialize(user);
        } catch (Exception e) {
            throw new ResourceNotModifiedException(null, String.format(
                    ERR_SERIALIZATION_USER, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), user.toString()));
        }
        return objStr;
    }
    /**
     * Same conversion as the user overload, using the group message format.
     */
    private String serialize(GroupProfile group) throws ResourceException {
        String objStr = "";
        try {
            objStr = serializer.serialize(group);
        } catch (Exception e) {
            throw new ResourceNotModifiedException(null, String.format(
                    ERR_SERIALIZATION_GROUP, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), group.toString()));
        }
        return objStr;
    }

    /**
     * Same wrapping as for groups, with the patch's toString() in the message.
     */
    private String serialize(GroupPatchDto patch) throws ResourceException {
        String objStr = "";
        try {
            objStr = serializer.serialize(patch);
        } catch (Exception e) {
            throw new ResourceNotModifiedException(null, String.format(
                    ERR_SERIALIZATION_GROUP, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), patch.toString()));
        }
        return objStr;
    }

    /**
     * The base URL is trimmed and loses one trailing slash before the endpoint is appended. For
     * example, " host/scim/ " becomes "host/scim" plus the endpoint. A missing base URL leaves
     * only the endpoint.
     */
    private String getUrl(ConnectionFields connectionFields, String baseResource, ZscalerEndpoint type, String userId) {
        String scimUrl = "";
        if(connectionFields.get(ConnectionFieldKey.BASE_URL.getKey()) != null) {
            scimUrl = connectionFields.get(ConnectionFieldKey.BASE_URL.getKey()).trim();
        }

        String endpoint = type.getEndpoint(baseResource);

        // fill the resource id or filter into the endpoint when one is given
        if(userId != null) {
            // The id is inserted verbatim; filter values arrive already URL-encoded from their
            // callers, but plain ids are not encoded here.
            endpoint = String.format(endpoint, userId);
        }

        return trimTrailingSlash(scimUrl).concat(endpoint);
    }

    /**
     * Unlike the four-argument overload, this one always formats the template, with nulls turned
     * into empty strings.
     */
    private String getUrl(ConnectionFields connectionFields, String baseResource, ZscalerEndpoint type, String startIndex, String count) {
        String scimUrl = "";
        if(connectionFields.get(ConnectionFieldKey.BASE_URL.getKey()) != null) {
            scimUrl = connectionFields.get(ConnectionFieldKey.BASE_URL.getKey()).trim();
        }

        String endpoint = type.getEndpoint(baseResource);

        //handle null
        startIndex = (startIndex == null) ? "" : startIndex;
        count = (count == null) ? "" : count;

        // startIndex and count fill the template's placeholders in that order.
        endpoint = String.format(endpoint, startIndex, count);

        return trimTrailingSlash(scimUrl).concat(endpoint);
    }

    /**
     * A key that is present but mapped to null or "" counts as absent.
     */
    private boolean contains(ConnectionFieldKey key, ConnectionFields fields) {
        if (fields.containsKey(key.getKey()) && fields.get(key.getKey()) != null
                && !fields.get(key.getKey()).isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * The users and groups paths are the endpoint defaults. Specs not listed here yield "".
     */
    private String getScimBaseResource(ConnectionFields connectionFields, ZscalerEndpoint spec) {
        // Resource specs return their own path through the no-argument getEndpoint; this path is
        // then passed into the operation's getEndpoint(baseResource) in getUrl.
        switch (spec) {
            case GROUPS_RESOURCE:
            case USERS_RESOURCE:
                return spec.getEndpoint();
            default:
                return "";
        }
    }

    /**
     * url must be non-null, which getUrl ensures by starting from "". Only one slash is removed,
     * so "a//" becomes "a/".
     */
    private String trimTrailingSlash(String url)
    {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Escapes backslashes and double quotes, so the value stays one quoted term of a filter.
     */
    public static String escapeFilterValue(String value) {
        // Backslashes are doubled first so that the backslashes added before quotes are not
        // doubled again. For example, a\b"c becomes a\\b\"c.
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
