package com.teltatec.saas.wrapper.ScimProvisioner.request_builder;

import com.teltatec.integrations.provisioner.ScimProvisioner.ApplicationMessage;
import com.teltatec.integrations.provisioner.ScimProvisioner.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.ScimProvisioner.ResourceFieldKey;
import com.teltatec.integrations.provisioner.metadata.ScimProvisioner.ScimProvisionerAuthenticationProfiles;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceNotModifiedException;
import com.teltatec.io.cpl.scimprovisioner.request.ConnectionFields;
import com.teltatec.io.cpl.scimprovisioner.request.PageFields;
import com.teltatec.io.cpl.scimprovisioner.resource.Group;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceAttributes;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceUniqueId;
import com.teltatec.io.cpl.scimprovisioner.resource.User;
import com.teltatec.saas.definition.ScimProvisioner.UserRequestBuilder;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.Event;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.LoggerConfiguration;
import com.teltatec.saas.scim_provisioner.shade.org.apache.commons.codec.binary.Base64;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.Header;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.HttpEntity;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpDelete;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpGet;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpPost;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpPut;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.entity.ContentType;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.entity.StringEntity;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.message.BasicHeader;
import com.teltatec.saas.wrapper.ScimProvisioner.GroupProfile;
import com.teltatec.saas.wrapper.ScimProvisioner.PageFieldsKey;
import com.teltatec.saas.wrapper.ScimProvisioner.ScimVersion;
import com.teltatec.saas.wrapper.ScimProvisioner.UserProfile;
import com.teltatec.saas.wrapper.ScimProvisioner.http_service.serialization.Serializer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds Apache HttpClient requests for SCIM user and group operations from connection fields. It
 * only builds requests and never sends them.
 */
public class ScimProvisionerUserRequestBuilder implements UserRequestBuilder {

    /**
     * The first placeholder receives the application message code and the second the object's
     * toString().
     */
    private static final String ERR_SERIALIZATION_USER = "%1s There was a problem serializing the user: %2s";
    private static final String ERR_SERIALIZATION_GROUP = "%1s There was a problem serializing the group: %2s";

    private static final String ACCEPT_KEY = "Accept";
    private static final String ACCEPT_VALUE = "application/scim+json,application/json";
    private static final String CONTENT_TYPE_KEY = "Content-Type";
    private static final String CONTENT_TYPE_VALUE = "application/scim+json;charset=UTF-8";
    private static final String AUTHORIZATION_HEADER_KEY = "Authorization";
    private static final String AUTHORIZATION_BASIC_HEADER_PREFIX = "Basic ";
    private static final String AUTHORIZATION_HEADER_PREFIX = "Bearer ";

    private final Serializer serializer;
    private final AdptLogger adptLogger;

    public ScimProvisionerUserRequestBuilder(Serializer serializer, AdptLogger adptLogger) {
        this.serializer = serializer;
        this.adptLogger = adptLogger;
    }

    /**
     * Builds its own logger from the shared LoggerConfiguration instance. The other constructor
     * uses the given logger instead.
     */
    public ScimProvisionerUserRequestBuilder(Serializer serializer) {
        this.serializer = serializer;
        this.adptLogger = new AdptLogger(
                ScimProvisionerUserRequestBuilder.class.getName(),
                LoggerConfiguration.getInstance()
        );
    }

    @Override
    public HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) throws ResourceException {
        ScimVersion scimVersion = selectedScimVersion(connectionFields);
        // A null id leaves the create endpoint unformatted.
        String createUserUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE), ScimProvisionerEndpoint.CREATE_USER, null);
        UserProfile scimProvisionerUser = new UserProfile(resourceAttributes, scimVersion);
        String serializedUser = serialize(scimProvisionerUser);

        // if connector is marked as SCIM 1.1, change the JSON keys to SCIM 1.1 conventions
        serializedUser = modifyJsonKeysForScim11(connectionFields, serializedUser);

        HttpUriRequest httpRequest = new HttpPost(createUserUrl);
        buildHeaders(connectionFields, httpRequest);
        // The entity is tagged application/json with UTF-8 encoding, while buildHeaders also adds
        // an explicit scim+json Content-Type header.
        HttpEntity entity = new StringEntity(serializedUser, ContentType.APPLICATION_JSON);
        ((HttpPost) httpRequest).setEntity(entity);
        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, ResourceUniqueId id) throws ResourceException {
        // A null id becomes "", so the URL ends at the users path instead of containing "null".
        String userId = id.getId();
        userId = (userId == null) ? "" : userId;
        String getUserUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE), ScimProvisionerEndpoint.GET_USER, userId);
        HttpUriRequest httpRequest = new HttpGet(getUserUrl);

        buildHeaders(connectionFields, httpRequest);
        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, String attributeValue) throws ResourceException {

        HttpUriRequest httpRequest;
        // Lookup precedence is a non-empty custom USER_FILTER first, then an emails filter when
        // the unique identifier is the email label, and otherwise userName.
        if(contains(ConnectionFieldKey.USER_FILTER, connectionFields)
                && connectionFields.get(ConnectionFieldKey.USER_FILTER.getKey()) != null
                && !connectionFields.get(ConnectionFieldKey.USER_FILTER.getKey()).isEmpty()) {
            httpRequest = getUserByFilter(connectionFields,
                    attributeValue,
                    connectionFields.get(ConnectionFieldKey.USER_FILTER.getKey()));
        } else if(contains(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER, connectionFields)
                && connectionFields.get(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey()) != null
                && connectionFields.get(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey()).equals(ResourceFieldKey.EMAIL.getLabel())) {
            httpRequest = getUserByFilter(connectionFields, attributeValue, "emails eq \"%s\"");
        } else {
            httpRequest = getUserByFilter(connectionFields, attributeValue, "userName eq \"%s\"");
        }
        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetAllUsers(ConnectionFields connectionFields, PageFields pageFields) {

        String startIndex;
        // Paging falls back in this order: page fields first, then startIndex "1"; page size comes
        // from page fields, then a non-empty RESULTS_PER_PAGE, then "1000".
        if(pageFields.get(PageFieldsKey.START_INDEX.getKey()) != null && !pageFields.get(PageFieldsKey.START_INDEX.getKey()).isEmpty()) {
            startIndex = pageFields.get(PageFieldsKey.START_INDEX.getKey());
        } else {
            startIndex = "1";
        }

        String itemsPerPage;
        if(pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey()) != null && !pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey()).isEmpty()) {
            itemsPerPage = pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey());
        } else {
            itemsPerPage = contains(ConnectionFieldKey.RESULTS_PER_PAGE, connectionFields) ? connectionFields.get(ConnectionFieldKey.RESULTS_PER_PAGE.getKey()) : "1000";
        }

        String getUsersUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE), ScimProvisionerEndpoint.GET_ALL_USERS, startIndex, itemsPerPage);
        HttpUriRequest httpRequest = new HttpGet(getUsersUrl);
        buildHeaders(connectionFields, httpRequest);
        return httpRequest;
    }

    @Override
    public HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User user) throws ResourceException {
        // Update requires a non-null user with a non-empty id. Otherwise it throws
        // ResourceNotModifiedException with the bad-request code and builds no request.
        if(user != null
                && user.getResourceUniqueId() != null
                && user.getResourceUniqueId().getId() != null
                && !user.getResourceUniqueId().getId().isEmpty()) {

            ScimVersion scimVersion = selectedScimVersion(connectionFields);

            String updateUserUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE), ScimProvisionerEndpoint.UPDATE_USER, user.getResourceUniqueId().getId());
            UserProfile scimProvisionerUser = new UserProfile(user.getResourceAttributes(), scimVersion);
            String serializedUser = serialize(scimProvisionerUser);

            // if connector is marked as SCIM 1.1, change the JSON keys to SCIM 1.1 conventions
            serializedUser = modifyJsonKeysForScim11(connectionFields, serializedUser);

            HttpUriRequest httpRequest = new HttpPut(updateUserUrl);
            buildHeaders(connectionFields, httpRequest);
            HttpEntity entity = new StringEntity(serializedUser, ContentType.APPLICATION_JSON);
            ((HttpPut) httpRequest).setEntity(entity);
            return httpRequest;
        }
        // The rejected user, possibly null, is attached to the exception.
        throw new ResourceNotModifiedException(user, String.format(
                "%1s Error creating URL: No valid resource id.", ApplicationMessage.ERR_BAD_REQUEST.getCode()));
    }

    @Override
    public HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, ResourceUniqueId id) throws ResourceException {
        // A null or empty id is rejected before any URL is built. The exception wraps new
        // User(id), even when id is null.
        if(id != null && id.getId() != null && !id.getId().isEmpty()) {
            String updateUserUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE), ScimProvisionerEndpoint.DELETE_USER, id.getId());
            HttpUriRequest httpRequest = new HttpDelete(updateUserUrl);
            buildHeaders(connectionFields, httpRequest);
            return httpRequest;
        }
        throw new ResourceNotModifiedException(new User(id), String.format(
                "%1s Error creating URL: No valid resource id.", ApplicationMessage.ERR_BAD_REQUEST.getCode()));
    }

    private HttpUriRequest getUserByFilter(ConnectionFields connectionFields, String email, String filter) throws ResourceException {
        HttpUriRequest httpRequest;
        // A null or empty attribute is rejected before any URL or filter is built.
        if (email == null || email.isEmpty()) {
            throw new ResourceNotModifiedException(null, String.format(
                    "%1s Error creating URL: No valid attribute.", ApplicationMessage.ERR_BAD_REQUEST.getCode()));
        }
        String getUserUrl;
        // Every caller in this class passes a non-null filter, so the list-all branch below is not
        // reached from them.
        if(filter != null) {
            try {
                // The attribute is first placed into the filter and then the whole filter is
                // URL-encoded. For example, userName eq "a b" becomes userName+eq+%22a+b%22. A
                // custom USER_FILTER is a String.format pattern, so it needs a %s for the value,
                // and any literal % must be written as %%.
                email = URLEncoder.encode(String.format(filter, email), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ResourceNotModifiedException(null, String.format(
                        "%1s Error creating URL: %2s", ApplicationMessage.ERR_BAD_REQUEST.getCode(), e.getMessage()));
            }
            getUserUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE), ScimProvisionerEndpoint.GET_USER_BY_FILTER, email);
            // Logged at debug level, though it carries the WARN code. The message shows the
            // already-encoded filter.
            adptLogger.debug(new Event()
                        .setCode(ApplicationMessage.WARN.getCode())
                        .setMessage(String.format("Retrieving user with filter: \"%s\"", email))
                );
        } else {
            getUserUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE), ScimProvisionerEndpoint.GET_ALL_USERS, null);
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
        // Same paging fallbacks as the user listing: startIndex "1", then RESULTS_PER_PAGE, then
        // "1000".
        if(pageFields.get(PageFieldsKey.START_INDEX.getKey()) != null && !pageFields.get(PageFieldsKey.START_INDEX.getKey()).isEmpty()) {
            startIndex = pageFields.get(PageFieldsKey.START_INDEX.getKey());
        } else {
            startIndex = "1";
        }

        String itemsPerPage;
        if(pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey()) != null && !pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey()).isEmpty()) {
            itemsPerPage = pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey());
        } else {
            itemsPerPage = contains(ConnectionFieldKey.RESULTS_PER_PAGE, connectionFields) ? connectionFields.get(ConnectionFieldKey.RESULTS_PER_PAGE.getKey()) : "1000";
        }

        getGroupsUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ScimProvisionerEndpoint.GROUPS_RESOURCE), ScimProvisionerEndpoint.GET_ALL_GROUPS, startIndex, itemsPerPage);
        HttpUriRequest httpRequest = new HttpGet(getGroupsUrl);
        buildHeaders(connectionFields, httpRequest);
        return httpRequest;
    }

    @Override
    public HttpUriRequest buildCreateGroupRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) throws ResourceException {
        ScimVersion scimVersion = selectedScimVersion(connectionFields);


        // Group bodies are not passed through the SCIM 1.1 key rewrite used for users.
        String createGroupUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.GROUPS_RESOURCE),
                ScimProvisionerEndpoint.CREATE_GROUP, null);
        GroupProfile groupProfile = new GroupProfile(resourceAttributes, scimVersion);
        String serializedGroup = serialize(groupProfile);

        HttpUriRequest httpRequest = new HttpPost(createGroupUrl);
        buildHeaders(connectionFields, httpRequest);
        HttpEntity entity = new StringEntity(serializedGroup, ContentType.APPLICATION_JSON);
        ((HttpPost) httpRequest).setEntity(entity);
        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, ResourceUniqueId id) throws ResourceException {
        // A null id becomes "", so the URL ends at the groups path instead of containing "null".
        String groupId = id.getId();
        groupId = (groupId == null) ? "" : groupId;

        String getGroupUrl = getUrl(connectionFields, getScimBaseResource(connectionFields, ScimProvisionerEndpoint.GROUPS_RESOURCE), ScimProvisionerEndpoint.GET_GROUP, groupId);
        HttpUriRequest httpRequest = new HttpGet(getGroupUrl);

        buildHeaders(connectionFields, httpRequest);
        return httpRequest;
    }

    @Override
    public HttpUriRequest buildUpdateGroupRequest(ConnectionFields connectionFields, Group group) throws ResourceException {
        ScimVersion scimVersion = selectedScimVersion(connectionFields);

        String updateGroupUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.GROUPS_RESOURCE),
                ScimProvisionerEndpoint.UPDATE_GROUP, group.getResourceUniqueId().getId());
        GroupProfile scimGroup = new GroupProfile(group.getResourceAttributes(), scimVersion);
        String serializedGroup = serialize(scimGroup);
        HttpUriRequest httpRequest = new HttpPut(updateGroupUrl);
        buildHeaders(connectionFields, httpRequest);
        HttpEntity entity = new StringEntity(serializedGroup, ContentType.APPLICATION_JSON);
        ((HttpPut) httpRequest).setEntity(entity);
        return httpRequest;
    }

    @Override
    public HttpUriRequest buildDeleteGroupRequest(ConnectionFields connectionFields, ResourceUniqueId id) throws ResourceException {

        String deleteGroupUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.GROUPS_RESOURCE),
                ScimProvisionerEndpoint.DELETE_GROUP, id.getId());
        HttpUriRequest httpRequest = new HttpDelete(deleteGroupUrl);

        buildHeaders(connectionFields, httpRequest);
        return httpRequest;
    }

    /////////////////////////////////////// Private Functions ///////////////////////////////////////

    private void buildHeaders(ConnectionFields connectionFields, HttpUriRequest httpRequest) {
        // The Authorization header is added only when the chosen profile matches
        // case-insensitively and all of that profile's fields are non-empty. Otherwise the request
        // goes out without one. Accept and Content-Type are always added, GET and DELETE included.
        Header authorizationHeader = null;

        String selectedAuthProfile = null;
        if (contains(ConnectionFieldKey.AUTH_OPTIONS, connectionFields)) {
            selectedAuthProfile = connectionFields.get(ConnectionFieldKey.AUTH_OPTIONS.getKey());
        }

        if (selectedAuthProfile != null && !selectedAuthProfile.isEmpty()) {
            if (selectedAuthProfile.equalsIgnoreCase(ScimProvisionerAuthenticationProfiles.BASIC_AUTH.getValue()) && (contains(ConnectionFieldKey.BASIC_AUTH_USER, connectionFields) && contains(ConnectionFieldKey.BASIC_AUTH_PASSWORD, connectionFields))) {
                authorizationHeader = buildBasicAuthorizationHeaderValue(connectionFields);
            } else if (selectedAuthProfile.equalsIgnoreCase(ScimProvisionerAuthenticationProfiles.BEARER_AUTH.getValue()) && contains(ConnectionFieldKey.OAUTH_ACCESS_TOKEN, connectionFields)) {
                authorizationHeader = buildOAuthAuthorizationHeaderValue(connectionFields);
            } else if (selectedAuthProfile.equalsIgnoreCase(ScimProvisionerAuthenticationProfiles.CLIENT_AUTH.getValue()) && (contains(ConnectionFieldKey.OAUTH_CLIENT_ID, connectionFields) && contains(ConnectionFieldKey.OAUTH_CLIENT_SECRET, connectionFields) && contains(ConnectionFieldKey.OAUTH_TOKEN_REQUEST, connectionFields))) {
                // A new OAuth client is built on every call, so each request built with this
                // profile asks it for a token. This class keeps no token between requests.
                authorizationHeader = buildClientCredentialsHeaderValue(connectionFields);
            }
        }
        Header acceptHeader = buildAcceptHeader();
        Header contentTypeHeader = buildContentTypeHeader();

        if(authorizationHeader != null) {
            httpRequest.addHeader(authorizationHeader);
        }

        httpRequest.addHeader(acceptHeader);
        httpRequest.addHeader(contentTypeHeader);
    }

    private Header buildOAuthAuthorizationHeaderValue(ConnectionFields connectionFields) {
        String authorizationHeaderValue = connectionFields.get(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());
        authorizationHeaderValue = getAuthHeaderPrefix(connectionFields) + authorizationHeaderValue;
        Header header = new BasicHeader(AUTHORIZATION_HEADER_KEY, authorizationHeaderValue);
        return header;
    }

    private Header buildBasicAuthorizationHeaderValue(ConnectionFields connectionFields) {
        String userNamePassword = String.format("%s:%s", connectionFields.get(ConnectionFieldKey.BASIC_AUTH_USER.getKey()), connectionFields.get(ConnectionFieldKey.BASIC_AUTH_PASSWORD.getKey()));
        // getBytes() uses the platform default charset, so non-ASCII credentials encode per that
        // charset. For example, user:pass gives "Basic dXNlcjpwYXNz".
        String encoded = Base64.encodeBase64String(userNamePassword.getBytes());
        String authorizationHeaderValue = String.format("%s%s", AUTHORIZATION_BASIC_HEADER_PREFIX, encoded);
        return new BasicHeader(AUTHORIZATION_HEADER_KEY, authorizationHeaderValue);
    }

    private Header buildClientCredentialsHeaderValue(ConnectionFields connectionFields) {
        ScimProvisionerOAuthClient client = new ScimProvisionerOAuthClient(connectionFields.get(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getKey()), connectionFields.get(ConnectionFieldKey.OAUTH_CLIENT_ID.getKey()), connectionFields.get(ConnectionFieldKey.OAUTH_CLIENT_SECRET.getKey()));
        String authorizationHeaderValue = client.getAccessToken();
        authorizationHeaderValue = getAuthHeaderPrefix(connectionFields) + authorizationHeaderValue;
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
     * A non-empty AUTHORIZATION_TYPE replaces the default "Bearer " prefix and gets a single space
     * appended, e.g. "Token" gives "Token abc". Basic auth does not use this prefix.
     */
    private String getAuthHeaderPrefix(ConnectionFields connectionFields) {
        if(contains(ConnectionFieldKey.AUTHORIZATION_TYPE, connectionFields)) {
            return String.format("%s ", connectionFields.get(ConnectionFieldKey.AUTHORIZATION_TYPE.getKey()));
        }
        return AUTHORIZATION_HEADER_PREFIX;
    }

    /**
     * Any serializer failure becomes ResourceNotModifiedException with the unknown-state code. The
     * message includes user.toString(), and the original exception is not attached.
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
     * Same wrapping as for users, with the group's toString() in the message.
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

    private String getUrl(ConnectionFields connectionFields, String baseResource, ScimProvisionerEndpoint type, String userId) {
        String scimUrl = "";
        // Surrounding whitespace is trimmed before the trailing-slash check, so "…/scim/ " still
        // loses its slash.
        if(connectionFields.get(ConnectionFieldKey.SCIM_URL.getKey()) != null) {
            scimUrl = connectionFields.get(ConnectionFieldKey.SCIM_URL.getKey()).trim();
        }

        String endpoint = type.getEndpoint(baseResource);

        // fill the resource id or filter into the endpoint when one is given
        if(userId != null) {
            // The endpoint is treated as a format pattern only when an id or filter is given. With
            // null it is appended unformatted.
            endpoint = String.format(endpoint, userId);
        }

        return trimTrailingSlash(scimUrl).concat(endpoint);
    }

    private String getUrl(ConnectionFields connectionFields, String baseResource, ScimProvisionerEndpoint type, String startIndex, String count) {
        String scimUrl = "";
        if(connectionFields.get(ConnectionFieldKey.SCIM_URL.getKey()) != null) {
            scimUrl = connectionFields.get(ConnectionFieldKey.SCIM_URL.getKey()).trim();
        }

        String endpoint = type.getEndpoint(baseResource);

        //handle null
        startIndex = (startIndex == null) ? "" : startIndex;
        count = (count == null) ? "" : count;

        endpoint = String.format(endpoint, startIndex, count);

        return trimTrailingSlash(scimUrl).concat(endpoint);
    }

    /**
     * A key counts as present only when it exists with a non-null, non-empty value.
     */
    private boolean contains(ConnectionFieldKey key, ConnectionFields fields) {
        if (fields.containsKey(key.getKey()) && fields.get(key.getKey()) != null
                && !fields.get(key.getKey()).isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * A configured users or groups path overrides the endpoint default. A null or empty value
     * falls back to the default. Specs not listed here yield "".
     */
    private String getScimBaseResource(ConnectionFields connectionFields, ScimProvisionerEndpoint spec) {
        switch (spec) {
            case GROUPS_RESOURCE:
                String groupsResource =  connectionFields.get(ConnectionFieldKey.GROUPS_RESOURCE.getKey());
                groupsResource = (groupsResource == null || groupsResource.isEmpty()) ? spec.getEndpoint() : groupsResource;
                return groupsResource;
            case USERS_RESOURCE:
                String userResource =  connectionFields.get(ConnectionFieldKey.USERS_RESOURCE.getKey());
                userResource = (userResource == null || userResource.isEmpty()) ? spec.getEndpoint() : userResource;
                return userResource;
            case SCHEMAS_RESOURCE:
            case BULK:
            case SERVICE_PROVIDER_CONFIG_RESOURCE:
                return spec.getEndpoint();
            default:
                return "";
        }
    }

    private String modifyJsonKeysForScim11(ConnectionFields connectionFields, String serializedUser) {
        // Only an exact, case-sensitive match with ScimVersion.ONE_ONE.toString() triggers the
        // rewrite. Any other value, or no value, returns the body unchanged.
        if(connectionFields.containsKey(ConnectionFieldKey.SCIM_VERSION.getKey()) && connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey()) != null
                && connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey()).equals(ScimVersion.ONE_ONE.toString())) {
            // Rewrites only the first SCIM 2.0 manager reference into the SCIM 1.1 shape, e.g.
            // "manager":{"value":"42"} becomes "manager":{"managerId":"42"}. The captured text is
            // spliced into the replacement string as is.
            String scim20ManagerId = "\"manager\":\\{\"value\":\"(.*)\"\\}";
            Pattern pattern = Pattern.compile(scim20ManagerId);
            Matcher matcher = pattern.matcher(serializedUser);

            if (matcher.find()) {
                String scim11SerializedUser = matcher.replaceFirst("\"manager\":{\"managerId\":\"" + matcher.group(1) + "\"}");
                return scim11SerializedUser;
            }
        }
        return serializedUser;
    }

    private ScimVersion selectedScimVersion(ConnectionFields connectionFields) {
        // A present, non-empty version string is parsed by ScimVersion.fromString. An absent key
        // or an empty value gives SCIM 2.0.
        if(connectionFields.containsKey(ConnectionFieldKey.SCIM_VERSION.getKey())
                && !connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey()).isEmpty()) {
            return ScimVersion.fromString(connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey()));
        }
        return ScimVersion.TWO;
    }

    private String trimTrailingSlash(String url)
    {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
