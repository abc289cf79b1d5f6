/*
 * Adapts the generic provisioning Worker contract to WebEx. The three metadata calls (info,
 * connection profiles, attributes) wrap the output of their builders in a response. The connection
 * check and the user create, read, update and delete calls go to a SaasUserApi and turn its
 * exceptions into response entries. Failures are recorded at two levels: a ServiceException goes
 * on the response itself, while a ResourceException goes on the single UserAttempt that each user
 * operation registers before calling the API. Every user operation reads only the first user in
 * the request.
 */
package com.teltatec.integrations.provisioner.webex;

import com.teltatec.integrations.provisioner.metadata.attribute.webex.AttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.webex.ConnectionProfilesBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.webex.WebExConnectionProfileBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.webex.WebExUserAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.webex.CapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.webex.WebExCapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.webex.EnhancementBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.webex.WebExEnhancementBuilder;
import com.teltatec.integrations.provisioner.metadata.webex.AttributeMetadataBuilder;
import com.teltatec.integrations.provisioner.metadata.webex.ProvisionerInformationBuilder;
import com.teltatec.integrations.provisioner.metadata.webex.WebExAttributeMetadataBuilder;
import com.teltatec.integrations.provisioner.metadata.webex.WebExProvisionerInformationBuilder;
import com.teltatec.io.cpl.webex.Worker;
import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.webex.exception.ServiceException;
import com.teltatec.io.cpl.webex.metadata.AttributeMetadata;
import com.teltatec.io.cpl.webex.metadata.ConnectionProfiles;
import com.teltatec.io.cpl.webex.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.webex.request.CheckConnectionRequest;
import com.teltatec.io.cpl.webex.request.ConnectionFields;
import com.teltatec.io.cpl.webex.request.CreateUsersRequest;
import com.teltatec.io.cpl.webex.request.DeleteUsersRequest;
import com.teltatec.io.cpl.webex.request.GetAllUsersRequest;
import com.teltatec.io.cpl.webex.request.GetAttributesRequest;
import com.teltatec.io.cpl.webex.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.webex.request.GetInfoRequest;
import com.teltatec.io.cpl.webex.request.GetUsersRequest;
import com.teltatec.io.cpl.webex.request.PageFields;
import com.teltatec.io.cpl.webex.request.UpdateUsersRequest;
import com.teltatec.io.cpl.webex.resource.ResourceAttributes;
import com.teltatec.io.cpl.webex.resource.ResourceUniqueId;
import com.teltatec.io.cpl.webex.resource.User;
import com.teltatec.io.cpl.webex.resource.Users;
import com.teltatec.io.cpl.webex.response.CheckConnectionResponse;
import com.teltatec.io.cpl.webex.response.CreateUsersResponse;
import com.teltatec.io.cpl.webex.response.DeleteUsersResponse;
import com.teltatec.io.cpl.webex.response.GetAllUsersResponse;
import com.teltatec.io.cpl.webex.response.GetAttributesResponse;
import com.teltatec.io.cpl.webex.response.GetConnectionProfilesResponse;
import com.teltatec.io.cpl.webex.response.GetInfoResponse;
import com.teltatec.io.cpl.webex.response.GetUsersResponse;
import com.teltatec.io.cpl.webex.response.UpdateUsersResponse;
import com.teltatec.io.cpl.webex.response.UserAttempt;
import com.teltatec.saas.definition.webex.SaasUser;
import com.teltatec.saas.definition.webex.SaasUserApi;
import com.teltatec.shadedwebex.common.adptlogger.AdptLogger;
import com.teltatec.shadedwebex.common.adptlogger.Event;
import com.teltatec.shadedwebex.common.adptlogger.LoggerConfiguration;

/**
 * Provisioner that performs tasks that are required of a WebEx service. Extends
 * the Worker class.
 */
public class WebExWorker extends Worker {
	/**
	 * Each metadata request calls build() on its builder anew; no result is cached in this class.
	 */
	private ProvisionerInformationBuilder provisionerInformationBuilder;
	private ConnectionProfilesBuilder connectionProfilesBuilder;
	private AttributeMetadataBuilder attributeMetadataBuilder;
	/**
	 * Every remote WebEx call goes through this one API object, from the connection check to each
	 * user operation.
	 */
	private SaasUserApi saasWrapper;
	/**
	 * The configuration is built once per worker instance with a fixed component code; the logger
	 * below depends on it, so their declaration order matters.
	 */
	private LoggerConfiguration loggerConfiguration = new LoggerConfiguration.LoggerConfigurationBuilder("SWBX")
			.build();
	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name rather
	 * than WebExWorker's.
	 */
	private AdptLogger adptLogger = new AdptLogger(this.getClass().getName(), loggerConfiguration);

	/**
	 * Default wiring: the WebEx capability, enhancement and user-attribute builders are combined
	 * into the attribute-metadata builder, and the SaasUserApi comes from
	 * WebExWorkerFactory.make().
	 */
	public WebExWorker() {
		CapabilityBuilder capabilitiesBuilder = new WebExCapabilityBuilder();
		EnhancementBuilder enhancementBuilder = new WebExEnhancementBuilder();
		AttributeBuilder userAttributes = new WebExUserAttributeBuilder();
		this.provisionerInformationBuilder = new WebExProvisionerInformationBuilder();
		this.connectionProfilesBuilder = new WebExConnectionProfileBuilder();
		this.attributeMetadataBuilder = new WebExAttributeMetadataBuilder(capabilitiesBuilder, enhancementBuilder,
				userAttributes);
		this.saasWrapper = new WebExWorkerFactory().make();
	}

	/**
	 * Lets callers supply every collaborator, while the logger fields are still set by their
	 * initializers. No argument is null-checked, so a null only fails when the operation that uses
	 * it runs.
	 */
	public WebExWorker(ProvisionerInformationBuilder provisionerInformationBuilder,
			ConnectionProfilesBuilder connectionProfilesBuilder, AttributeMetadataBuilder attributeMetadataBuilder,
			SaasUserApi builtSaasWrapper) {
		this.provisionerInformationBuilder = provisionerInformationBuilder;
		this.connectionProfilesBuilder = connectionProfilesBuilder;
		this.attributeMetadataBuilder = attributeMetadataBuilder;
		this.saasWrapper = builtSaasWrapper;
	}

	/**
	 *
	 * @param request an object for fetching get info information
	 * @return returns a response object containing provisioner info
	 */
	@Override
	public GetInfoResponse getInfo(GetInfoRequest request) {
		
		// Every operation logs just its own method name at debug level, tagged with the WARN
		// message code.
		ApplicationMessage message = ApplicationMessage.WARN;

		adptLogger.debug(new Event().setCode(message.getCode()).setMessage("WebExWorker.getInfo"));
		
		// The request argument is not read; the result depends only on the builder, and the same
		// holds for getConnectionProfiles and getAttributes.
		ProvisionerInformation information = provisionerInformationBuilder.build();

		GetInfoResponse response = new GetInfoResponse();
		response.setInformation(information);
		return response;
	}

	/**
	 *
	 * @param request an object for fetching connection profile information
	 * @return returns a response object containing connection profile information
	 */
	@Override
	public GetConnectionProfilesResponse getConnectionProfiles(GetConnectionProfilesRequest request) {
		
		ApplicationMessage message = ApplicationMessage.WARN;

		adptLogger.debug(new Event().setCode(message.getCode()).setMessage("WebExWorker.getConnectionProfiles"));
		
		ConnectionProfiles connectionProfiles = connectionProfilesBuilder.build();

		GetConnectionProfilesResponse response = new GetConnectionProfilesResponse();
		response.setConnectionProfiles(connectionProfiles);
		return response;
	}

	/**
	 *
	 * @param request an object for fetching attribute metadata information
	 * @return returns a response object containing attribute metadata information
	 */
	@Override
	public GetAttributesResponse getAttributes(GetAttributesRequest request) {
		
		ApplicationMessage message = ApplicationMessage.WARN;

		adptLogger.debug(new Event().setCode(message.getCode()).setMessage("WebExWorker.getAttributes"));
		
		AttributeMetadata attributeMetadata = attributeMetadataBuilder.build();

		GetAttributesResponse response = new GetAttributesResponse();
		response.setAttributeMetadata(attributeMetadata);
		return response;
	}

	/**
	 * Validates the credentials supplied to the service.
	 * 
	 * @param request Check connection request object
	 * @return Check connection response object containing any service exceptions
	 */
	@Override
	public CheckConnectionResponse checkConnection(CheckConnectionRequest request) {
		
		ApplicationMessage message = ApplicationMessage.WARN;

		adptLogger.debug(new Event().setCode(message.getCode()).setMessage("WebExWorker.checkConnection"));
		
		// A good connection is signalled by an empty response. Only ServiceException is caught and
		// attached to the response instead of propagating.
		ConnectionFields connectionFields = request.getConnectionFields();
		CheckConnectionResponse response = new CheckConnectionResponse();
		try {
			saasWrapper.checkConnection(connectionFields);
		} catch (ServiceException e) {
			response.addServiceException(e);
		}
		return response;
	}

	/**
	 *
	 * @param request an object for fetching user information, a member in
	 *                ConnectionFields and User
	 * @return returns a response object containing user information
	 */
	@Override
	public GetUsersResponse getUsers(GetUsersRequest request) {
		ApplicationMessage message = ApplicationMessage.WARN;

		adptLogger.debug(new Event().setCode(message.getCode()).setMessage("WebExWorker.getUsers"));

		ConnectionFields connectionFields = request.getConnectionFields();
		// Only the first user in the request is looked up; any further users are ignored.
		User requestUser = request.getUsers().get(0);
		ResourceUniqueId resourceUniqueId = requestUser.getResourceUniqueId();
		GetUsersResponse response = new GetUsersResponse();

		// The email attribute is not sent anywhere. It only decides whether a secondary lookup is
		// worth trying after a GUID miss; the secondary lookup receives the whole request user.
		String secondaryGetAttribute = null;
		ResourceAttributes attributes = requestUser.getResourceAttributes();
		if (attributes != null && attributes.containsKey(ResourceFieldKey.EMAIL.getLabel())) {
			secondaryGetAttribute = attributes.getValueOf(ResourceFieldKey.EMAIL.getLabel());
		}

		SaasUser user = null;
		String id = null;
		// The attempt is registered before any lookup, so add404UserToResponse finds it at index
		// 0. It also means a ServiceException still leaves one empty attempt in the response.
		UserAttempt userAttempt = new UserAttempt();
		response.addUserAttempt(userAttempt);

		if (resourceUniqueId != null) {
			id = resourceUniqueId.getId();
		}

		try {
			boolean attemptSecondaryGet = false;

			// With a non-empty id, the SaaS GUID lookup runs first, and a miss falls back to the
			// secondary lookup only if an email is known. With a null or empty id, the secondary
			// lookup runs directly, even without an email. Example: id "abc" with no email and a
			// miss gives a 404; id "" with no email still tries the secondary lookup.
			if (id != null && !id.isEmpty()) {
				try {
					user = saasWrapper.getUserBySaasGuid(connectionFields, requestUser);
				} catch (ResourceNotFoundException e) {
					if (secondaryGetAttribute == null || secondaryGetAttribute.isEmpty()) {
						response = add404UserToResponse(resourceUniqueId, response);
						return response;
					}
					attemptSecondaryGet = true;
				}
			} else {
				attemptSecondaryGet = true;
			}

			if (attemptSecondaryGet) {
				try {
					// A miss here ends the request. A 404 is reported whenever a unique-id object
					// was present, even one whose id was empty. Only when that object was absent
					// is the API's own exception attached to the attempt.
					user = saasWrapper.getUserBySecondaryId(connectionFields, requestUser);
				} catch (ResourceNotFoundException e) {
					// if resource unique id provided, add 404 ResourceException to response
					if (resourceUniqueId != null) {
						response = add404UserToResponse(resourceUniqueId, response);
						return response;
					}
					// if resource unique id not provided, add user attempt exception to response
					userAttempt.addResourceException(e);
					return response;
				}

			}
			// A lookup always runs before this point, so user is null only if the API returned
			// null; the attempt then carries neither a user nor an exception.
			if (user != null)
				userAttempt.setUser(user.getCplUser());
		} catch (ServiceException e) {
			// These outer handlers cover both lookups. A ServiceException marks the whole
			// response, while any ResourceException not already handled as a not-found case above
			// is recorded on the attempt.
			response.addServiceException(e);
			return response;
		} catch (ResourceException e) {
			userAttempt.addResourceException(e);
		}
		return response;
	}

	/**
	 *
	 * @param request an object for fetching all user information, a member in
	 *                ConnectionFields and PageFields
	 * @return returns a response object containing all user information
	 */
	@Override
	public GetAllUsersResponse getAllUsers(GetAllUsersRequest request) {
		
		ApplicationMessage message = ApplicationMessage.WARN;

		adptLogger.debug(new Event().setCode(message.getCode()).setMessage("WebExWorker.getAllUsers"));
		
		ConnectionFields connectionFields = request.getConnectionFields();
		PageFields pageFields = request.getPageFields();
		Users users = new Users();
		GetAllUsersResponse response = null;

		// On success the response is built from the fetched users plus the caller's page fields.
		// On a ServiceException it comes from the no-arg constructor and holds only that
		// exception.
		try {
			users = saasWrapper.getAllUsers(connectionFields, pageFields);
			response = new GetAllUsersResponse(users, pageFields);
		} catch (ServiceException e) {
			response = new GetAllUsersResponse();
			response.addServiceException(e);
		}
		return response;
	}

	/**
	 *
	 * @param request an object for creating users, a member in ConnectionFields and
	 *                User
	 * @return returns a response object containing status for the user creation
	 *         request
	 */
	@Override
	public CreateUsersResponse createUsers(CreateUsersRequest request) {
		
		ApplicationMessage message = ApplicationMessage.WARN;

		adptLogger.debug(new Event().setCode(message.getCode()).setMessage("WebExWorker.createUsers"));
		
		ConnectionFields connectionFields = request.getConnectionFields();
		// As in getUsers, only the first request user is sent to the API.
		User requestUser = request.getUsers().get(0);
		CreateUsersResponse response = new CreateUsersResponse();
		UserAttempt userAttempt = new UserAttempt();
		response.addUserAttempt(userAttempt);

		SaasUser user = null;
		try {
			user = saasWrapper.createUser(connectionFields, requestUser);
			// The API must return a non-null user here, or getCplUser() throws a
			// NullPointerException; its CPL form is what the attempt reports.
			userAttempt.setUser(user.getCplUser());
		} catch (ServiceException e) {
			// A ServiceException is reported at response level and leaves the pre-registered
			// attempt empty; a ResourceException is recorded on that attempt instead.
			response.addServiceException(e);
			return response;
		} catch (ResourceException e) {
			userAttempt.addResourceException(e);
		}
		return response;
	}

	/**
	 *
	 * @param request an object for updating users, a member in ConnectionFields
	 *                and User
	 * @return returns a response object containing status for the user update
	 *         request
	 */
	@Override
	public UpdateUsersResponse updateUsers(UpdateUsersRequest request) {
		
		ApplicationMessage message = ApplicationMessage.WARN;

		adptLogger.debug(new Event().setCode(message.getCode()).setMessage("WebExWorker.updateUsers"));
		
		ConnectionFields connectionFields = request.getConnectionFields();
		// Only the first request user is updated; the same error split as in createUsers follows.
		User user = request.getUsers().get(0);
		UpdateUsersResponse response = new UpdateUsersResponse();
		UserAttempt userAttempt = new UserAttempt();
		response.addUserAttempt(userAttempt);

		SaasUser saasUser = null;
		try {
			saasUser = saasWrapper.updateUser(connectionFields, user);
			// Like createUsers, this needs a non-null user back from the API for the attempt to
			// carry the updated state.
			userAttempt.setUser(saasUser.getCplUser());
		} catch (ServiceException e) {
			response.addServiceException(e);
			return response;
		} catch (ResourceException e) {
			userAttempt.addResourceException(e);
		}
		return response;
	}

	/**
	 *
	 * @param request an object for deleting users, a member in ConnectionFields and
	 *                User
	 * @return returns a response object containing status for the user deletion
	 *         request
	 */
	@Override
	public DeleteUsersResponse deleteUsers(DeleteUsersRequest request) {
		
		ApplicationMessage message = ApplicationMessage.WARN;

		adptLogger.debug(new Event().setCode(message.getCode()).setMessage("WebExWorker.deleteUsers"));
		
		ConnectionFields connectionFields = request.getConnectionFields();
		User user = request.getUsers().get(0);
		DeleteUsersResponse response = new DeleteUsersResponse();
		UserAttempt userAttempt = new UserAttempt();
		response.addUserAttempt(userAttempt);

		try {
			// Deletion returns no user, so a successful attempt carries neither a user nor an
			// exception.
			saasWrapper.deleteUser(connectionFields, user);
		} catch (ServiceException e) {
			response.addServiceException(e);
			return response;
		} catch (ResourceException e) {
			userAttempt.addResourceException(e);
		}
		return response;
	}

	/**
	 * Adds a 404 User Not Found response to the get users response
	 * 
	 * @param resourceUniqueId search ID for user
	 * @param response         response to be filled with error message
	 * @return filled 404 response
	 */
	private GetUsersResponse add404UserToResponse(ResourceUniqueId resourceUniqueId, GetUsersResponse response) {
		// Builds the not-found exception around a new User holding only the searched unique id,
		// with a message prefixed by the not-found error code.
		ResourceNotFoundException ex = new ResourceNotFoundException(new User(resourceUniqueId),
				String.format("%s User Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()));
		// Expects the caller to have already added the attempt at index 0, as getUsers does before
		// any lookup. The same response object is changed in place and returned.
		response.getUserAttempts().get(0).addResourceException(ex);
		return response;
	}
}
