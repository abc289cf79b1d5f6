/*
 * Builds unsent Apache HttpClient requests against the Salesforce REST API for Contact or Lead
 * records, picking the record type from the RECORD_TYPE connection field. Each public method
 * chooses a SalesforceContactsEndpoint and turns it into a full URL with getUrl: scheme,
 * configured domain, versioned data path, then the path with any id or encoded email filled in.
 * Headers come from the connection fields on every call, with a bearer token from
 * OAUTH_ACCESS_TOKEN and mostly a JSON content type. Create and update flatten the resource
 * attributes into a string map and serialize it through the injected Serializer as the JSON body.
 * The builder keeps no state besides that serializer.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.request_builder;

import com.teltatec.integrations.provisioner.salesforcecontacts.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforcecontacts.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.salesforcecontacts.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceNotModifiedException;
import com.teltatec.io.cpl.salesforce_contacts.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce_contacts.request.PageFields;
import com.teltatec.io.cpl.salesforce_contacts.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce_contacts.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce_contacts.resource.User;
import com.teltatec.io.cpl.salesforce_contacts.resource.Values;
import com.teltatec.saas.definition.salesforcecontacts.UserRequestBuilder;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.Header;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.HttpEntity;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.client.methods.HttpDelete;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.client.methods.HttpGet;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.client.methods.HttpPatch;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.client.methods.HttpPost;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.entity.ContentType;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.entity.StringEntity;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.message.BasicHeader;
import com.teltatec.saas.wrapper.salesforcecontacts.PageFieldsKey;
import com.teltatec.saas.wrapper.salesforcecontacts.http_service.serialization.SerializationException;
import com.teltatec.saas.wrapper.salesforcecontacts.http_service.serialization.Serializer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SalesforceContactsUserRequestBuilder implements UserRequestBuilder{
	
	/**
	 * Generic error serializing a user
	 */
	 private static final String ERR_SERIALIZATION_USER =       
             "%1s There was a problem serializing the user: %2s";
	 
	 /**
     * Scheme used for all requests. 
     */
    public static final String SCHEME = "https://";

    /**
     * The base path for all requests to the salesforce API
     */
    public static final String SF_PATH = "/services/data/v49.0";
    public static final String SALESFORCE_SERVICES_PATH= "/services";
    
    /**
     * Content type headers
     */
    private static final String CONTENT_TYPE_KEY = "Content-Type";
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
	 * Used only by create and update, through serialize, to turn the flattened attribute map into
	 * the JSON request body.
	 */
	private final Serializer serializer;
	
	public SalesforceContactsUserRequestBuilder(Serializer serializer) {
		this.serializer = serializer;
	}

	@Override
	public HttpUriRequest buildCheckConnectionRequest(ConnectionFields connectionFields) {
		// The "0" id is passed, but /limits has no placeholder, so String.format leaves the path
		// unchanged. This request gets only the Authorization header, not Content-Type.
		String checkConnectionUrl = getUrl(connectionFields, SalesforceContactsEndpoint.CHECK_CONNECTION,"0");
        HttpUriRequest httpRequest = new HttpGet(checkConnectionUrl);
		Header authorizationHeader = buildAuthorizationHeaderValue(connectionFields);
		httpRequest.addHeader(authorizationHeader);
		return httpRequest;
	}
	
	@Override
	public HttpUriRequest buildGetObjectRequest(ConnectionFields connectionFields, ResourceUniqueId id)
			throws ResourceException {

        String objectId = id.getId();

        // A null id becomes an empty string, so getUrl still runs String.format and replaces the
        // %s rather than leaving it in the path.
        if(objectId==null) {
            objectId="";
        }
		
		SalesforceContactsEndpoint endpoint;
		// The comparison ignores case, and "Contact".equalsIgnoreCase(null) is false. So any other
		// RECORD_TYPE, or a missing one, selects the Lead endpoints. The other record-specific
		// build methods below pick their endpoints by the same rule.
		if ("Contact".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))) {
			endpoint = SalesforceContactsEndpoint.GET_CONTACT;
		} else {
			endpoint = SalesforceContactsEndpoint.GET_LEAD;
		}
		
		String getContactUrl = getUrl(connectionFields, endpoint, objectId);
        HttpUriRequest httpRequest = new HttpGet(getContactUrl);
		buildHeaders(connectionFields, httpRequest);
		return httpRequest;
	}

	@Override
	public HttpUriRequest buildGetObjectByQueryRequest(ConnectionFields connectionFields, String email)
			throws ResourceException {
		
		SalesforceContactsEndpoint endpoint;
		if ("Contact".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))) {
			endpoint = SalesforceContactsEndpoint.GET_CONTACT_BY_QUERY;
		} else {
			endpoint = SalesforceContactsEndpoint.GET_LEAD_BY_QUERY;
		}
		// escape and encode the email before placing it inside the query literal
		String encodedEmail = email != null ? encodeValue(email.replace("\\", "\\\\")) : null;
        String getUserUrl = getUrl(connectionFields, endpoint, encodedEmail);
        HttpUriRequest httpRequest = new HttpGet(getUserUrl);
		buildHeaders(connectionFields, httpRequest);
		return httpRequest;
	}

	@Override
	public HttpUriRequest buildGetSalesforceObjectAttributeMetadataRequest(ConnectionFields connectionFields) {
		
		SalesforceContactsEndpoint endpoint;
		if ("Contact".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))) {
			endpoint = SalesforceContactsEndpoint.GET_CONTACT_METADATA;
		} else {
			endpoint = SalesforceContactsEndpoint.GET_LEAD_METADATA;
		}
        // Passing null appends the describe path unchanged, since it has no placeholder.
        String getUserAttributeMetadataUrl = getUrl(connectionFields, endpoint, null);
        HttpUriRequest httpRequest = new HttpGet(getUserAttributeMetadataUrl);
		buildHeaders(connectionFields, httpRequest);
		return httpRequest;
	}

	@Override
	public HttpUriRequest buildCreateObjectRequest(ConnectionFields connectionFields, ResourceAttributes resourceAttributes)
			throws ResourceException {
		
		SalesforceContactsEndpoint endpoint;
		if ("Contact".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))) {
			endpoint = SalesforceContactsEndpoint.CREATE_CONTACT;
		} else {
			endpoint = SalesforceContactsEndpoint.CREATE_LEAD;
		}
        String createContactUrl = getUrl(connectionFields, endpoint, null);
        // Attributes with no values and the active flag are left out of this map; see
        // buildObjectMap.
        Map<String, String> attributes = buildObjectMap(resourceAttributes);
        String serializedContact = serialize(attributes);
        HttpUriRequest httpRequest = new HttpPost(createContactUrl);
		buildHeaders(connectionFields, httpRequest);
		// ContentType.APPLICATION_JSON carries the UTF-8 charset, so the JSON string is encoded as
		// UTF-8 in the body.
		HttpEntity entity = new StringEntity(serializedContact, ContentType.APPLICATION_JSON);
		((HttpPost) httpRequest).setEntity(entity);
		return httpRequest;
	}

	@Override
	public HttpUriRequest buildGetAccountsPicklistRequest(ConnectionFields connectionFields, PageFields pageFields) 
	{
        
		HttpUriRequest httpRequest;
		
		// A non-null next-records URL continues an earlier accounts query through getPaginatedUrl.
		// Otherwise the fixed SOQL account query from GET_ACCOUNTS is used.
		String nextPage = pageFields.get(PageFieldsKey.NEXT_RECORDS_URL.getKey());
		String getAccountsPicklistUrl = null;
		
		// if the next page variable has a value then this implies this is a paginated request
		// update get accounts endpoint url accordingly
		if (nextPage != null) {
            getAccountsPicklistUrl = getPaginatedUrl(connectionFields, nextPage);
		} else {
			getAccountsPicklistUrl = getUrl(connectionFields, SalesforceContactsEndpoint.GET_ACCOUNTS,null);
		}

        httpRequest = new HttpGet(getAccountsPicklistUrl);
		buildHeaders(connectionFields,httpRequest);
		return httpRequest;
	}
	/**
	 * Looks the record up through an email path segment rather than a SOQL query. The email is not
	 * backslash-doubled here, but encodeValue still escapes quotes and URL-encodes it. A null
	 * email becomes an empty segment.
	 */
	@Override
	public HttpUriRequest buildGetObjectRequest(ConnectionFields connectionFields, String email) throws ResourceException {

		SalesforceContactsEndpoint endpoint;
		if ("Contact".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))) {
			endpoint = SalesforceContactsEndpoint.GET_CONTACT_BY_FILTER;
		} else {
			endpoint = SalesforceContactsEndpoint.GET_LEAD_BY_FILTER;
		}

		String encodedEmail = "";
		if (email != null) {
			encodedEmail = encodeValue(email);
		}
		String getUserUrl = getUrl(connectionFields, endpoint, encodedEmail);
		HttpUriRequest httpRequest = new HttpGet(getUserUrl);
		buildHeaders(connectionFields, httpRequest);
		return httpRequest;
	}

	@Override
	public HttpUriRequest buildUpdateObjectRequest(ConnectionFields connectionFields, User user) throws ResourceException {
		
		SalesforceContactsEndpoint endpoint;
		if ("Contact".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))) {
			endpoint = SalesforceContactsEndpoint.UPDATE_CONTACT;
		} else {
			endpoint = SalesforceContactsEndpoint.UPDATE_LEAD;
		}
        // The record id comes from the unique id and goes into the URL path. The ID label is then
        // removed from the resource attributes before they are mapped into the PATCH body.
        String updateContactUrl = getUrl(connectionFields, endpoint, user.getResourceUniqueId().getId());
        user.getResourceAttributes().remove(ResourceFieldKey.ID.getLabel());
        ResourceAttributes resourceAttributes = user.getResourceAttributes();
        Map<String, String> attributes = buildObjectMap(resourceAttributes);
        String serializedUser = serialize(attributes);
        HttpUriRequest httpRequest = new HttpPatch(updateContactUrl);
        buildHeaders(connectionFields, httpRequest);
		HttpEntity entity = new StringEntity(serializedUser, ContentType.APPLICATION_JSON);
		((HttpPatch) httpRequest).setEntity(entity);
		return httpRequest;
	}

	@Override
	public HttpUriRequest buildDeleteObjectRequest(ConnectionFields connectionFields, ResourceUniqueId id) throws ResourceException {

		SalesforceContactsEndpoint endpoint;
		if ("Contact".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))) {
			endpoint = SalesforceContactsEndpoint.DELETE_CONTACT;
		} else {
			endpoint = SalesforceContactsEndpoint.DELETE_LEAD;
		}
        // The DELETE has no body, yet buildHeaders still adds the JSON Content-Type along with the
        // bearer token.
        String deleteContactUrl = getUrl(connectionFields, endpoint, id.getId());
        HttpUriRequest httpRequest = new HttpDelete(deleteContactUrl);
		buildHeaders(connectionFields, httpRequest);
		return httpRequest;
	}
	
	 /**
	  * Adds the bearer token and JSON Content-Type headers. It is used by every build method
	  * except the connection check.
	  */
	 private void buildHeaders(ConnectionFields connectionFields, HttpUriRequest httpRequest) {
	        Header authorizationHeader = buildAuthorizationHeaderValue(connectionFields);
	        Header contentTypeHeader = buildContentTypeHeader();
	        httpRequest.addHeader(authorizationHeader);
	        httpRequest.addHeader(contentTypeHeader);
	    }

	    /**
	     * Reads the access token from the connection fields on each call, so nothing is cached
	     * between requests. The header value is "Bearer " followed by the token.
	     */
	    private Header buildAuthorizationHeaderValue(ConnectionFields connectionFields) {
	        String authorizationHeaderValue = connectionFields.get(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());
	        authorizationHeaderValue = AUTHORIZATION_HEADER_PREFIX + authorizationHeaderValue;
	        Header header = new BasicHeader(AUTHORIZATION_HEADER_KEY, authorizationHeaderValue);
	        return header;
	    }

	    private Header buildContentTypeHeader() {
	        return new BasicHeader(CONTENT_TYPE_KEY, CONTENT_TYPE_VALUE);
	    }

		/**
		 * A SerializationException becomes a ResourceException whose message holds the
		 * ERR_UNKNOWN_STATE code and the map's text. On success the serializer's string is
		 * returned unchanged.
		 */
		private String serialize(Map<String, String> attributes) throws ResourceException {
			String objStr = "";
			try {
				objStr = serializer.serialize(attributes);
			} catch (SerializationException e) {
				throw new ResourceException(null, String.format(ERR_SERIALIZATION_USER,
				ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), attributes.toString()));
			}
			return objStr;
		}

	    private String getUrl(ConnectionFields connectionFields, SalesforceContactsEndpoint type, String userId) {
	        String salesforceDomain = connectionFields.get(ConnectionFieldKey.SALESFORCE_DOMAIN.getKey());
	        
	        // trim the trailing slash as paths should be appended with a leading slash
	        salesforceDomain = (salesforceDomain != null && salesforceDomain.charAt(salesforceDomain.length() -1) == '/')
					? salesforceDomain.substring(0, salesforceDomain.length() - 1)
					: salesforceDomain;

	        String baseUrl = SCHEME + salesforceDomain + SF_PATH;
	        String endpoint = type.getEndpoint();
	        if (userId != null) {
	            endpoint = String.format(endpoint, userId);
	        }
	        String userUrl = baseUrl.concat(endpoint);
	        return userUrl;
	    }
	    
	    /**
	     * Appends nextPage straight after the trimmed domain, with no SF_PATH. So nextPage must
	     * already carry its own full path from /services onward.
	     */
	    private String getPaginatedUrl(ConnectionFields connectionFields, String nextPage) {

	        // get the salesforce domain
	    	String salesforceDomain = connectionFields.get(ConnectionFieldKey.SALESFORCE_DOMAIN.getKey());

	        // trim the trailing slash as paths should be appended with a leading slash
	        salesforceDomain = (salesforceDomain != null && salesforceDomain.charAt(salesforceDomain.length() -1) == '/')
				? salesforceDomain.substring(0, salesforceDomain.length() - 1)
				: salesforceDomain;

			// create our paginated url
	        String baseUrl = SCHEME + salesforceDomain;
	        String userUrl = baseUrl.concat(nextPage);

	        return userUrl;
	    }
	    
	    /**
	     * Escapes each single quote with a backslash, then URL-encodes in UTF-8, so a quote
	     * becomes %5C%27 and a space becomes +. A null value yields an empty string. An encoding
	     * failure is reported as ResourceNotModifiedException with the ERR_BAD_REQUEST code.
	     */
	    private String encodeValue(String value) throws ResourceException {
	        String encodedValue = "";
	        if (value != null) {

	            try {
	                // In order to properly escape single quotes within values, precede single quote with a backslash
	                String escapedValue = value.replace("'", "\\'");
	                encodedValue = URLEncoder.encode(escapedValue, "UTF-8");
	            } catch (UnsupportedEncodingException e) {
	                throw new ResourceNotModifiedException(null, String.format("%1s Error encoding value: %2s",
	                        ApplicationMessage.ERR_BAD_REQUEST.getCode(), e.getMessage()));
	            }
	        }
	        return encodedValue;
	    }

		/**
		 * Flattens each attribute's Values into one string under the same key and skips attributes
		 * whose Values are empty. The IS_ACTIVE label is removed last, so that flag is never part
		 * of the returned map.
		 */
		private Map<String, String> buildObjectMap(ResourceAttributes resourceAttributes) {
			Map<String, String> attributes = new HashMap<>();

			for (Map.Entry<String, Values> entry : resourceAttributes.entrySet()) {

				// Skip attributes without values
				if (!entry.getValue().isEmpty()) {
					attributes.put(entry.getKey(), getValueString(entry.getValue()));
				}
			}
			//Remove/ignore isActive param
			attributes.remove(ResourceFieldKey.IS_ACTIVE.getLabel());
			return attributes;
		}

		// Multiple values are sent as a single semicolon-delimited string
		private String getValueString(Values values) {

			// If there is only one value, return that value
			if (values.size() == 1) {

				// A single value is returned as it is, so [x] gives x.
				return values.get(0);
			}

			// Otherwise there are multiple values, iterate over each of the values and
			// append to building attribute request
			StringBuilder multiVal = new StringBuilder();

			// Each value is followed by ';', so [a, b] becomes a;b; with a trailing delimiter.
			for(String v : values) {
				multiVal.append(v + ";");
			}

			return multiVal.toString();
		}
}
