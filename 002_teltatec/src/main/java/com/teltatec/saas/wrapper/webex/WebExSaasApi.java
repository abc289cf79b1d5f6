/*
 * Implements SaasUserApi by chaining three collaborators. UserRequestBuilder makes the HTTP
 * request, SaasHttpService runs it and returns the body, and SaasUserBuilder parses that body when
 * a result is needed. Create and update ignore the response body and return a UserProfile built
 * from the attributes that were sent. The listing and the connection check use service-only
 * execution, so they surface only ServiceException.
 */
package com.teltatec.saas.wrapper.webex;

import com.teltatec.integrations.provisioner.webex.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.webex.ResourceFieldKey;
import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ServiceException;
import com.teltatec.io.cpl.webex.request.ConnectionFields;
import com.teltatec.io.cpl.webex.request.PageFields;
import com.teltatec.io.cpl.webex.resource.ResourceAttributes;
import com.teltatec.io.cpl.webex.resource.ResourceUniqueId;
import com.teltatec.io.cpl.webex.resource.User;
import com.teltatec.io.cpl.webex.resource.Users;
import com.teltatec.saas.definition.webex.SaasHttpService;
import com.teltatec.saas.definition.webex.SaasUser;
import com.teltatec.saas.definition.webex.SaasUserApi;
import com.teltatec.saas.definition.webex.SaasUserBuilder;
import com.teltatec.saas.definition.webex.UserRequestBuilder;

import org.shaded.webex.apache.client.methods.HttpUriRequest;

public class WebExSaasApi implements SaasUserApi {

  /**
   * Set once in the constructor and never reassigned.
   */
  private UserRequestBuilder requestBuilder;
  private SaasHttpService httpService;
  private SaasUserBuilder userBuilder;

  public WebExSaasApi(UserRequestBuilder requestBuilder, SaasHttpService httpService,
                      SaasUserBuilder userBuilder) {
    this.requestBuilder = requestBuilder;
    this.httpService = httpService;
    this.userBuilder = userBuilder;
  }

  @Override
  public SaasUser createUser(ConnectionFields connectionFields, User user)
      throws ServiceException, ResourceException {
    ResourceAttributes resourceAttributes = user.getResourceAttributes();
    HttpUriRequest request = requestBuilder.buildCreateUserRequest(connectionFields,
        resourceAttributes);
    // The response body is discarded, so the returned profile holds only the attributes sent. Any
    // values the service assigns are not reflected in it.
    httpService.executeFullRequest(user, request);
    return new UserProfile(user.getResourceAttributes());
  }

  @Override
  public SaasUser getUserBySaasGuid(ConnectionFields connectionFields, User user)
      throws ResourceException, ServiceException {
    HttpUriRequest request = requestBuilder.buildGetUserRequest(connectionFields,
        user.getResourceUniqueId());
    // The original user goes to the parser along with the body.
    String userString = httpService.executeFullRequest(user, request);
    return userBuilder.buildUser(userString, user);
  }

  @Override
  public SaasUser getUserBySecondaryId(ConnectionFields connectionFields, User user)
      throws ResourceException, ServiceException {
    // The secondary id is the value of the user's EMAIL attribute, so a user without resource
    // attributes fails here.
    String secondaryId = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
    HttpUriRequest request = requestBuilder.buildGetUserRequest(connectionFields, secondaryId);
    String userString = httpService.executeFullRequest(user, request);
    // Parsed with buildUserByFilter rather than buildUser, because this lookup goes by email, not
    // by GUID.
    return userBuilder.buildUserByFilter(userString, user);
  }

  @Override
  public Users getAllUsers(ConnectionFields connectionFields, PageFields pageFields)
      throws ServiceException {
    HttpUriRequest request = requestBuilder.buildGetAllUsers(connectionFields, pageFields);
    // The listing concerns no particular user, so a fresh empty User stands in as the resource.
    // Service-only execution keeps the exceptions to ServiceException.
    String usersString = httpService.executeServiceOnlyRequest(new User(), request);
    // The same page fields are passed to the parser, so it knows which page the body represents.
    return userBuilder.buildUsers(usersString, pageFields);
  }

  @Override
  public SaasUser updateUser(ConnectionFields connectionFields, User user)
      throws ServiceException, ResourceException {
    HttpUriRequest request = requestBuilder.buildUpdateUserRequest(connectionFields, user);
    httpService.executeFullRequest(user, request);
    // As with create, the result comes from the input attributes, not from the response.
    return new UserProfile(user.getResourceAttributes());
  }

  @Override
  public void deleteUser(ConnectionFields connectionFields, User user)
      throws ServiceException, ResourceException {
    HttpUriRequest request = requestBuilder.buildDeleteUserRequest(connectionFields, user);
    // Nothing is returned; success is signalled only by the absence of an exception.
    httpService.executeFullRequest(user, request);
  }

  @Override
  public void checkConnection(ConnectionFields connectionFields)
      throws ServiceException {
    // Verifies the connection by looking up the configured WebEx account
    ResourceUniqueId id = new ResourceUniqueId(connectionFields.get
        (ConnectionFieldKey.WEBEX_ID.getKey()));
    // The account id is read from the WEBEX_ID connection field and sent through the
    // ResourceUniqueId overload, the same one GUID lookups use.
    HttpUriRequest request = requestBuilder.buildGetUserRequest(connectionFields, id);
    // The body is ignored, so the check passes whenever the call throws no ServiceException.
    httpService.executeServiceOnlyRequest(new User(id), request);
  }
}
