/*
 * Builds Apache HttpClient requests for directory operations on a tenant: users, groups,
 * memberships, licenses, managers, schema extensions and application lookup. Each public builder
 * makes its URL through getUrl or getUrlByFilter. Both helpers prepend getBaseUrl and fill an
 * AzureEndpoint format string with the URL-encoded id or filter value and API_VERSION. Builders
 * that send a body serialize it with the injected Serializer, or write it by hand for memberships.
 * All builders except the connection check then call buildHeaders, which adds an authorization
 * header from AuthenticationService and a JSON Content-Type. The builders keep no per-request
 * state; they share only the serializer and the auth service.
 */
package com.teltatec.saas.wrapper.azure.request_builder;

import com.teltatec.integrations.provisioner.azure.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.integrations.provisioner.azure.extensions.impl.AADLicenseAssignmentRequestContext;
import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.request.PageFields;
import com.teltatec.io.cpl.azure.resource.Group;
import com.teltatec.io.cpl.azure.resource.Membership;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;
import com.teltatec.io.cpl.azure.resource.User;
import com.teltatec.saas.definition.azure.UserRequestBuilder;
import com.teltatec.saas.wrapper.azure.GroupProfile;
import com.teltatec.saas.wrapper.azure.PageFieldsKey;
import com.teltatec.saas.wrapper.azure.UserProfile;
import com.teltatec.saas.wrapper.azure.http_service.AuthenticationService;
import com.teltatec.saas.wrapper.azure.http_service.serialization.SerializationException;
import com.teltatec.saas.wrapper.azure.http_service.serialization.Serializer;
import com.teltatec.saas.wrapper.edm.pojo.ExtensionPropertyContext;
import com.teltatec.saas.wrapper.edm.pojo.complex.AssignedLicenseContext;
import com.teltatec.saas.wrapper.edm.pojo.complex.ObjectLinkContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.shaded.azure.apache.http.Header;
import org.shaded.azure.apache.http.client.methods.HttpDelete;
import org.shaded.azure.apache.http.client.methods.HttpGet;
import org.shaded.azure.apache.http.client.methods.HttpPatch;
import org.shaded.azure.apache.http.client.methods.HttpPost;
import org.shaded.azure.apache.http.client.methods.HttpPut;
import org.shaded.azure.apache.http.client.methods.HttpUriRequest;
import org.shaded.azure.apache.http.entity.ContentType;
import org.shaded.azure.apache.http.entity.StringEntity;
import org.shaded.azure.apache.http.message.BasicHeader;

public class AzureUserRequestBuilder
        implements UserRequestBuilder
{
    private static final String SCHEME = "https://";
    /**
     * Read once, when the class loads, from the azure.graph.host system property with a default,
     * so changing the property later has no effect. The trailing slash separates the host from the
     * tenant domain that getBaseUrl appends.
     */
    private static final String AZURE_DOMAIN = System.getProperty("azure.graph.host", "graph.windows.net") + "/";
    /**
     * Always passed as the last String.format argument in getUrl and getUrlByFilter, so every
     * endpoint format string needs a slot for it.
     */
    private static final String API_VERSION = "1.6";
    private static final String CONTENT_TYPE_KEY = "Content-Type";
    private static final String CONTENT_TYPE_VALUE = "application/json";
    private static final String UTF_8 = "UTF-8";
    /**
     * The paged builders wrap the next-page value between this and SKIP_TOKEN_STRING_END. For
     * example, the value abc becomes &$skiptoken=X'abc', appended to the already formatted URL.
     */
    private static final String SKIP_TOKEN_STRING_START = "&$skiptoken=X'";
    private static final String SKIP_TOKEN_STRING_END = "'";

    private final Serializer serializer;
    /**
     * Not final, but it is assigned only in the constructor and is read on every buildHeaders
     * call.
     */
    private AuthenticationService authService;

    public AzureUserRequestBuilder(Serializer serializer, AuthenticationService authService)
    {
        this.serializer = serializer;
        this.authService = authService;
    }

    @Override
    public HttpUriRequest buildCheckConnectionRequest(ConnectionFields connectionFields)
            throws ServiceException
    {
        // Sends a GET to the create-user endpoint. Unlike the other builders it adds no headers,
        // so neither authorization nor Content-Type is set on this request.
        String unAuthorizedUrl = getUrl(connectionFields, AzureEndpoint.CREATE_USER, null);

        HttpUriRequest httpRequest = new HttpGet(unAuthorizedUrl);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes)
            throws ResourceException, ServiceException
    {
        String createUserUrl = getUrl(connectionFields, AzureEndpoint.CREATE_USER, null);

        // The call below resolves to the serialize(UserProfile) overload, so a serialization
        // failure surfaces as ResourceException, not ServiceException.
        UserProfile azureUser = new UserProfile(resourceAttributes);
        String serializedUser = serialize(azureUser);

        HttpUriRequest httpRequest = new HttpPost(createUserUrl);
        // Headers can be added before or after the entity is set; the order has no effect on the
        // request.
        buildHeaders(connectionFields, httpRequest);
        org.shaded.azure.apache.http.HttpEntity entity = new StringEntity(serializedUser, ContentType.APPLICATION_JSON);
        ((HttpPost) httpRequest).setEntity(entity);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException, ServiceException
    {
        String userId = id.getId();
        // A null id becomes an empty string so that getUrl still takes its id branch and fills the
        // id slot. Passing null would switch getUrl to the format call that has only the API
        // version.
        if (userId == null)
        {
            userId = "";
        }

        String getUserUrl = getUrl(connectionFields, AzureEndpoint.GET_USER, userId);
        HttpUriRequest httpRequest = new HttpGet(getUserUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, String userPrincipalName)
            throws ResourceException, ServiceException
    {
        // Same null handling as the id overload. The principal name is URL-encoded inside getUrl,
        // so for example a@b is sent as a%40b.
        if (userPrincipalName == null)
        {
            userPrincipalName = "";
        }

        String getUserUrl = getUrl(connectionFields, AzureEndpoint.GET_USER, userPrincipalName);
        HttpUriRequest httpRequest = new HttpGet(getUserUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetAllUsers(ConnectionFields connectionFields, PageFields pageFields)
            throws ServiceException
    {

        // When the page fields hold no next-page link, the URL is built for the first page.
        String nextPage = pageFields.get(PageFieldsKey.NEXT_PAGE_LINK.getKey());
        String getUserUrl = getUrl(connectionFields, AzureEndpoint.GET_ALL_USERS, null);
        if (nextPage != null)
        {
            // The next-page value is appended as is; only the id slot in getUrl is URL-encoded.
            getUserUrl += SKIP_TOKEN_STRING_START + nextPage + SKIP_TOKEN_STRING_END;
        }

        HttpUriRequest httpRequest = new HttpGet(getUserUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User user)
            throws ResourceException, ServiceException
    {
        // Only a null id is rejected here. An empty id passes through and leaves the id slot in
        // the URL empty.
        String userId = user.getResourceUniqueId().getId();
        if (userId == null)
        {
            throw new ServiceException("User id not specified.");
        }
        String updateUserUrl = getUrl(connectionFields, AzureEndpoint.UPDATE_USER, userId);

        // The PATCH body holds whatever the profile serializes from the user's attributes.
        UserProfile azureUser = new UserProfile(user.getResourceAttributes());
        String serializedUser = serialize(azureUser);

        HttpUriRequest httpRequest = new HttpPatch(updateUserUrl);
        buildHeaders(connectionFields, httpRequest);
        org.shaded.azure.apache.http.HttpEntity entity = new StringEntity(serializedUser, ContentType.APPLICATION_JSON);
        ((HttpPatch) httpRequest).setEntity(entity);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException, ServiceException
    {
        // No null check here: a null id makes getUrl take its no-id branch and format the endpoint
        // with only the API version.
        String deleteUserUrl = getUrl(connectionFields, AzureEndpoint.DELETE_USER, id.getId());

        HttpUriRequest httpRequest = new HttpDelete(deleteUserUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetAllGroupsRequest(ConnectionFields connectionFields, PageFields pageFields)
            throws ServiceException
    {
        // Paging works the same way as in buildGetAllUsers: the skip token is appended only when a
        // next-page link is present.
        String nextPage = pageFields.get(PageFieldsKey.NEXT_PAGE_LINK.getKey());
        String getGroupUrl = getUrl(connectionFields, AzureEndpoint.GET_ALL_GROUPS, null);
        if (nextPage != null)
        {
            getGroupUrl += SKIP_TOKEN_STRING_START + nextPage + SKIP_TOKEN_STRING_END;
        }

        HttpUriRequest httpRequest = new HttpGet(getGroupUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildCreateGroupRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes)
            throws ResourceException, ServiceException
    {
        String createGroupUrl = getUrl(connectionFields, AzureEndpoint.CREATE_GROUP, null);

        // Resolves to the serialize(GroupProfile) overload, so a failure is reported as
        // ResourceException.
        GroupProfile groupProfile = new GroupProfile(resourceAttributes);
        String serializedGroup = serialize(groupProfile);

        HttpUriRequest httpRequest = new HttpPost(createGroupUrl);
        buildHeaders(connectionFields, httpRequest);
        org.shaded.azure.apache.http.HttpEntity entity = new StringEntity(serializedGroup, ContentType.APPLICATION_JSON);
        ((HttpPost) httpRequest).setEntity(entity);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException, ServiceException
    {
        // Stricter than the other group builders: an empty id is rejected as well as a missing
        // one.
        if (id == null || id.getId() == null || id.getId().isEmpty())
        {
            throw new ServiceException("Group id not specified.");
        }
        String groupId = id.getId();

        String getGroupUrl = getUrl(connectionFields, AzureEndpoint.GET_GROUP, groupId);
        HttpUriRequest httpRequest = new HttpGet(getGroupUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetGroupByNameRequest(ConnectionFields connectionFields,
            ResourceAttributes resourceAttributes)
            throws ResourceException, ServiceException
    {
        // The display-name label is used both as the key to look up in the attributes and as the
        // attribute name written into the filter URL.
        String nameKey = ResourceFieldKey.DISPLAY_NAME.getLabel();
        if (resourceAttributes == null || !resourceAttributes.containsKey(nameKey))
        {
            throw new ServiceException("Group name not specified.");
        }
        String groupName = resourceAttributes.getValueOf(nameKey);

        // The name goes into the filter unencoded and the value is URL-encoded, so a group named
        // Sales Team is sent as Sales+Team.
        String getGroupUrl = getUrlByFilter(connectionFields, AzureEndpoint.GET_GROUP_BY_FILTER, nameKey, groupName);
        HttpUriRequest httpRequest = new HttpGet(getGroupUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildUpdateGroupRequest(ConnectionFields connectionFields, Group group)
            throws ResourceException, ServiceException
    {
        ResourceUniqueId id = group.getResourceUniqueId();
        // A null wrapper and a null id are rejected, but an empty id is accepted.
        if (id == null || id.getId() == null)
        {
            throw new ServiceException("Group id not specified.");
        }

        String updateGroupUrl = getUrl(connectionFields, AzureEndpoint.UPDATE_GROUP, id.getId());

        // The profile is built only from the group's attributes; the id travels in the URL.
        GroupProfile zendeskGroup = new GroupProfile(group.getResourceAttributes());
        String serializedGroup = serialize(zendeskGroup);

        HttpUriRequest httpRequest = new HttpPatch(updateGroupUrl);
        buildHeaders(connectionFields, httpRequest);
        org.shaded.azure.apache.http.HttpEntity entity = new StringEntity(serializedGroup, ContentType.APPLICATION_JSON);
        ((HttpPatch) httpRequest).setEntity(entity);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildDeleteGroupRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException, ServiceException
    {
        // Same validation as buildUpdateGroupRequest: null is rejected, empty is allowed.
        if (id == null || id.getId() == null)
        {
            throw new ServiceException("Group id not specified.");
        }
        String updateGroupUrl = getUrl(connectionFields, AzureEndpoint.DELETE_GROUP, id.getId());

        HttpUriRequest httpRequest = new HttpDelete(updateGroupUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildCreateMembershipRequest(ConnectionFields connectionFields,
            ResourceAttributes attributes)
            throws ResourceException, ServiceException
    {
        // Both ids come from the attribute map. If either one is missing, the request is refused
        // before any URL is built.
        String groupId = attributes.getValueOf(ResourceFieldKey.GROUP_ID.getLabel());
        String userId = attributes.getValueOf(ResourceFieldKey.USER_ID.getLabel());

        if (userId == null || groupId == null)
        {
            throw new ServiceException("Group and User ID needed to create membership.");
        }
        // The group id fills the URL. The user is named in the body as a link under the same
        // tenant base URL.
        String createMembershipUrl = getUrl(connectionFields, AzureEndpoint.CREATE_MEMBERSHIP, groupId);

        // The body is written by hand by getMembershipBody rather than by the serializer.
        String serializedMembership = getMembershipBody(userId, connectionFields);

        HttpUriRequest httpRequest = new HttpPost(createMembershipUrl);
        buildHeaders(connectionFields, httpRequest);
        org.shaded.azure.apache.http.HttpEntity entity = new StringEntity(serializedMembership,
                ContentType.APPLICATION_JSON);
        ((HttpPost) httpRequest).setEntity(entity);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildDeleteMembershipRequest(ConnectionFields connectionFields, Membership membership)
            throws ResourceException, ServiceException
    {
        // The member id is checked first, so when both ids are missing the message names the
        // membership.
        ResourceUniqueId id = membership.getMemberId();
        if (id == null || id.getId() == null)
        {
            throw new ServiceException("Membership id not specified.");
        }
        ResourceUniqueId groupId = membership.getGroupId();
        if (groupId == null || groupId.getId() == null)
        {
            throw new ServiceException("Group id not specified.");
        }

        String deleteMembershipUrl = getUrlByFilter(connectionFields, AzureEndpoint.DELETE_MEMBERSHIP, groupId.getId(),
                id.getId());

        HttpUriRequest httpRequest = new HttpDelete(deleteMembershipUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetAllMembersRequest(ConnectionFields connectionFields, ResourceUniqueId id,
            PageFields pageFields)
            throws ServiceException
    {
        // Get group id
        if (id == null || id.getId() == null)
        {
            throw new ServiceException("Group id not specified.");
        }
        // Read only after the group id has been validated, so a missing id fails before the page
        // fields are touched.
        String nextPage = pageFields.get(PageFieldsKey.NEXT_PAGE_LINK.getKey());

        String groupId = id.getId();

        String getMembershipUrl = getUrl(connectionFields, AzureEndpoint.GET_ALL_MEMBERS_OF_GROUP, groupId);

        if (nextPage != null)
        {
            // The skip token follows the formatted members URL in the same way as in the other
            // paged builders.
            getMembershipUrl += SKIP_TOKEN_STRING_START + nextPage + SKIP_TOKEN_STRING_END;
        }

        HttpUriRequest httpRequest = new HttpGet(getMembershipUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetSubscribedSkusRequest(ConnectionFields connectionFields)
            throws ServiceException
    {
        // No id is passed, so getUrl formats this endpoint with only the API version.
        String url = getUrl(connectionFields, AzureEndpoint.GET_SUBSCRIBED_SKUS, null);

        HttpUriRequest httpRequest = new HttpGet(url);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildAssignLicenceRequest(ConnectionFields connectionFields, ResourceUniqueId userId,
            List<AssignedLicenseContext> addList, List<String> removeList)
            throws ResourceException, ServiceException
    {
        // A null id inside userId would make getUrl drop to the no-id format.
        String assignLicenseRequestUrl = getUrl(connectionFields, AzureEndpoint.ASSIGN_LICENSES, userId.getId());

        // Additions and removals go into one context object, so a single POST applies both lists.
        AADLicenseAssignmentRequestContext assignmentRequestContext = new AADLicenseAssignmentRequestContext();
        assignmentRequestContext.setAddLicenses(addList);
        assignmentRequestContext.setRemoveLicenses(removeList);

        // The two-argument overload ties a serialization failure to a User built from userId, so
        // the error names the affected user.
        String serializedContent = serialize(assignmentRequestContext, userId);
        org.shaded.azure.apache.http.HttpEntity entity = new StringEntity(serializedContent,
                ContentType.APPLICATION_JSON);

        HttpUriRequest httpRequest = new HttpPost(assignLicenseRequestUrl);
        ((HttpPost) httpRequest).setEntity(entity);
        // Headers are added after the entity here; the order makes no difference to the sent
        // request.
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildClearManagerRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ServiceException
    {
        // Sends DELETE to the manager endpoint of the given user, which is how the manager link is
        // cleared.
        String getClearManagerUrl = getUrl(connectionFields, AzureEndpoint.GET_MANAGER, id.getId());

        HttpUriRequest httpRequest = new HttpDelete(getClearManagerUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildExtendSchemaRequest(ConnectionFields connectionFields, String appObjectId,
            String attributeName)
            throws ServiceException
    {
        String extendSchemaRequestUrl = getUrl(connectionFields, AzureEndpoint.EXTEND_SCHEMA, appObjectId);

        // The extension property is always declared with data type String and with User as its
        // only target object.
        ExtensionPropertyContext extension = new ExtensionPropertyContext();
        extension.setName(attributeName);
        extension.setDataType("String");
        Collection<String> targetObjects = new ArrayList<String>();
        targetObjects.add("User");
        extension.setTargetObjects(targetObjects);

        // Resolves to the serialize(Object) overload, so a failure here is a ServiceException.
        String serializedContent = serialize(extension);
        org.shaded.azure.apache.http.HttpEntity entity = new StringEntity(serializedContent,
                ContentType.APPLICATION_JSON);

        HttpUriRequest httpRequest = new HttpPost(extendSchemaRequestUrl);
        ((HttpPost) httpRequest).setEntity(entity);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildUpdateManagerRequest(ConnectionFields connectionFields, ResourceUniqueId userId,
            ResourceUniqueId managerId)
            throws ServiceException
    {
        // The first URL addresses the user's manager link. The second, built from the manager's
        // id, becomes the JSON link object sent as the body.
        String updateManagerUrl = getUrl(connectionFields, AzureEndpoint.ASSIGN_MANAGER, userId.getId());
        String managerReferenceUrl = getUrl(connectionFields, AzureEndpoint.USER_LINK, managerId.getId());

        ObjectLinkContext managerReferenceContext = new ObjectLinkContext(managerReferenceUrl);

        String serializedManagerReference = serialize(managerReferenceContext);
        org.shaded.azure.apache.http.HttpEntity entity = new StringEntity(serializedManagerReference,
                ContentType.APPLICATION_JSON);

        // PUT replaces the manager reference with the one in the body.
        HttpUriRequest httpRequest = new HttpPut(updateManagerUrl);
        ((HttpPut) httpRequest).setEntity(entity);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetSchemaExtensionsRequest(ConnectionFields connectionFields, String appObjectId)
            throws ServiceException
    {
        // The application object id fills the id slot of the extensions endpoint.
        String getSchemaExtensionsRequestUrl = getUrl(connectionFields, AzureEndpoint.GET_EXTENSIONS, appObjectId);

        HttpUriRequest httpRequest = new HttpGet(getSchemaExtensionsRequestUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetApplicationByIdRequest(ConnectionFields connectionFields)
            throws ServiceException
    {
        // The application is looked up by the client id stored in the connection fields, not by a
        // method argument.
        String applicationId = urlEncode(connectionFields.get(ConnectionFieldKey.CLIENT_ID.getKey()));
        String getApplicationRequestUrl = getUrl(connectionFields, AzureEndpoint.GET_APPLICATION_BY_FILTER,
                applicationId);

        HttpUriRequest httpRequest = new HttpGet(getApplicationRequestUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    @Override
    public HttpUriRequest buildGetUsersByFilterRequest(ConnectionFields connectionFields, String filterName,
            String filterValue)
            throws ServiceException
    {
        // filterName goes into the URL unencoded and filterValue is URL-encoded by getUrlByFilter.
        String getUsersUrl = getUrlByFilter(connectionFields, AzureEndpoint.GET_USER_BY_FILTER,
                filterName, filterValue);

        HttpUriRequest httpRequest = new HttpGet(getUsersUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * Each call fetches a fresh authorization header. addHeader appends rather than replaces, so
     * calling this twice on one request would send duplicate headers.
     */
    private void buildHeaders(ConnectionFields connectionFields, HttpUriRequest httpRequest)
            throws ServiceException
    {
        Header authorizationHeader = buildAuthorizationHeaderValue(connectionFields);
        Header contentTypeHeader = buildContentTypeHeader();

        httpRequest.addHeader(authorizationHeader);
        httpRequest.addHeader(contentTypeHeader);
    }

    private Header buildAuthorizationHeaderValue(ConnectionFields connectionFields)
            throws ServiceException
    {
        // Any failure to obtain the header is passed on as the ServiceException thrown by the auth
        // service.
        return authService.getAuthHeader(connectionFields);
    }

    private Header buildContentTypeHeader()
    {
        return new BasicHeader(CONTENT_TYPE_KEY, CONTENT_TYPE_VALUE);
    }

    /**
     * On failure the ResourceException carries no resource and a message made from the profile's
     * toString rather than from the serializer's message.
     */
    private String serialize(UserProfile user)
            throws ResourceException
    {
        String objStr = "";
        try
        {
            objStr = serializer.serialize(user);
        } catch (SerializationException e)
        {
            throw new ResourceException(null, "There was a problem serializing the user: " + user.toString());
        }

        return objStr;
    }

    /**
     * Same pattern as the user overload, with the group profile's toString in the message.
     */
    private String serialize(GroupProfile group)
            throws ResourceException
    {
        String objStr = "";
        try
        {
            objStr = serializer.serialize(group);
        } catch (SerializationException e)
        {
            throw new ResourceException(null, "There was a problem serializing the group: " + group.toString());
        }

        return objStr;
    }

    /**
     * The fallback overload used for the extension property and manager link bodies; it reports
     * failures as ServiceException with the serializer's message.
     */
    private String serialize(Object object)
            throws ServiceException
    {
        String objStr = "";
        try
        {
            objStr = serializer.serialize(object);
        } catch (SerializationException e)
        {
            throw new ServiceException("There was a problem serializing the object: " + e.getMessage());
        }

        return objStr;
    }

    /**
     * Used for license assignment. The User built from userId lets the caller see which user the
     * failure belongs to.
     */
    private String serialize(Object object, ResourceUniqueId userId)
            throws ResourceException
    {
        String objStr = "";
        try
        {
            objStr = serializer.serialize(object);
        } catch (SerializationException e)
        {
            throw new ResourceException(new User(userId), "There was a problem serializing the object: " + e.getMessage());
        }

        return objStr;
    }

    /**
     * The third parameter carries any id (user, group or application object), not only a user's.
     */
    private String getUrl(ConnectionFields connectionFields, AzureEndpoint type, String userId)
            throws ServiceException
    {
        String baseUrl = getBaseUrl(connectionFields);

        String endpoint = type.getEndpoint();
        if (userId != null)
        {
            // The encoded id fills the first format slot and the API version the second; for
            // example the id a b is inserted as a+b.
            endpoint = String.format(endpoint, urlEncode(userId), API_VERSION);
        } else
        {
            // With no id, the API version fills the first format slot.
            endpoint = String.format(endpoint, API_VERSION);
        }

        // The endpoint is joined directly to the base URL with no separator added here.
        String userUrl = baseUrl.concat(endpoint);

        return userUrl;
    }

    private String getUrlByFilter(ConnectionFields connectionFields, AzureEndpoint type, String attributeName,
            String attributeValue)
            throws ServiceException
    {
        String baseUrl = getBaseUrl(connectionFields);

        String endpoint = type.getEndpoint();
        // Only the value is URL-encoded; the attribute name is inserted exactly as given.
        endpoint = String.format(endpoint, attributeName, urlEncode(attributeValue), API_VERSION);

        String userUrl = baseUrl.concat(endpoint);

        return userUrl;
    }

    private String getBaseUrl(ConnectionFields connectionFields)
    {
        // The tenant domain from the connection fields is appended right after the host and its
        // slash.
        String subdomain = connectionFields.get(ConnectionFieldKey.TENANT_DOMAIN.getKey());
        String baseUrl = SCHEME + AZURE_DOMAIN + subdomain;

        return baseUrl;
    }

    private String getMembershipBody(String userId, ConnectionFields connectionFields)
    {
        // Builds the JSON by hand. Backslashes must be escaped before quotes, or the backslashes
        // added for quotes would be doubled. For example, a"b becomes a\"b and a\b becomes a\\b.
        StringBuilder builder = new StringBuilder("{\"url\": \"");
        builder.append(getBaseUrl(connectionFields));
        builder.append("/users/");
        // Escape characters that would end the JSON string early
        builder.append(userId.replace("\\", "\\\\").replace("\"", "\\\""));
        builder.append("\"}");

        return builder.toString();
    }

    private String urlEncode(String value)
            throws ServiceException
    {
        try
        {
            // Uses form encoding, so a space becomes + and @ becomes %40.
            return URLEncoder.encode(value, UTF_8);
        } catch (UnsupportedEncodingException e)
        {
            // UTF-8 is a charset every JVM must support, so this branch only converts the checked
            // exception into ServiceException.
            throw new ServiceException("Error building request: URL encoding error: " + e.getMessage());
        }
    }
}
