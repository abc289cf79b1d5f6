package com.teltatec.prov.saas;

import com.teltatec.io.cpl.IWorker;
import com.teltatec.io.cpl.exception.ResourceException;
import com.teltatec.io.cpl.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.exception.ServiceException;
import com.teltatec.io.cpl.metadata.CapabilityType;
import com.teltatec.io.cpl.request.ConnectionFields;
import com.teltatec.io.cpl.request.Request;
import com.teltatec.io.cpl.resource.Resource;
import com.teltatec.io.cpl.resource.User;
import com.teltatec.io.cpl.resource.Values;
import com.teltatec.io.cpl.response.CreateUsersResponse;
import com.teltatec.io.cpl.response.DeleteUsersResponse;
import com.teltatec.io.cpl.response.GetUsersResponse;
import com.teltatec.io.cpl.response.Response;
import com.teltatec.io.cpl.response.UpdateUsersResponse;
import com.teltatec.io.cpl.response.UserAttempt;
import com.teltatec.prov.saas.request.DefaultUserRequestBuilderFactory;
import com.teltatec.prov.saas.request.RequestBuilder;
import com.teltatec.prov.saas.request.RequestBuilderFactory;
import com.teltatec.prov.saas.request.RequestParameters;
import com.teltatec.prov.saas.request.UserRequestParameters;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Turns the plug-in's user data into CPL requests, has the worker answer them, and turns the
 * answers back. The first service exception of a response is thrown; so is the first resource
 * exception of its attempt, except that a user that is not found is returned as null. The resource
 * exceptions of a create's or an update's later attempts are logged.
 */
public class CPLv3PluginWorker implements PluginWorker {
	private static final Logger LOG = Logger.getLogger(CPLv3PluginWorker.class);

	private final IWorker worker;
	private final RequestBuilderFactory requestBuilderFactory;

	public CPLv3PluginWorker(IWorker worker, RequestBuilderFactory requestBuilderFactory) {
		this.worker = worker;
		this.requestBuilderFactory = requestBuilderFactory;
	}

	@Override
	public SaasUserData executeGetUser(SaasUserData saasUserData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		GetUsersResponse response = (GetUsersResponse) send(
				build(CapabilityType.GET_USERS, new UserRequestParameters(connectionFields, saasUserData)));
		UserAttempt attempt = first(response.getUserAttempts());
		if (attempt == null) {
			return null;
		}
		if (attempt.hasResourceExceptions()) {
			ResourceException e = attempt.getResourceExceptions().get(0);
			if (e instanceof ResourceNotFoundException) {
				return null;
			}
			throw e;
		}
		if (attempt.getUser() == null) {
			return null;
		}
		return toSaasUserData(attempt.getUser());
	}

	@Override
	public String executeCreateUser(SaasUserData saasUserData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		CreateUsersResponse response = (CreateUsersResponse) send(
				build(CapabilityType.CREATE_USERS, new UserRequestParameters(connectionFields, saasUserData)));
		UserAttempt attempt = checked(first(response.getUserAttempts()));
		logLaterAttempts(response.getUserAttempts());
		return attempt == null ? null : idOf(attempt.getUser());
	}

	@Override
	public String executeUpdateUser(SaasUserData saasUserData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		UpdateUsersResponse response = (UpdateUsersResponse) send(
				build(CapabilityType.UPDATE_USERS, new UserRequestParameters(connectionFields, saasUserData)));
		UserAttempt attempt = checked(first(response.getUserAttempts()));
		logLaterAttempts(response.getUserAttempts());
		String id = attempt == null ? null : idOf(attempt.getUser());
		return id == null ? saasUserData.getSaasUserGuid() : id;
	}

	@Override
	public void executeDeleteUser(SaasUserData saasUserData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		DeleteUsersResponse response = (DeleteUsersResponse) send(
				build(CapabilityType.DELETE_USERS, new UserRequestParameters(connectionFields, saasUserData)));
		checked(first(response.getUserAttempts()));
	}

	@Override
	public void executeCheckConnection(ConnectionFields connectionFields) throws ServiceException {
		// CheckConnectionRequestBuilder reads UserRequestParameters; no user data is needed.
		send(build(CapabilityType.CHECK_CONNECTION, new UserRequestParameters(connectionFields, null)));
	}

	/**
	 * The request the factory's builder makes for the capability. A capability the factory has no
	 * builder for is a ServiceException.
	 */
	protected Request build(CapabilityType capabilityType, RequestParameters requestParameters)
			throws ServiceException {
		RequestBuilder builder = requestBuilderFactory.make(capabilityType);
		if (builder == null) {
			throw new ServiceException(capabilityType + " is not supported");
		}
		return builder.build(requestParameters);
	}

	/**
	 * The worker's response to the request; its first service exception is thrown.
	 */
	protected Response send(Request request) throws ServiceException {
		Response response = worker.doWork(request);
		if (response.hasServiceExceptions()) {
			throw response.getServiceExceptions().get(0);
		}
		return response;
	}

	protected static <T> T first(List<T> attempts) {
		return attempts.isEmpty() ? null : attempts.get(0);
	}

	/**
	 * Throws the attempt's first resource exception, if it has one.
	 */
	private static UserAttempt checked(UserAttempt attempt) throws ResourceException {
		if (attempt != null && attempt.hasResourceExceptions()) {
			throw attempt.getResourceExceptions().get(0);
		}
		return attempt;
	}

	/**
	 * Logs the resource exceptions of the attempts after the first: what failed after the user itself
	 * was written (Azure's licences and manager).
	 */
	private static void logLaterAttempts(List<UserAttempt> attempts) {
		for (UserAttempt attempt : attempts.subList(Math.min(1, attempts.size()), attempts.size())) {
			for (ResourceException e : attempt.getResourceExceptions()) {
				LOG.error(e.getMessage());
			}
		}
	}

	protected static String idOf(Resource resource) {
		if (resource == null || resource.getResourceUniqueId() == null) {
			return null;
		}
		return resource.getResourceUniqueId().getId();
	}

	/**
	 * Copies every value of the user's attributes. When the factory knows the activation attribute
	 * and the user carries it, it also sets whether the account is enabled.
	 */
	protected SaasUserData toSaasUserData(User user) {
		String id = idOf(user);
		SaasUserData saasUserData = new SaasUserData(id == null ? "" : id);
		for (Map.Entry<String, Values> entry : user.getResourceAttributes().entrySet()) {
			if (entry.getValue() != null) {
				for (String value : entry.getValue()) {
					if (value != null) {
						saasUserData.addAttribute(entry.getKey(), value);
					}
				}
			}
		}
		if (requestBuilderFactory instanceof DefaultUserRequestBuilderFactory) {
			DefaultUserRequestBuilderFactory factory = (DefaultUserRequestBuilderFactory) requestBuilderFactory;
			String active = user.getResourceAttributes().getValueOf(factory.getActivationAttributeName());
			// Only a true/false value tells; any other (WebEx answers ACTIVATED) leaves the default.
			if (Boolean.TRUE.toString().equalsIgnoreCase(active) || Boolean.FALSE.toString().equalsIgnoreCase(active)) {
				saasUserData.setAccountEnabled(Boolean.parseBoolean(active) == factory.isActiveState());
			}
		}
		return saasUserData;
	}
}
