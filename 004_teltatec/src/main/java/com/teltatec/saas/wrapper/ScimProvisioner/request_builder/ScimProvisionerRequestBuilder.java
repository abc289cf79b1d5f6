/*
 * Turns provisioning calls for users, groups and schemas into Apache HttpClient requests for a
 * SCIM service provider. The base URL, resource paths, paging defaults, SCIM version and
 * credentials all come from a ConnectionFields map. Each request builder builds its URL from
 * getScimBaseResource and one of the getUrl overloads. When a body is needed, it serializes a
 * profile or patch DTO through the injected Serializer, and it finishes with buildHeaders, which
 * adds the Authorization, Accept and Content-Type headers. SCIM 1.1 user bodies are then rewritten
 * by modifyJsonKeysForScim11, and the instance holds only its final serializer and logger, so
 * separate builder calls share no request state.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.request_builder;

import com.teltatec.integrations.provisioner.ScimProvisioner.ApplicationMessage;
import com.teltatec.integrations.provisioner.ScimProvisioner.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.ScimProvisioner.ResourceFieldKey;
import com.teltatec.integrations.provisioner.metadata.ScimProvisioner.ScimProvisionerAuthenticationProfiles;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceNotModifiedException;
import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;
import com.teltatec.io.cpl.scimprovisioner.request.ConnectionFields;
import com.teltatec.io.cpl.scimprovisioner.request.PageFields;
import com.teltatec.io.cpl.scimprovisioner.resource.Group;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceAttributes;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceUniqueId;
import com.teltatec.io.cpl.scimprovisioner.resource.User;
import com.teltatec.saas.definition.ScimProvisioner.RequestBuilder;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.Event;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.LoggerConfiguration;
import com.teltatec.saas.scim_provisioner.shade.org.apache.commons.codec.binary.Base64;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.Header;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.HttpEntity;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpDelete;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpGet;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpPatch;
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
import com.teltatec.saas.wrapper.ScimProvisioner.request_builder.patch.PatchValue;
import com.teltatec.saas.wrapper.ScimProvisioner.request_builder.patch.scim11.GroupScim11PatchDto;
import com.teltatec.saas.wrapper.ScimProvisioner.request_builder.patch.scim2.GroupScim2PatchDto;
import com.teltatec.saas.wrapper.ScimProvisioner.request_builder.patch.scim2.Operation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementation of the interface defined in {@link RequestBuilder} strategy.
 */
public class ScimProvisionerRequestBuilder implements RequestBuilder {

    /**
     * Both templates take the ApplicationMessage code first and the failing object's toString
     * second; the group template is also reused by the two patch DTO serializers.
     */
    private static final String ERR_SERIALIZATION_USER = "%1s There was a problem serializing the user: %2s";
    private static final String ERR_SERIALIZATION_GROUP = "%1s There was a problem serializing the group: %2s";

    /**
     * The Accept value lists both the SCIM media type and plain JSON, so the same header is sent
     * whatever SCIM version is configured.
     */
    private static final String ACCEPT_KEY = "Accept";
    private static final String ACCEPT_VALUE = "application/scim+json,application/json";

    /**
     * buildContentTypeHeader uses the plain JSON value only for ScimVersion.ONE_ONE and the SCIM
     * media type for every other version, including the default TWO.
     */
    private static final String CONTENT_TYPE_KEY = "Content-Type";
    private static final String CONTENT_TYPE_SCIM2_VALUE = "application/scim+json;charset=UTF-8";
    private static final String CONTENT_TYPE_SCIM1_VALUE = "application/json;charset=UTF-8";

    private static final String AUTHORIZATION_HEADER_KEY = "Authorization";
    /**
     * Both prefixes end with a space because the encoded credentials or token are concatenated
     * directly after them.
     */
    private static final String AUTHORIZATION_BASIC_HEADER_PREFIX = "Basic ";
    private static final String AUTHORIZATION_HEADER_PREFIX = "Bearer ";

    /**
     * Shared by all four serialize overloads; any exception it throws is replaced by a
     * ResourceNotModifiedException without the original cause attached.
     */
    private final Serializer serializer;

    /**
     * Only getUserByFilter writes to this logger, recording the encoded filter at debug level.
     */
    private final AdptLogger adptLogger;

    public ScimProvisionerRequestBuilder(Serializer serializer, AdptLogger adptLogger) {
        this.serializer = serializer;
        this.adptLogger = adptLogger;
    }

    /**
     * Builds its own logger, named after this class, from LoggerConfiguration.getInstance().
     */
    public ScimProvisionerRequestBuilder(Serializer serializer) {
        this.serializer = serializer;
        this.adptLogger = new AdptLogger(ScimProvisionerRequestBuilder.class.getName(),
                LoggerConfiguration.getInstance());
    }

    /**
     * The SCIM version is read once and handed to UserProfile so the body shape matches it; the
     * create endpoint is built with a null id, so getUrl leaves its template unformatted.
     */
    @Override
    public HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields,
            ResourceAttributes resourceAttributes, Attributes customAttributes) throws ResourceException {

        // Check for an specific scim version
        ScimVersion scimVersion = selectedScimVersion(connectionFields);

        // Get url
        String createUserUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE),
                ScimProvisionerEndpoint.CREATE_USER, null);

        // Serialize the user to be created
        UserProfile scimProvisionerUser = new UserProfile(resourceAttributes, scimVersion, customAttributes);
        // A serialization failure throws here, before any HttpPost exists.
        String serializedUser = serialize(scimProvisionerUser);

        // Must run after serialization because it rewrites the JSON text itself; it changes
        // nothing unless SCIM_VERSION is exactly the 1.1 text and a manager value is present.
        serializedUser = modifyJsonKeysForScim11(connectionFields, serializedUser);

        // Declared as HttpUriRequest, so the body is attached through a cast to HttpPost below.
        HttpUriRequest httpRequest = new HttpPost(createUserUrl);

        // build headers
        buildHeaders(connectionFields, httpRequest);

        // Add Body
        HttpEntity entity = new StringEntity(serializedUser, ContentType.APPLICATION_JSON);
        ((HttpPost) httpRequest).setEntity(entity);

        // return HttpPost
        return httpRequest;
    }

    /**
     * The id object must be non-null because getId is called on it directly; the id value is not
     * checked, unlike in the update and delete builders.
     */
    @Override
    public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException {

        String userId = id.getId();
        // A null id value becomes "", so getUrl still runs String.format on the GET_USER template,
        // which it skips when handed null.
        userId = userId == null ? "" : userId;

        // Get url
        String getUserUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE),
                ScimProvisionerEndpoint.GET_USER, userId);

        HttpUriRequest httpRequest = new HttpGet(getUserUrl);

        // build headers
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * Picks the search filter in order of precedence: a non-empty USER_FILTER from the connection
     * wins; otherwise a UNIQUE_USER_IDENTIFIER equal to the EMAIL label selects an emails filter;
     * otherwise userName is used. For example, with no filter and no identifier, the value bob
     * becomes userName eq "bob".
     */
    @Override
    public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, String attributeValue)
            throws ResourceException {

        if (contains(ConnectionFieldKey.USER_FILTER, connectionFields)
                && connectionFields.get(ConnectionFieldKey.USER_FILTER.getKey()) != null
                && !connectionFields.get(ConnectionFieldKey.USER_FILTER.getKey()).isEmpty()) {

            // The connection-supplied filter is used as a String.format template, so it needs a
            // placeholder for the value; without one, the value is ignored.
            return this.getUserByFilter(connectionFields, attributeValue,
                    connectionFields.get(ConnectionFieldKey.USER_FILTER.getKey()));
        }
        // check if connection configuration has uniqueEmail
        if (contains(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER, connectionFields)
                && connectionFields.get(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey()) != null) {

            // The comparison is case-sensitive equals against the label, so only an exact match
            // switches lookups to email.
            if (connectionFields.get(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey())
                    .equals(ResourceFieldKey.EMAIL.getLabel())) {
                // Get with email
                return getUserByFilter(connectionFields, attributeValue, "emails eq \"%s\"");
            }
        }
        // Also reached when UNIQUE_USER_IDENTIFIER is set to anything other than the EMAIL label.
        return getUserByFilter(connectionFields, attributeValue, "userName eq \"%s\"");
    }

    /**
     * The start index defaults to "1", since SCIM list indexes are 1-based. The page size comes
     * from pageFields, else RESULTS_PER_PAGE, else "1000". With nothing set, the URL is formatted
     * with 1 and 1000, and both strings pass to the URL unvalidated.
     */
    @Override
    public HttpUriRequest buildGetAllUsers(ConnectionFields connectionFields, PageFields pageFields) {

        String startIndex;
        if (pageFields.get(PageFieldsKey.START_INDEX.getKey()) != null
                && !pageFields.get(PageFieldsKey.START_INDEX.getKey()).isEmpty()) {
            startIndex = pageFields.get(PageFieldsKey.START_INDEX.getKey());
        } else {
            startIndex = "1";
        }

        String itemsPerPage;
        if (pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey()) != null
                && !pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey()).isEmpty()) {

            itemsPerPage = pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey());
        } else {

            // Unlike group listing, a zero or negative RESULTS_PER_PAGE is not widened here; the
            // connection value goes into the URL as given.
            itemsPerPage = contains(ConnectionFieldKey.RESULTS_PER_PAGE, connectionFields)
                    ? connectionFields.get(ConnectionFieldKey.RESULTS_PER_PAGE.getKey())
                    : "1000";

        }

        // Get url
        String getUsersUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE),
                ScimProvisionerEndpoint.GET_ALL_USERS, startIndex, itemsPerPage);

        HttpUriRequest httpRequest = new HttpGet(getUsersUrl);

        // build headers
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * Sends a full PUT replacement of the user and validates the target id before any other work,
     * so no URL is ever built with a blank id segment.
     */
    @Override
    public HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User user,
            Attributes customAttributes) throws ResourceException {

        // The checks are ordered so that each dereference runs only after the previous null test
        // has passed.
        if (user == null || user.getResourceUniqueId() == null || user.getResourceUniqueId().getId() == null
                || user.getResourceUniqueId().getId().isEmpty()) {
            // The exception carries the user (which may itself be null) and the ERR_BAD_REQUEST
            // code.
            throw new ResourceNotModifiedException(user, String.format("%1s Error creating URL: No valid resource id.",
                    ApplicationMessage.ERR_BAD_REQUEST.getCode()));
        }

        // Check for an specific scim version
        ScimVersion scimVersion = selectedScimVersion(connectionFields);

        // build url
        String updateUserUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE),
                ScimProvisionerEndpoint.UPDATE_USER, user.getResourceUniqueId().getId());

        // serialize the user to be updated
        UserProfile scimProvisionerUser = new UserProfile(user.getResourceAttributes(), scimVersion, customAttributes);
        String serializedUser = serialize(scimProvisionerUser);

        // This is the same SCIM 1.1 manager rewrite as on create, so POST and PUT bodies use the
        // same manager key for a given version.
        serializedUser = modifyJsonKeysForScim11(connectionFields, serializedUser);

        // PUT sends the whole serialized profile, so the provider sees every attribute the profile
        // produces, not just the changed ones.
        HttpUriRequest httpRequest = new HttpPut(updateUserUrl);

        // build headers
        buildHeaders(connectionFields, httpRequest);

        // Add Body
        HttpEntity entity = new StringEntity(serializedUser, ContentType.APPLICATION_JSON);
        ((HttpPut) httpRequest).setEntity(entity);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException {

        if (id == null || id.getId() == null || id.getId().isEmpty()) {
            // The exception requires a User, so one is built around the id, which may itself be
            // null at this point.
            throw new ResourceNotModifiedException(new User(id), String.format("%1s Error creating URL: No valid resource id.",
                    ApplicationMessage.ERR_BAD_REQUEST.getCode()));
        }

        // build url
        String updateUserUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE),
                ScimProvisionerEndpoint.DELETE_USER, id.getId());

        HttpUriRequest httpRequest = new HttpDelete(updateUserUrl);

        // build headers
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * Verifies that the attribute is not null and not empty. If the filter is
     * set, creates a request with the filter applied to the attribute,
     * otherwise creates a request to get all users at the provider.
     *
     * @param connectionFields connection fields of the request.
     * @param attribute        value to search the user by.
     * @param filter           filter format containing the attribute placeholder.
     * @return the GET request.
     * @throws ResourceException if the attribute is missing or cannot be encoded.
     */
    private HttpUriRequest getUserByFilter(ConnectionFields connectionFields, String attribute, String filter)
            throws ResourceException {

        // Rejecting null or empty values up front means a lookup is never sent as a filter on an
        // empty string.
        if (attribute == null || attribute.isEmpty()) {
            throw new ResourceNotModifiedException(null, String.format("%1s Error creating URL: No valid attribute.",
                    ApplicationMessage.ERR_BAD_REQUEST.getCode()));
        }

        String getUserUrl;

        if (filter != null) {
            // Encode the filter with the attribute
            try {
                // Backslashes are escaped before quotes so that the backslash added in front of
                // each quote is not itself doubled. The escaped value is placed in the filter, and
                // the whole expression is URL-encoded as UTF-8. Example: a"b under the userName
                // filter becomes userName eq "a\"b", which is encoded as
                // userName+eq+%22a%5C%22b%22.
                attribute = URLEncoder.encode(String.format(filter, attribute.replace("\\", "\\\\").replace("\"", "\\\"")), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform is required to support UTF-8, so this catch exists to
                // satisfy the checked exception.
                throw new ResourceNotModifiedException(null, String.format("%1s Error creating URL: %2s",
                        ApplicationMessage.ERR_BAD_REQUEST.getCode(), e.getMessage()));
            }
            // The encoded filter goes through the id slot of the four-argument getUrl and is
            // substituted into the GET_USER_BY_FILTER template.
            getUserUrl = getUrl(connectionFields,
                    getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE),
                    ScimProvisionerEndpoint.GET_USER_BY_FILTER, attribute);

            // This logs the already URL-encoded string, so log output shows plus signs and percent
            // escapes rather than the raw filter.
            adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode())
                    .setMessage(String.format("Retrieving user with filter: \"%s\"", attribute)));

        } else {

            // No filter: get all users
            getUserUrl = getUrl(connectionFields,
                    getScimBaseResource(connectionFields, ScimProvisionerEndpoint.USERS_RESOURCE),
                    ScimProvisionerEndpoint.GET_ALL_USERS, null);
        }

        HttpUriRequest httpRequest = new HttpGet(getUserUrl);

        // build headers
        this.buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /***************************************************
     * Groups
     **************************************************/

    @Override
    public HttpUriRequest buildGetAllGroupsRequest(ConnectionFields connectionFields, PageFields pageFields) {

        String getGroupsUrl = null;

        String startIndex;
        if (pageFields.get(PageFieldsKey.START_INDEX.getKey()) != null
                && !pageFields.get(PageFieldsKey.START_INDEX.getKey()).isEmpty()) {
            startIndex = pageFields.get(PageFieldsKey.START_INDEX.getKey());
        } else {
            startIndex = "1";
        }

        String itemsPerPage;
        if (pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey()) != null
                && !pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey()).isEmpty()) {

            itemsPerPage = pageFields.get(PageFieldsKey.ITEMS_PER_PAGE.getKey());
        } else {

            itemsPerPage = contains(ConnectionFieldKey.RESULTS_PER_PAGE, connectionFields)
                    ? connectionFields.get(ConnectionFieldKey.RESULTS_PER_PAGE.getKey())
                    : "0";

            // The fallback must parse as an int; a non-numeric RESULTS_PER_PAGE throws
            // NumberFormatException out of this method. A pageFields value skips this parse and is
            // never checked.
            Integer intItemsPerPage = Integer.parseInt(itemsPerPage);

            // 0 means unlimited
            if (intItemsPerPage <= 0) {
                // Example: with no RESULTS_PER_PAGE, "0" parses to 0, and the count sent becomes
                // "2147483647"; a value of -5 gives the same result.
                itemsPerPage = String.valueOf(Integer.MAX_VALUE);
            }

        }

        // Get url
        getGroupsUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.GROUPS_RESOURCE),
                ScimProvisionerEndpoint.GET_ALL_GROUPS, startIndex, itemsPerPage);

        HttpUriRequest httpRequest = new HttpGet(getGroupsUrl);

        // build headers
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * Unlike user creation, the serialized group JSON is sent without any SCIM 1.1 key rewriting.
     */
    @Override
    public HttpUriRequest buildCreateGroupRequest(ConnectionFields connectionFields,
            ResourceAttributes resourceAttributes) throws ResourceException {

        // Check for an specific scim version
        ScimVersion scimVersion = selectedScimVersion(connectionFields);

        // Get url
        String createGroupUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.GROUPS_RESOURCE),
                ScimProvisionerEndpoint.CREATE_GROUP, null);

        // Generate the group to be serialized
        GroupProfile groupProfile = new GroupProfile(resourceAttributes, scimVersion);

        // Serialize json group
        String serializedGroup = serialize(groupProfile);

        // Headers are added before the body entity, and the cast to HttpPost is needed because the
        // variable is declared as HttpUriRequest.
        HttpUriRequest httpRequest = new HttpPost(createGroupUrl);

        // build headers
        buildHeaders(connectionFields, httpRequest);

        // Add Body
        HttpEntity entity = new StringEntity(serializedGroup, ContentType.APPLICATION_JSON);
        ((HttpPost) httpRequest).setEntity(entity);

        // return HttpPost
        return httpRequest;

    }

    /**
     * The id object must be non-null since getId is called on it; a null id value becomes "" as in
     * buildGetUserRequest.
     */
    @Override
    public HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException {

        String groupId = id.getId();
        groupId = groupId == null ? "" : groupId;

        // Get url
        String getGroupUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.GROUPS_RESOURCE),
                ScimProvisionerEndpoint.GET_GROUP, groupId);

        HttpUriRequest httpRequest = new HttpGet(getGroupUrl);

        // build headers
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * group and its ResourceUniqueId must be non-null because both are dereferenced to build the
     * URL; the id value itself is not validated here.
     */
    @Override
    public HttpUriRequest buildPutUpdateGroupRequest(ConnectionFields connectionFields, Group group)
            throws ResourceException {

        // Check for an specific scim version
        ScimVersion scimVersion = selectedScimVersion(connectionFields);

        // Get url
        String updateGroupUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.GROUPS_RESOURCE),
                ScimProvisionerEndpoint.UPDATE_GROUP, group.getResourceUniqueId().getId());

        // Generate the update group to be serialized
        GroupProfile scimGroup = new GroupProfile(group.getResourceAttributes(), scimVersion);

        // Serialize json group
        String serializedGroup = serialize(scimGroup);

        // PUT sends the full GroupProfile, replacing the group as a whole at the provider.
        HttpUriRequest httpRequest = new HttpPut(updateGroupUrl);

        // build headers
        buildHeaders(connectionFields, httpRequest);

        // Add Body
        HttpEntity entity = new StringEntity(serializedGroup, ContentType.APPLICATION_JSON);
        ((HttpPut) httpRequest).setEntity(entity);

        return httpRequest;
    }

    /**
     * Builds a partial update from only the group name and member list; it uses the same
     * UPDATE_GROUP endpoint as the PUT builder.
     */
    @Override
    public HttpUriRequest buildPatchUpdateGroupRequest(ConnectionFields connectionFields, Group group)
            throws ResourceException {

        // Check for an specific scim version
        ScimVersion scimVersion = selectedScimVersion(connectionFields);

        // Get url
        String updateGroupUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.GROUPS_RESOURCE),
                ScimProvisionerEndpoint.UPDATE_GROUP, group.getResourceUniqueId().getId());

        // Generate the update group to be serialized
        ResourceAttributes groupAttributes = group.getResourceAttributes();
        // The display name is passed through unchanged, including when getValueOf returns null.
        String displayName = groupAttributes.getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
        List<String> groupMembers = groupAttributes.getAll(ResourceFieldKey.MEMBERS.getLabel());
        // A missing member list becomes empty, so the patch still carries a members value rather
        // than leaving it out.
        groupMembers = groupMembers == null ? new ArrayList<String>() : groupMembers;
        List<PatchValue> replaceMembersValue = new ArrayList<>();
        // Each member string is wrapped in a PatchValue, keeping the list order.
        groupMembers.forEach(gm -> replaceMembersValue.add(new PatchValue(gm)));

        // Serialize json group
        String serializedPatch = null;

        // Enum constants are compared by identity; any version other than TWO or ONE_ONE throws
        // ResourceException before a request object is created.
        if (scimVersion == ScimVersion.TWO) {

            // operations list
            List<Operation> operations = new ArrayList<>();

            // Get replace displayName operation
            Operation replaceDisplayNameOp = new Operation("replace", "displayName", displayName);
            // Both SCIM 2 operations use replace, so the provider is told to overwrite displayName
            // and members rather than add to or remove from them.
            Operation replaceMembersOp = new Operation("replace", "members", replaceMembersValue);

            // add operations to the list
            operations.add(replaceDisplayNameOp);
            // Operations are serialized in insertion order: displayName first, then members.
            operations.add(replaceMembersOp);

            // Generate GroupScim2PatchDto
            GroupScim2PatchDto patchDto = new GroupScim2PatchDto(operations);
            serializedPatch = serialize(patchDto);

        } else if (scimVersion == ScimVersion.ONE_ONE) {

            // Generate GroupScim11PatchDto
            GroupScim11PatchDto groupPatchDto = new GroupScim11PatchDto(displayName, replaceMembersValue);
            // SCIM 1.1 has no operations list; the name and members go directly into the DTO.
            serializedPatch = serialize(groupPatchDto);

        } else {
            // no supported scim version selected
            throw new ResourceException(group, "Scim Version was not specified in the request.");
        }

        // Typed as HttpPatch from the start, so the entity is set without a cast.
        HttpPatch httpRequest = new HttpPatch(updateGroupUrl);

        // build headers
        buildHeaders(connectionFields, httpRequest);

        // Add Body
        HttpEntity entity = new StringEntity(serializedPatch, ContentType.APPLICATION_JSON);
        httpRequest.setEntity(entity);

        return httpRequest;
    }

    /**
     * Unlike buildDeleteUserRequest, there is no id check here, so callers must supply a non-null
     * id object with a usable value.
     */
    @Override
    public HttpUriRequest buildDeleteGroupRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException {

        // build url
        String deleteGroupUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.GROUPS_RESOURCE),
                ScimProvisionerEndpoint.DELETE_GROUP, id.getId());

        HttpUriRequest httpRequest = new HttpDelete(deleteGroupUrl);

        // build headers
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * Schemas request
     */
    @Override
    public HttpUriRequest buildGetSchemasRequest(ConnectionFields connectionFields) throws ResourceException {

        // Get url
        String schemasUrl = getUrl(connectionFields,
                getScimBaseResource(connectionFields, ScimProvisionerEndpoint.SCHEMAS_RESOURCE), null, null);

        // Passing a null type to getUrl makes the schemas base path itself the endpoint, with no
        // template formatting.
        HttpUriRequest httpRequest = new HttpGet(schemasUrl);

        // Build headers
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /*********************************************************
     * Headers
     *******************************************************/

    /**
     * Adds the authorization header for the selected auth strategy, plus the
     * Accept and Content-Type headers, to the request.
     */
    private void buildHeaders(ConnectionFields connectionFields, HttpUriRequest httpRequest) {

        // Left null when no profile matches, in which case the request is sent without any
        // Authorization header.
        Header authorizationHeader = null;

        // Build Basic or OAuth auth
        String selectedAuthProfile = null;
        // contains requires AUTH_OPTIONS to be present and non-empty; otherwise no authentication
        // profile is selected.
        if (contains(ConnectionFieldKey.AUTH_OPTIONS, connectionFields))
            selectedAuthProfile = connectionFields.get(ConnectionFieldKey.AUTH_OPTIONS.getKey());

        // Check if any is set
        if (!(selectedAuthProfile == null || selectedAuthProfile.isEmpty())) {

            // Profiles are matched case-insensitively. Each branch also requires its credential
            // fields to be non-empty; if any are missing, no branch runs and the request goes out
            // unauthenticated rather than failing.
            if (selectedAuthProfile.equalsIgnoreCase(ScimProvisionerAuthenticationProfiles.BASIC_AUTH.getValue())
                    && contains(ConnectionFieldKey.BASIC_AUTH_USER, connectionFields)
                    && contains(ConnectionFieldKey.BASIC_AUTH_PASSWORD, connectionFields)) {

                authorizationHeader = buildBasicAuthorizationHeaderValue(connectionFields);

            } else if (selectedAuthProfile.equalsIgnoreCase(ScimProvisionerAuthenticationProfiles.BEARER_AUTH.getValue())
                    && contains(ConnectionFieldKey.OAUTH_ACCESS_TOKEN, connectionFields)) {

                // Uses the access token stored in the connection as-is, with no token request.
                authorizationHeader = buildOAuthAuthorizationHeaderValue(connectionFields);

            } else if (selectedAuthProfile.equalsIgnoreCase(ScimProvisionerAuthenticationProfiles.CLIENT_AUTH.getValue())
                    && contains(ConnectionFieldKey.OAUTH_CLIENT_ID, connectionFields)
                    && contains(ConnectionFieldKey.OAUTH_CLIENT_SECRET, connectionFields)
                    && contains(ConnectionFieldKey.OAUTH_TOKEN_REQUEST, connectionFields)) {

                // Client credentials fetch a new token through a new OAuth client every time a
                // request is built under this profile.
                authorizationHeader = buildClientCredentialsHeaderValue(connectionFields);

            }

        } // if authOptions

        // Build Accept header
        Header acceptHeader = buildAcceptHeader();

        // Build Content-type header
        Header contentTypeHeader = buildContentTypeHeader(selectedScimVersion(connectionFields));

        // Authorization is added only when one of the three profiles produced a header.
        if (authorizationHeader != null)
            httpRequest.addHeader(authorizationHeader);

        httpRequest.addHeader(acceptHeader);
        // Content-Type is added to every request, including GET and DELETE requests without a
        // body; selectedScimVersion reads the version from connectionFields again here.
        httpRequest.addHeader(contentTypeHeader);

    }

    /**
     * Example: with token abc and no AUTHORIZATION_TYPE set, the header value is "Bearer abc".
     */
    private Header buildOAuthAuthorizationHeaderValue(ConnectionFields connectionFields) {
        String authorizationHeaderValue = connectionFields.get(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());
        authorizationHeaderValue = getAuthHeaderPrefix(connectionFields) + authorizationHeaderValue;
        Header header = new BasicHeader(AUTHORIZATION_HEADER_KEY, authorizationHeaderValue);
        return header;
    }

    private Header buildBasicAuthorizationHeaderValue(ConnectionFields connectionFields) {
        return buildBasicAuthorizationHeader(
                connectionFields.get(ConnectionFieldKey.BASIC_AUTH_USER.getKey()),
                connectionFields.get(ConnectionFieldKey.BASIC_AUTH_PASSWORD.getKey()));
    }

    /**
     * Public and static, so it can be called without a builder instance. Example: user and pw are
     * joined as user:pw and encoded to "Basic dXNlcjpwdw==". getBytes uses the platform default
     * charset, so non-ASCII credentials are encoded in that charset.
     */
    public static Header buildBasicAuthorizationHeader(String username, String password) {
        // build the string to encode in base64
        String userNamePassword = String.format("%s:%s", username, password);

        String encoded = Base64.encodeBase64String(userNamePassword.getBytes());
        String authorizationHeaderValue = String.format("%s%s", AUTHORIZATION_BASIC_HEADER_PREFIX, encoded);
        return new BasicHeader(AUTHORIZATION_HEADER_KEY, authorizationHeaderValue);
    }

    /**
     * The token endpoint, client id, client secret and scope are taken from the connection fields
     * on every call; scope is read even though buildHeaders does not require it.
     */
    private Header buildClientCredentialsHeaderValue(ConnectionFields connectionFields) {

        // Connect to the Authorization Server
        ScimProvisionerOAuthClient client = new ScimProvisionerOAuthClient(
                connectionFields.get(ConnectionFieldKey.OAUTH_TOKEN_REQUEST.getKey()),
                connectionFields.get(ConnectionFieldKey.OAUTH_CLIENT_ID.getKey()),
                connectionFields.get(ConnectionFieldKey.OAUTH_CLIENT_SECRET.getKey()),
                connectionFields.get(ConnectionFieldKey.OAUTH_SCOPE.getKey()));

        // The returned token gets the same prefix rule as a stored OAuth token.
        String authorizationHeaderValue = client.getAccessToken();
        authorizationHeaderValue = getAuthHeaderPrefix(connectionFields) + authorizationHeaderValue;
        Header header = new BasicHeader(AUTHORIZATION_HEADER_KEY, authorizationHeaderValue);
        return header;
    }

    private Header buildAcceptHeader() {
        return new BasicHeader(ACCEPT_KEY, ACCEPT_VALUE);
    }

    /**
     * Only ONE_ONE selects the plain JSON value; a null version gets the SCIM 2 value.
     */
    private Header buildContentTypeHeader(ScimVersion version) {
        return new BasicHeader(CONTENT_TYPE_KEY,
                version == ScimVersion.ONE_ONE ? CONTENT_TYPE_SCIM1_VALUE : CONTENT_TYPE_SCIM2_VALUE);
    }

    /*******************************************
     * Tokens-Authorization
     ******************************************/
    /**
     * Verifies the connection field looking for the "Authorization"
     * header custom prefix.
     *
     * @param connectionFields
     * @return value with the header value plus a white space or "Bearer "
     */
    private String getAuthHeaderPrefix(ConnectionFields connectionFields) {
        // When AUTHORIZATION_TYPE is set, the prefix is the stored type followed by exactly one
        // space; otherwise it is "Bearer ".
        if (contains(ConnectionFieldKey.AUTHORIZATION_TYPE, connectionFields)) {

            return String.format("%s ", connectionFields.get(ConnectionFieldKey.AUTHORIZATION_TYPE.toString()));
        } else {
            return AUTHORIZATION_HEADER_PREFIX;
        }
    }

    /**
     * User serialization
     *
     * @param user
     * @return the serialized user
     * @throws ResourceException
     */
    private String serialize(UserProfile user) throws ResourceException {
        // Any exception from the serializer, checked or unchecked, becomes a
        // ResourceNotModifiedException carrying ERR_UNKNOWN_STATE and user.toString(); the initial
        // "" is never returned.
        String objStr = "";

        try {
            objStr = serializer.serialize(user);
        } catch (Exception e) {
            throw new ResourceNotModifiedException(null,
                    String.format(ERR_SERIALIZATION_USER, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), user.toString()));
        }

        return objStr;
    }

    /**
     * Group serialization
     *
     * @param group
     * @return the serialized group
     * @throws ResourceException
     */
    private String serialize(GroupProfile group) throws ResourceException {
        // Same wrapping as the user overload, with the group message template.
        String objStr = "";

        try {
            objStr = serializer.serialize(group);
        } catch (Exception e) {
            throw new ResourceNotModifiedException(null,
                    String.format(ERR_SERIALIZATION_GROUP, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), group.toString()));
        }

        return objStr;
    }

    /**
     * Patch Scim2 serialization
     *
     * @param patchDto
     * @return the serialized patch
     * @throws ResourceException
     */
    private String serialize(GroupScim2PatchDto patchDto) throws ResourceException {
        // The group message template is reused, so the error text reads as a group serialization
        // failure.
        String objStr = "";

        try {
            objStr = serializer.serialize(patchDto);
        } catch (Exception e) {
            throw new ResourceNotModifiedException(null,
                    String.format(ERR_SERIALIZATION_GROUP, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), patchDto.toString()));
        }

        return objStr;
    }

    /**
     * Patch Scim1.1 serialization
     *
     * @param patchDto
     * @return the serialized patch
     * @throws ResourceException
     */
    private String serialize(GroupScim11PatchDto patchDto) throws ResourceException {
        // Same wrapping as the SCIM 2 patch overload, with the 1.1 DTO's toString in the message.
        String objStr = "";

        try {
            objStr = serializer.serialize(patchDto);
        } catch (Exception e) {
            throw new ResourceNotModifiedException(null,
                    String.format(ERR_SERIALIZATION_GROUP, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), patchDto.toString()));
        }

        return objStr;
    }

    /**
     * Builds the url string for the operation to be invoked.
     * If the userId is specified, it is formatted into the endpoint.
     *
     * @param connectionFields connection connectionFields provided by IDS Console.
     * @param type             {@link ScimProvisionerEndpoint}. Operation to be
     *                         invoked.
     * @param userId           (Optional) Id of an existing user
     * @return the url of the operation to be invoked.
     */
    private String getUrl(ConnectionFields connectionFields, String baseResource, ScimProvisionerEndpoint type,
            String userId) {

        // A missing SCIM_URL leaves "", so the result is just the endpoint path; a present URL has
        // surrounding whitespace trimmed.
        String scimUrl = "";
        if (connectionFields.get(ConnectionFieldKey.SCIM_URL.getKey()) != null) {
            scimUrl = connectionFields.get(ConnectionFieldKey.SCIM_URL.getKey()).trim();
        }

        // A null type means the base resource is the complete endpoint, as used for the schemas
        // request.
        String endpoint = type != null ? type.getEndpoint(baseResource) : baseResource;

        // The id is substituted into the template's format placeholder only when non-null, so
        // callers that pass "" still get the template formatted.
        if (userId != null) {
            endpoint = String.format(endpoint, userId);
        }
        // Example: "/scim/v2/ " is trimmed, then loses its final slash to become "/scim/v2", and
        // the endpoint is appended directly, so the endpoint must supply its own leading
        // separator.
        return trimTrailingSlash(scimUrl).concat(endpoint);
    }

    /**
     * Builds the url string for the paged list operation to be invoked.
     *
     * @param connectionFields connection connectionFields provided by IDS Console.
     * @param type             {@link ScimProvisionerEndpoint}. Operation to be
     *                         invoked.
     * @param startIndex       (Optional) first resource to be retrieved.
     * @param count            (Optional) max number of resources to be retrieved by this
     *                         request.
     * @return the url of the operation to be invoked.
     */
    private String getUrl(ConnectionFields connectionFields, String baseResource, ScimProvisionerEndpoint type,
            String startIndex, String count) {
        String scimUrl = "";
        if (connectionFields.get(ConnectionFieldKey.SCIM_URL.getKey()) != null) {
            scimUrl = connectionFields.get(ConnectionFieldKey.SCIM_URL.getKey()).trim();
        }
        // type must be non-null here, since getEndpoint is called on it without a check.
        String endpoint = type.getEndpoint(baseResource);

        // Null paging values become "", because String.format would otherwise print the literal
        // text null into the URL.
        startIndex = startIndex == null ? "" : startIndex;
        count = count == null ? "" : count;

        endpoint = String.format(endpoint, startIndex, count);

        return trimTrailingSlash(scimUrl).concat(endpoint);
    }

    /**
     * This method check if a passed connectionProperty exists and has a valid value.
     *
     * @param key
     * @param cf
     * @return true if the key exists with a non-empty value
     */
    private boolean contains(ConnectionFieldKey key, ConnectionFields cf) {
        // Returns true only when the key is present with a non-null, non-empty value; a blank
        // string of spaces counts as present.
        if (cf.containsKey(key.getKey()) && cf.get(key.getKey()) != null && !cf.get(key.getKey()).isEmpty()) {
            return true;
        }
        return false;
    }

    private String getScimBaseResource(ConnectionFields connectionFields, ScimProvisionerEndpoint spec) {

        switch (spec) {
            case USERS_RESOURCE: {
                // The connection may override the users path; a null or empty override falls back
                // to the endpoint's own value.
                String baseResource = connectionFields.get(ConnectionFieldKey.USERS_RESOURCE.getKey());

                if (baseResource == null || baseResource.isEmpty()) {
                    return spec.getEndpoint();
                }
                return baseResource;
            }

            case GROUPS_RESOURCE: {
                // The groups path follows the same override rule as the users path.
                String baseResource = connectionFields.get(ConnectionFieldKey.GROUPS_RESOURCE.getKey());

                if (baseResource == null || baseResource.isEmpty()) {
                    return spec.getEndpoint();
                }
                return baseResource;
            }

            // These three resources always use their fixed endpoint and cannot be overridden by
            // connection fields.
            case SERVICE_PROVIDER_CONFIG_RESOURCE:
            case SCHEMAS_RESOURCE:
            case BULK:
                return spec.getEndpoint();

            // Any other constant yields "", so the URL is built from the SCIM base URL and
            // whatever the endpoint template makes of an empty base.
            default:
                return "";
        }
    }

    /**
     * This methods converts a "Manager" from 2.0 to 1.1, if the "Manager"
     * attribute for this post request was set to be the scim 1.1 version.
     *
     * @param connectionFields Fields used to extract the current scim version.
     * @param serializedUser   User resource.
     * @return User resource with the modified "Manager" attribute.
     */
    private String modifyJsonKeysForScim11(ConnectionFields connectionFields, String serializedUser) {
        // Compares the raw SCIM_VERSION text with ScimVersion.ONE_ONE.toString() by case-sensitive
        // equals, rather than parsing it with fromString.
        if (connectionFields.containsKey(ConnectionFieldKey.SCIM_VERSION.getKey())
                && (connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey()) != null)
                && connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey())
                        .equals(ScimVersion.ONE_ONE.toString())) {
            // If the current SCIM version selected is 1.1 then we transform the json for
            // 2.0, to 1.1: in 1.1 the manager is set with the key "manager.managerId"
            // instead of "manager.value", so a regex is used to rewrite it.

            String scim20ManagerId = "\"manager\":\\{\"value\":\"(.*)\"\\}";
            // The pattern requires the compact form with no whitespace around the colons and
            // braces, so it matches only the manager key followed directly by a value member.
            Pattern pattern = Pattern.compile(scim20ManagerId);
            Matcher matcher = pattern.matcher(serializedUser);

            // Only the first match is rewritten; with no match, the input string is returned
            // unchanged.
            if (matcher.find()) {
                // quoteReplacement keeps any $ or backslash in the captured id literal. Example:
                // {"manager":{"value":"42"}} becomes {"manager":{"managerId":"42"}}.
                String scim11SerializedUser = matcher
                        .replaceFirst(Matcher.quoteReplacement("\"manager\":{\"managerId\":\"" + matcher.group(1) + "\"}"));

                // sample 2.0: \"manager\":{\"value\":\"1="Alpha"}
                // sample 1.1: \"manager\":{\"managerId\":\"1="Alpha"}
                return scim11SerializedUser;
            } // if manager
        } // if scim version
        // Reached for any version other than the exact 1.1 text, and when no manager value is
        // found.
        return serializedUser;
    }

    /**
     * Method used in order to get the current {@link ScimVersion} of the IDP
     * connection.
     */
    private ScimVersion selectedScimVersion(ConnectionFields connectionFields) {

        // contains guarantees a non-empty value before it is handed to fromString; an absent or
        // empty field yields TWO.
        if (contains(ConnectionFieldKey.SCIM_VERSION, connectionFields)) {
            return ScimVersion.fromString(connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey()));
        } else {
            // if the value is empty, then by default SCIM 2.0 would be used.
            return ScimVersion.TWO;
        }
    }

    /**
     * Remove the last slash ("/") if specified.
     *
     * @param url string to remove the trailing slash from.
     * @return The url without last slash
     */
    private String trimTrailingSlash(String url) {
        // Removes at most one slash: "/scim/v2/" becomes "/scim/v2", while "/scim//" becomes
        // "/scim/". getUrl never passes null, since it defaults to "".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
