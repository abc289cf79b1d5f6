/*
 * Builds Apache HttpClient POST requests for WebEx user operations: create, fetch by id, fetch by
 * email, list a page of users, update, and deactivate. Each public method wraps the user data in a
 * generated request element. The private serialize method then puts that element in a message body
 * next to a security context built from the connection fields, and the injected Serializer turns
 * the message into XML. Every request goes to the same URL, built from the site name and a domain
 * suffix, and carries Accept and Content-Type headers for UTF-8 XML. The serializer, set once in
 * the constructor, is the only instance state.
 */
package com.teltatec.saas.wrapper.webex.request_builder;

import com.teltatec.integrations.provisioner.webex.ApplicationMessage;
import com.teltatec.integrations.provisioner.webex.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.webex.ResourceFieldKey;
import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ResourceNotModifiedException;
import com.teltatec.io.cpl.webex.exception.ServiceException;
import com.teltatec.io.cpl.webex.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.webex.request.ConnectionFields;
import com.teltatec.io.cpl.webex.request.PageFields;
import com.teltatec.io.cpl.webex.resource.ResourceAttributes;
import com.teltatec.io.cpl.webex.resource.ResourceUniqueId;
import com.teltatec.io.cpl.webex.resource.User;
import com.teltatec.saas.definition.webex.UserRequestBuilder;
import com.teltatec.saas.wrapper.webex.UserProfile;
import com.teltatec.saas.wrapper.webex.http_service.serialization.SerializationException;
import com.teltatec.saas.wrapper.webex.http_service.serialization.Serializer;
import com.teltatec.saas.wrapper.webex.schema.service.BodyContentType;
import com.teltatec.saas.wrapper.webex.schema.service.MessageType;
import com.teltatec.saas.wrapper.webex.schema.service.SecurityContextType;
import com.teltatec.saas.wrapper.webex.schema.user.CreateUser;
import com.teltatec.saas.wrapper.webex.schema.user.GetUser;
import com.teltatec.saas.wrapper.webex.schema.user.LstsummaryUser;
import com.teltatec.saas.wrapper.webex.schema.user.SetUser;
import com.teltatec.saas.wrapper.webex.schema.user.UserType;

import org.shaded.webex.apache.Consts;
import org.shaded.webex.apache.Header;
import org.shaded.webex.apache.HttpEntity;
import org.shaded.webex.apache.client.methods.HttpPost;
import org.shaded.webex.apache.client.methods.HttpUriRequest;
import org.shaded.webex.apache.entity.ContentType;
import org.shaded.webex.apache.entity.StringEntity;
import org.shaded.webex.apache.message.BasicHeader;

public class WebExUserRequestBuilder implements UserRequestBuilder {

	/**
	 * The first placeholder takes the application message code and the second takes the WebEx id,
	 * which stays empty when the failing body element is not a UserType.
	 */
	private static final String ERR_SERIALIZATION_USER =
			"%1s There was a problem serializing the user: %2s";

	private static final String SCHEME = "https://";

	private static final String WEBEX_DOMAIN = System.getProperty("webex.domain", ".webex.com/WBXService/XMLService");

	private static final String CONTENT_TYPE_KEY = "Content-Type";
	private static final String CONTENT_TYPE_VALUE = "application/xml; charset=UTF-8";

	/**
	 * The entity is encoded with this type, so the body bytes are UTF-8, matching the explicit
	 * header value above.
	 */
	private static final ContentType CONTENT_TYPE_XML_UTF8 =
			ContentType.create("application/xml", Consts.UTF_8);

	private static final String ACCEPT_KEY = "Accept";
	private static final String ACCEPT_VALUE = "application/xml";

	/**
	 * Every request body passes through this serializer inside serialize.
	 */
	private final Serializer serializer;

	public WebExUserRequestBuilder(Serializer serializer) {
		super();
		this.serializer = serializer;
	}

	@Override
	public HttpUriRequest buildCreateUserRequest(
			final ConnectionFields connectionFields,
			final ResourceAttributes resourceAttributes)
			throws ResourceException, ServiceException {

		// Every operation posts to this same URL. WebEx tells the operations apart by the element
		// type in the message body, not by the path.
		final String createUserUrl = getUrl(connectionFields);

		final UserProfile webexUser = new UserProfile(resourceAttributes);

		final CreateUser createUser = new CreateUser(webexUser);

		final String serializedRequest = this.serialize(createUser, connectionFields);

		final HttpUriRequest httpRequest = new HttpPost(createUserUrl);

		buildHeaders(connectionFields, httpRequest);

		// The cast on the next line holds because httpRequest was created as an HttpPost just
		// above.
		final HttpEntity entity = new StringEntity(serializedRequest, CONTENT_TYPE_XML_UTF8);

		((HttpPost) httpRequest).setEntity(entity);

		return httpRequest;
	}

	@Override
	public HttpUriRequest buildGetUserRequest(
			final ConnectionFields connectionFields,
			final ResourceUniqueId id) throws ServiceException {

		// A null id becomes an empty string, so the attribute map still gets a value and the
		// request asks for an empty WebEx id rather than failing here.
		String userId = id.getId();
		if (userId == null) {
			userId = "";
		}

		final String getUserUrl = getUrl(connectionFields);
		final ResourceAttributes attrs = new ResourceAttributes();
		// Only the WebEx id attribute is set, so the profile sent in the GetUser element carries
		// nothing but the id.
		attrs.add(ResourceFieldKey.WEBEX_ID.getLabel(), userId);

		final UserProfile userProfile = new UserProfile(attrs);

		final GetUser getUser = new GetUser(userProfile);

		final String serializedRequest = this.serialize(getUser, connectionFields);

		final HttpUriRequest httpRequest = new HttpPost(getUserUrl);

		buildHeaders(connectionFields, httpRequest);

		final HttpEntity entity = new StringEntity(serializedRequest, CONTENT_TYPE_XML_UTF8);

		((HttpPost) httpRequest).setEntity(entity);

		return httpRequest;
	}

	@Override
	public HttpUriRequest buildGetUserRequest(
			final ConnectionFields connectionFields,
			final String email) throws ServiceException {

		final String getUserUrl = getUrl(connectionFields);
		final ResourceAttributes attrs = new ResourceAttributes();
		// Lookup by email uses a list-summary request whose profile holds only the email, paged
		// with a default PageFields.
		attrs.add(ResourceFieldKey.EMAIL.getLabel(), email);

		final UserProfile userProfile = new UserProfile(attrs);

		final LstsummaryUser lstsummaryUser =
				new LstsummaryUser(userProfile, new PageFields());

		final String serializedRequest = this.serialize(lstsummaryUser, connectionFields);

		final HttpUriRequest httpRequest = new HttpPost(getUserUrl);

		buildHeaders(connectionFields, httpRequest);

		final HttpEntity entity = new StringEntity(serializedRequest, CONTENT_TYPE_XML_UTF8);

		((HttpPost) httpRequest).setEntity(entity);

		return httpRequest;
	}

	@Override
	public HttpUriRequest buildGetAllUsers(final ConnectionFields connectionFields,
			final PageFields pageFields) throws ServiceException {

		final String getUserUrl = getUrl(connectionFields);

		// No profile is given, so only the caller's page fields shape the listing.
		final LstsummaryUser lstsummaryUser =	new LstsummaryUser(pageFields);

		final String serializedRequest = this.serialize(lstsummaryUser, connectionFields);

		final HttpUriRequest httpRequest = new HttpPost(getUserUrl);

		buildHeaders(connectionFields, httpRequest);

		final HttpEntity entity = new StringEntity(serializedRequest, CONTENT_TYPE_XML_UTF8);

		((HttpPost) httpRequest).setEntity(entity);

		return httpRequest;
	}

	@Override
	public HttpUriRequest buildUpdateUserRequest(final ConnectionFields connectionFields,
			final User user) throws ResourceException, ServiceException {

		// A null user, a null id object, or a null or empty id string all throw
		// ResourceNotModifiedException with the bad-request code before any URL or body is built.
		if (user == null
				|| user.getResourceUniqueId() == null
				|| user.getResourceUniqueId().getId() == null
				|| user.getResourceUniqueId().getId().isEmpty()) {
			// do error response.
			throw new ResourceNotModifiedException(user,
					String.format("%1s Error creating URL: No valid resource id.",
							ApplicationMessage.ERR_BAD_REQUEST.getCode()));
		}

		final String updateUserUrl = getUrl(connectionFields);

		// Passing the unique id as well as the attributes lets SetUser target the existing user.
		final UserProfile webexUser =
				new UserProfile(user.getResourceUniqueId(), user.getResourceAttributes());

		final SetUser setUser = new SetUser(webexUser);

		final String serializedRequest = this.serialize(setUser, connectionFields);

		final HttpUriRequest httpRequest = new HttpPost(updateUserUrl);

		buildHeaders(connectionFields, httpRequest);

		final HttpEntity entity = new StringEntity(serializedRequest, CONTENT_TYPE_XML_UTF8);

		((HttpPost) httpRequest).setEntity(entity);

		return httpRequest;
	}

	@Override
	public HttpUriRequest buildDeleteUserRequest(final ConnectionFields connectionFields,
			final User user) throws ResourceException, ServiceException {

		// Same guard as in buildUpdateUserRequest: the user needs a non-empty resource id.
		if (user == null
				|| user.getResourceUniqueId() == null
				|| user.getResourceUniqueId().getId() == null
				|| user.getResourceUniqueId().getId().isEmpty()) {
			// do error response.
			throw new ResourceNotModifiedException(user,
					String.format("%1s Error creating URL: No valid resource id.",
							ApplicationMessage.ERR_BAD_REQUEST.getCode()));
		}

		final String updateUserUrl = getUrl(connectionFields);

		final UserProfile webexUser =
				new UserProfile(user.getResourceUniqueId(), user.getResourceAttributes());

		// Deletion deactivates the user instead of removing it
		webexUser.setActive("false");

		// Deletion is sent as an update, a SetUser whose profile is marked inactive, so it goes to
		// the same URL as an update.
		final SetUser setUser = new SetUser(webexUser);

		final String serializedRequest = this.serialize(setUser, connectionFields);

		final HttpUriRequest httpRequest = new HttpPost(updateUserUrl);

		buildHeaders(connectionFields, httpRequest);

		final HttpEntity entity = new StringEntity(serializedRequest, CONTENT_TYPE_XML_UTF8);

		((HttpPost) httpRequest).setEntity(entity);

		return httpRequest;
	}

	/**
	 * Each call adds fresh header instances, Accept first and then Content-Type. The connection
	 * fields are not read here.
	 */
	private void buildHeaders(final ConnectionFields connectionFields,
			final HttpUriRequest httpRequest) {

		final Header contentTypeHeader = buildContentTypeHeader();
		final Header acceptHeader = buildAcceptHeader();

		httpRequest.addHeader(acceptHeader);
		httpRequest.addHeader(contentTypeHeader);
	}

	private Header buildContentTypeHeader() {
		return new BasicHeader(CONTENT_TYPE_KEY, CONTENT_TYPE_VALUE);
	}

	private Header buildAcceptHeader() {
		return new BasicHeader(ACCEPT_KEY, ACCEPT_VALUE);
	}

	/**
	 * Wraps a single body element in a MessageType whose header holds the security context, then
	 * serializes the whole message. A SerializationException becomes a
	 * ServiceUnknownStateException that carries the unknown-state code and, when the element is a
	 * UserType, its WebEx id.
	 */
	private String serialize(final BodyContentType user, final ConnectionFields connectionFields)
			throws ServiceException {

		String request = "";

		final SecurityContextType securityContext = buildSecurityContext(connectionFields);

		final MessageType.Body body = new MessageType.Body();
		// The body content list receives exactly this one element, which decides the WebEx
		// operation.
		body.getBodyContent().add(user);

		final MessageType.Header header = new MessageType.Header();
		header.setSecurityContext(securityContext);

		final MessageType message = new MessageType();
		message.setBody(body);
		message.setHeader(header);

		try {
			request = this.serializer.serialize(message);
		} catch (final SerializationException e) {
			String webExId = "";
			// Only UserType elements expose a WebEx id; for other elements, such as a list
			// summary, the message keeps the empty id.
			if (user instanceof UserType) {
				webExId = ((UserType) user).getWebExId();
			}
			throw new ServiceUnknownStateException(String.format(ERR_SERIALIZATION_USER,
					ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), webExId));
		}

		return request;
	}

	private SecurityContextType buildSecurityContext(final ConnectionFields connectionFields)
			throws ServiceException {

		// WebEx id, password and site id are copied as they are. Partner id is set only when
		// present and non-empty, so a blank value leaves the field unset instead of sending it
		// empty.
		final SecurityContextType securityContext = new SecurityContextType();
		securityContext.setWebExID(connectionFields.get(ConnectionFieldKey.WEBEX_ID.getKey()));
		securityContext.setPassword(connectionFields.get(ConnectionFieldKey.PASSWORD.getKey()));
		securityContext.setSiteID(connectionFields.get(ConnectionFieldKey.SITE_ID.getKey()));
		if (connectionFields.get(ConnectionFieldKey.PARTNER_ID.getKey()) != null
				&& !connectionFields.get(ConnectionFieldKey.PARTNER_ID.getKey()).isEmpty()) {
			securityContext.setPartnerID(connectionFields.get(ConnectionFieldKey.PARTNER_ID.getKey()));
		}

		return securityContext;
	}

	private String getUrl(final ConnectionFields connectionFields) {

		// String concatenation puts the site name between the scheme and the domain suffix; a
		// missing site name turns into the text "null" in the host.
		return SCHEME + connectionFields.get(ConnectionFieldKey.SITE_NAME.getKey()) + WEBEX_DOMAIN;
	}

}
