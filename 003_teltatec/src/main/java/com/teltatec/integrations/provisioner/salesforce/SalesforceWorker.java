/*
 * Implements the CPL worker contract for Salesforce. Each overridden operation reads connection
 * fields and resources from its request, hands the target-system work to the SaasUserGroupApi
 * wrapper, and fills a response: service-level failures go on the response itself, while
 * per-resource failures go on the single attempt object created for that call. Info, connection
 * profiles and attribute metadata come from builders created in the constructor, and getAttributes
 * can merge in user attributes read from the target. User operations add steps around the wrapper
 * call, such as filling profile and account ids from connection fields, creating or updating a
 * contact for external users, freezing, and reconciling permission set assignments. getAllUsers
 * calls getAttributes itself to build the query endpoints it passes to the wrapper, and each
 * single-resource operation handles only the first resource in its request.
 */
package com.teltatec.integrations.provisioner.salesforce;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.AttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.ConnectionProfilesBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceConnectionProfileBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceGroupAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceMembershipAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceUserAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.salesforce.CapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.salesforce.SalesforceCapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.salesforce.EnhancementBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.salesforce.SalesforceEnhancementBuilder;
import com.teltatec.integrations.provisioner.metadata.salesforce.AttributeMetadataBuilder;
import com.teltatec.integrations.provisioner.metadata.salesforce.ProvisionerInformationBuilder;
import com.teltatec.integrations.provisioner.metadata.salesforce.SalesforceAttributeMetadataBuilder;
import com.teltatec.integrations.provisioner.metadata.salesforce.SalesforceProvisionerInformationBuilder;
import com.teltatec.io.cpl.salesforce.Worker;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.salesforce.exception.ServiceAuthenticationException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfiles;
import com.teltatec.io.cpl.salesforce.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.salesforce.request.CheckConnectionRequest;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.CreateGroupsRequest;
import com.teltatec.io.cpl.salesforce.request.CreateMembershipsRequest;
import com.teltatec.io.cpl.salesforce.request.CreateUsersRequest;
import com.teltatec.io.cpl.salesforce.request.DeleteGroupsRequest;
import com.teltatec.io.cpl.salesforce.request.DeleteMembershipsRequest;
import com.teltatec.io.cpl.salesforce.request.DeleteUsersRequest;
import com.teltatec.io.cpl.salesforce.request.GetAllGroupsRequest;
import com.teltatec.io.cpl.salesforce.request.GetAllMembershipsRequest;
import com.teltatec.io.cpl.salesforce.request.GetAllUsersRequest;
import com.teltatec.io.cpl.salesforce.request.GetAttributesRequest;
import com.teltatec.io.cpl.salesforce.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.salesforce.request.GetGroupsRequest;
import com.teltatec.io.cpl.salesforce.request.GetInfoRequest;
import com.teltatec.io.cpl.salesforce.request.GetMembersOfGroupRequest;
import com.teltatec.io.cpl.salesforce.request.GetMembershipsRequest;
import com.teltatec.io.cpl.salesforce.request.GetUsersRequest;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.request.Request;
import com.teltatec.io.cpl.salesforce.request.UpdateGroupsRequest;
import com.teltatec.io.cpl.salesforce.request.UpdateUsersRequest;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Groups;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.Memberships;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Users;
import com.teltatec.io.cpl.salesforce.resource.Values;
import com.teltatec.io.cpl.salesforce.response.CheckConnectionResponse;
import com.teltatec.io.cpl.salesforce.response.CreateGroupsResponse;
import com.teltatec.io.cpl.salesforce.response.CreateMembershipsResponse;
import com.teltatec.io.cpl.salesforce.response.CreateUsersResponse;
import com.teltatec.io.cpl.salesforce.response.DeleteGroupsResponse;
import com.teltatec.io.cpl.salesforce.response.DeleteMembershipsResponse;
import com.teltatec.io.cpl.salesforce.response.DeleteUsersResponse;
import com.teltatec.io.cpl.salesforce.response.GetAllGroupsResponse;
import com.teltatec.io.cpl.salesforce.response.GetAllMembershipsResponse;
import com.teltatec.io.cpl.salesforce.response.GetAllUsersResponse;
import com.teltatec.io.cpl.salesforce.response.GetAttributesResponse;
import com.teltatec.io.cpl.salesforce.response.GetConnectionProfilesResponse;
import com.teltatec.io.cpl.salesforce.response.GetGroupsResponse;
import com.teltatec.io.cpl.salesforce.response.GetInfoResponse;
import com.teltatec.io.cpl.salesforce.response.GetMembersOfGroupResponse;
import com.teltatec.io.cpl.salesforce.response.GetMembershipsResponse;
import com.teltatec.io.cpl.salesforce.response.GetUsersResponse;
import com.teltatec.io.cpl.salesforce.response.GroupAttempt;
import com.teltatec.io.cpl.salesforce.response.MembershipAttempt;
import com.teltatec.io.cpl.salesforce.response.UpdateGroupsResponse;
import com.teltatec.io.cpl.salesforce.response.UpdateUsersResponse;
import com.teltatec.io.cpl.salesforce.response.UserAttempt;
import com.teltatec.saas.definition.salesforce.SaasGroup;
import com.teltatec.saas.definition.salesforce.SaasMembership;
import com.teltatec.saas.definition.salesforce.SaasUser;
import com.teltatec.saas.definition.salesforce.SaasUserGroupApi;
import com.teltatec.saas.prov_salesforce.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.prov_salesforce.shade.com.teltatec.common.adptlogger.Event;
import com.teltatec.saas.prov_salesforce.shade.com.teltatec.common.adptlogger.LoggerConfiguration;
import com.teltatec.saas.prov_salesforce.shade.com.teltatec.provisioner.ProvisioningMessage;
import com.teltatec.saas.wrapper.salesforce.ContactProfile;
import com.teltatec.saas.wrapper.salesforce.SalesforceProfile;
import com.teltatec.saas.wrapper.salesforce.UserProfile;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Salesforce worker built on the CPL SDK for Java.
 */
public class SalesforceWorker extends Worker {

    /**
     * Produces the static information returned by getInfo; it is set by whichever constructor runs
     * and is never reassigned.
     */
    private final ProvisionerInformationBuilder provisionerInformationBuilder;
    private final ConnectionProfilesBuilder connectionProfilesBuilder;
    private final AttributeMetadataBuilder attributeMetadataBuilder;
    /**
     * Every call to the target system goes through this wrapper, so the worker itself holds no
     * connection state. setSalesforceConnection skips its call when this is null.
     */
    private final SaasUserGroupApi saasWrapper;
    /**
     * Field initializers run before either constructor body, so this configuration and the logger
     * below already exist when the default constructor passes adptLogger to the factory.
     */
    private final LoggerConfiguration loggerConfiguration = new LoggerConfiguration.LoggerConfigurationBuilder("SSFC").build();
    private final AdptLogger adptLogger = new AdptLogger(ProvisioningMessage.class.getName(), loggerConfiguration);
    /**
     * Prefix of the user query endpoints; Id is already in the SELECT list, which is why
     * generateUserAttributeEndpoints leaves the Id attribute out when joining names.
     */
    private static final String USER_ATTR_ENDPOINT_START = "/query/?q=SELECT+Id,";
    /**
     * Suffix that closes each endpoint, so a chunk of two attributes reads like
     * "/query/?q=SELECT+Id,Name,Email+from+User".
     */
    private static final String USER_ATTR_ENDPOINT_END = "+from+User";

    /**
     * Compared case-insensitively with the PERMISSION_SET_MANAGEMENT connection field; only this
     * value turns on removal of assignments that were not requested, and any other value (or a
     * missing field) only ever adds.
     */
    private static final String OVERWRITE_PERMISSION_SETS = "Overwrite permission sets in Salesforce";

    /**
     * User types treated as external: getUsers uses them to report inactive users without a
     * contact as not found, and updateUsers uses them to reject an external profile that has no
     * account id.
     */
    private static final Set<String> EXTERNAL_USER_TYPES = new HashSet<String>(
            Arrays.asList("PowerPartner","PowerCustomerSuccess", "CustomerSuccess", "CspLitePortal"));

    /**
     * Wires the Salesforce builders: the attribute metadata builder receives the capability and
     * enhancement builders plus separate attribute builders for users, groups and memberships. The
     * wrapper comes from the factory and shares this instance's logger.
     */
    public SalesforceWorker() {
        CapabilityBuilder capabilitiesBuilder = new SalesforceCapabilityBuilder();
        EnhancementBuilder enhancementBuilder = new SalesforceEnhancementBuilder();
        AttributeBuilder userAttributes = new SalesforceUserAttributeBuilder();
        AttributeBuilder groupAttributes = new SalesforceGroupAttributeBuilder();
        AttributeBuilder membershipAttributes = new SalesforceMembershipAttributeBuilder();
        provisionerInformationBuilder = new SalesforceProvisionerInformationBuilder();
        connectionProfilesBuilder = new SalesforceConnectionProfileBuilder();
        attributeMetadataBuilder = new SalesforceAttributeMetadataBuilder(
                capabilitiesBuilder, enhancementBuilder, userAttributes, groupAttributes, membershipAttributes);
        saasWrapper = new SalesforceWorkerFactory().make(adptLogger);
    }

    /**
     * Takes all four collaborators from the caller, so the builders and wrapper can be replaced;
     * the logger fields still get their initializer values.
     */
    public SalesforceWorker(ProvisionerInformationBuilder provisionerInformationBuilder,
                            ConnectionProfilesBuilder connectionProfilesBuilder,
                            AttributeMetadataBuilder attributeMetadataBuilder,
                            SaasUserGroupApi saasWrapper
                            ) {
        this.provisionerInformationBuilder = provisionerInformationBuilder;
        this.connectionProfilesBuilder = connectionProfilesBuilder;
        this.attributeMetadataBuilder = attributeMetadataBuilder;
        this.saasWrapper = saasWrapper;
    }

    /**
     * Returns the static provisioner information.
     *
     * @param request Request For Server Information.
     */
    @Override
    public GetInfoResponse getInfo(GetInfoRequest request) {
        // Each entry point logs its name at debug level with the WARN message code; the same
        // pattern repeats in every operation below.
        adptLogger.debug(new Event()
                .setCode(ApplicationMessage.WARN.getCode())
                .setMessage("SalesforceWorker.getInfo"));

        // The request is not read: the information depends only on the builder.
        ProvisionerInformation information = provisionerInformationBuilder.build();
        GetInfoResponse response = new GetInfoResponse();
        response.setInformation(information);
        return response;
    }

    /**
     * Returns the connection profiles of the worker.
     *
     * @param request Request For Server Information.
     */
    @Override
    public GetConnectionProfilesResponse getConnectionProfiles(GetConnectionProfilesRequest request) {
        adptLogger.debug(new Event()
                .setCode(ApplicationMessage.WARN.getCode())
                .setMessage("SalesforceWorker.getConnectionProfiles"));

        // Like getInfo, the answer comes only from the builder; the request is ignored.
        ConnectionProfiles connectionProfiles = connectionProfilesBuilder.build();
        GetConnectionProfilesResponse response = new GetConnectionProfilesResponse();
        response.setConnectionProfiles(connectionProfiles);
        return response;
    }

    /**
     * Retrieves the attribute metadata for users, groups and memberships.
     * When connection fields are given, user attributes read from the target system are merged in.
     *
     * @param request Connection Field
     */
    @Override
    public GetAttributesResponse getAttributes(GetAttributesRequest request) {
        adptLogger.debug(new Event()
                .setCode(ApplicationMessage.WARN.getCode())
                .setMessage("SalesforceWorker.getAttributes"));

        adptLogger.debug(new Event()
                .setCode(ApplicationMessage.WARN.getCode())
                .setMessage("SalesforceWorker.getAttributes called at: " + System.currentTimeMillis()));
        GetAttributesResponse response = new GetAttributesResponse();
        // The metadata is set on the response here so that a call without connection fields still
        // returns the core attributes; the branch below sets it again after the merge.
        AttributeMetadata attributeMetadata = attributeMetadataBuilder.build();
        response.setAttributeMetadata(attributeMetadata);

        // The per-attribute logging loop runs only when debug logging is enabled, so normal calls
        // skip the iteration.
        if (adptLogger.isDebugEnabled()) {
            adptLogger.debug(new Event()
                    .setCode(ApplicationMessage.WARN.getCode())
                    .setMessage("SalesforceWorker core user attributes count: " + attributeMetadata.getUserAttributes().size()));
            for (Map.Entry<String, BaseAttribute> attribute : attributeMetadata.getUserAttributes().entrySet()) {
                adptLogger.debug(new Event()
                        .setCode(ApplicationMessage.WARN.getCode())
                        .setMessage("SalesforceWorker core user attribute: " + attribute.getKey() + "of type " + attribute.getValue().getAttributeType().toString()));
            }
        }

        /* Get extra attributes from target */
        ConnectionFields connectionFields = request.getConnectionFields();

        // With no connection fields, or an empty set, the target is not contacted and only the
        // core attributes are returned.
        if (connectionFields != null && connectionFields.size() > 0) {
            try {
                // Reads the user attribute descriptions from Salesforce using the request's
                // connection fields; a blank User is passed along with them.
                Attributes autogenAttributes = saasWrapper.getAttributeMetadataFromSaas(connectionFields, new User());

                /*
                    The finalizeAttributeList adds the fields pulled from Salesforce that are missing from the
                    core user attributes, and copies their picklist values onto the core attributes that exist.
                */
                finalizeAttributeList(attributeMetadata.getUserAttributes(), autogenAttributes);

            } catch (ServiceException e) {
                // A failed target read does not fail the whole call: the exception is recorded and
                // the response still carries the core metadata, since the merge below it never
                // ran.
                response.addServiceException(e);
            }

            // Sets the metadata again after finalizeAttributeList has added to and changed its
            // user attributes, so the response carries the merged list.
            response.setAttributeMetadata(attributeMetadata);
            adptLogger.debug(new Event()
                    .setCode(ApplicationMessage.WARN.getCode())
                    .setMessage("SalesforceWorker.getAttributes ended at: " + System.currentTimeMillis()));
        }

        return response;
    }

    /**
     * Check connection and authenticate to the SaaS target
     *
     * @param request Connection Field
     */
    @Override
    public CheckConnectionResponse checkConnection(final CheckConnectionRequest request) {
        adptLogger.debug(new Event()
                .setCode(ApplicationMessage.WARN.getCode())
                .setMessage("SalesforceWorker.checkConnection"));
        // Guards against null connection fields when counting, unlike the user operations below,
        // which call size() or get() on them directly.
        adptLogger.debug("Connection field count: " + (request.getConnectionFields() == null ? 0 : request.getConnectionFields().size()));

        ConnectionFields connectionFields = request.getConnectionFields();
        CheckConnectionResponse response = new CheckConnectionResponse();

        // Verify that connection fields were actually provided
        // Otherwise automatically fail the connection
        if (connectionFields == null || connectionFields.size() == 0) {
            response.addServiceException(new ServiceAuthenticationException(
                    String.format("%1s No connection fields to access Salesforce.", ApplicationMessage.ERR_BAD_REQUEST.getCode())));
        } else {
            // Start the connection check
            try {
                // Success is signalled only by the absence of service exceptions on the response;
                // the wrapper's result is not stored.
                saasWrapper.checkConnection(connectionFields);
            } catch (ServiceException e) {
                response.addServiceException(e);
            }
        }

        return response;
    }

    /**
     * Retrieves a specified user from your target system.
     * <p>
     * The user is looked up by its id first, and by its username when the id is missing or not found.
     *
     * @param request Connection Field
     */
    @Override
    public GetUsersResponse getUsers(GetUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.getUsers"));
        // Assumes the connection fields are present: a null value would throw here before any
        // lookup.
        adptLogger.debug("Connection field count: " + request.getConnectionFields().size());

        ConnectionFields connectionFields = request.getConnectionFields();
        // Only the first user is handled.
        User requestUser = request.getUsers().get(0);
        ResourceUniqueId resourceUniqueId = requestUser.getResourceUniqueId();
        GetUsersResponse response = new GetUsersResponse();
        String secondaryGetAttribute = null;
        ResourceAttributes attributes = requestUser.getResourceAttributes();
        // The username from the request attributes is the fallback key used when there is no id or
        // no user with that id.
        if (attributes != null && attributes.containsKey(ResourceFieldKey.USERNAME.getLabel())) {
            secondaryGetAttribute = attributes.getValueOf(ResourceFieldKey.USERNAME.getLabel());
        }
        UserProfile user = null;
        String id = null;
        UserAttempt userAttempt = new UserAttempt();
        // The attempt is added before any lookup, so add404UserToResponse can always find it at
        // index 0.
        response.addUserAttempt(userAttempt);
        if (resourceUniqueId != null) {
            id = resourceUniqueId.getId();
        }
        try {
            boolean attemptSecondaryGet = false;

            // parseBoolean yields false for a missing field or any value other than "true" in any
            // case, so communities handling is off unless it is set explicitly.
            boolean isCommunitiesEnabled = Boolean.parseBoolean(connectionFields.get(ConnectionFieldKey.ENABLE_COMMUNITIES.getKey()));
            // Primary path: look the user up by its id, then fill in its permission sets and
            // frozen state using requestUser, which carries that id.
            if (id != null && !id.isEmpty()) {
                try {
                    user = (UserProfile) saasWrapper.getUserBySaasGuid(connectionFields, requestUser);
                    setPermissonSetForCPLUser(connectionFields, requestUser, user);
                    setIsFrozenForCPLUser(connectionFields, requestUser, user);
                } catch (ResourceNotFoundException re) {
                    if (secondaryGetAttribute == null || secondaryGetAttribute.isEmpty()) {
                        return add404UserToResponse(resourceUniqueId, response);
                    } else {
                        attemptSecondaryGet = true;
                    }
                }
            } else {
                attemptSecondaryGet = true;
            }
            // This path is also reached with no id at all; the check just below returns 404 when
            // there is no username either, so the wrapper never gets a request with neither key.
            if (attemptSecondaryGet) {
                if (secondaryGetAttribute == null || secondaryGetAttribute.isEmpty()) {
                    response = add404UserToResponse(resourceUniqueId, response);
                    return response;
                }
                try {
                    // Secondary path: find the user by username through the wrapper.
                    user = (UserProfile) saasWrapper.getUserBySecondaryId(connectionFields, requestUser);
                    /*
                      Copy the resource id of the user found by the secondary id onto the request user,
                      so the permission set and frozen lookups below use it.
                     */
                    requestUser.setResourceUniqueId(user.getCplUser().getResourceUniqueId());
                    setPermissonSetForCPLUser(connectionFields, requestUser, user);
                    setIsFrozenForCPLUser(connectionFields, requestUser, user);
                } catch (ResourceNotFoundException e) {
                    // Not found by username: a request that had an id gets the standard 404
                    // exception, while a request without one records the wrapper's own exception.
                    // Either way the call returns here, before the communities check.
                    if (resourceUniqueId != null) {
                        response = add404UserToResponse(resourceUniqueId, response);
                    } else {
                        userAttempt.addResourceException(e);
                    }
                    return response;
                }
            }
            /*
              With communities enabled, an inactive external user without a contact
              is reported as not found.
             */
            if (isCommunitiesEnabled && user != null
                    && "false".equalsIgnoreCase(user.getActive())
                    && user.getContactId() == null
                    && EXTERNAL_USER_TYPES.contains(user.getUserType())) {

                // The 404 carries the resourceUniqueId captured at the start, which is null when
                // the request had no id, even if the user was found by username.
                response = add404UserToResponse(resourceUniqueId, response);
                return response;
            }
            // user stays null only if the wrapper returned null, in which case the attempt carries
            // neither a user nor an exception.
            if (user != null) {
                userAttempt.setUser(user.getCplUser());
            }

        } catch (ServiceException e) {
            // Service failures go on the response; resource failures go on the attempt. Both end
            // the lookup with the attempt as it stood.
            response.addServiceException(e);
        } catch (ResourceException re) {
            userAttempt.addResourceException(re);
        }

        return response;
    }

    /**
     * Retrieves all users in your target system, page by page.
     *
     * @param request Connection Field and Page Fields
     */
    @Override
    public GetAllUsersResponse getAllUsers(GetAllUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.getAllUsers"));

        ConnectionFields connectionFields = request.getConnectionFields();
        PageFields pageFields = request.getPageFields();
        Users users = new Users();
        GetAllUsersResponse response = null;
        // Builds the query endpoints by calling getAttributes, so each getAllUsers first reads the
        // attribute metadata, including target attributes when connection fields are given.
        // Exceptions recorded on that inner response are not copied to this one; the endpoints
        // then cover whatever attributes it holds.
        List<String> userAttrEndpoints = generateUserAttributeEndpoints(connectionFields);

        try {
            users = saasWrapper.getAllUsers(connectionFields, pageFields, userAttrEndpoints, new User());
            // The response is built from the fetched users and the same page fields the caller
            // sent.
            response = new GetAllUsersResponse(users, pageFields);
        } catch (ServiceException e) {
            // On failure a new, empty response replaces the null one and carries the exception, so
            // the method never returns null.
            response = new GetAllUsersResponse();
            response.addServiceException(e);
        }

        return response;
    }

    /**
     * Creates a user in the target system.
     * <p>
     *
     * @param request Connection Field and Users
     */
    @Override
    public CreateUsersResponse createUsers(CreateUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.createUsers"));

        ConnectionFields connectionFields = request.getConnectionFields();
        User requestUser = request.getUsers().get(0);
        CreateUsersResponse response = new CreateUsersResponse();
        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);
        SaasUser user = null;
        // Read once and used twice: to force the created user active and to freeze it after
        // creation.
        boolean freeze = getFreezeFlag(connectionFields);

        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("Is Active? " + requestUser.getResourceAttributes().get(ResourceFieldKey.IS_ACTIVE.getLabel())));
        // The request must carry an IS_ACTIVE attribute; a missing one makes get(0) fail.
        // parseBoolean turns any value other than "true" into false.
        Values activationValues = requestUser.getResourceAttributes().get(ResourceFieldKey.IS_ACTIVE.getLabel());
        boolean activation = Boolean.parseBoolean(activationValues.get(0));
        // populate profile id from connection fields if not present in resource attrs
        String attrProfileId = requestUser.getResourceAttributes().getValueOf(ResourceFieldKey.PROFILE_ID.getLabel());
        String connectionProfileId = connectionFields.get(ConnectionFieldKey.PROFILE_ID.getKey());
        // A blank profile id in the attributes is replaced by the trimmed connection-field value.
        // For example, an attribute of "  " and a connection value of " abc " leave "abc" in the
        // attributes; a non-blank attribute is never overwritten.
        if ((attrProfileId == null || "".equals(attrProfileId.trim()))
                && connectionProfileId != null
                && !"".equals(connectionProfileId.trim())) {
            requestUser.getResourceAttributes().put(ResourceFieldKey.PROFILE_ID.getLabel(), new Values(connectionProfileId.trim()));
        }
        // populate account id from connection fields if not present in resource attrs
        String attrAccountId = requestUser.getResourceAttributes().getValueOf(ResourceFieldKey.ACCOUNT_ID.getLabel());
        String connectionAccountId = connectionFields.get(ConnectionFieldKey.ACCOUNT_ID.getKey());
        if ((attrAccountId == null || "".equals(attrAccountId.trim()))
                && connectionAccountId != null
                && !"".equals(connectionAccountId.trim())) {
            // The local variable is updated as well as the attribute, so the external-user test
            // below sees an account id that came only from the connection fields.
            attrAccountId = connectionAccountId.trim();
            requestUser.getResourceAttributes().put(ResourceFieldKey.ACCOUNT_ID.getLabel(), new Values(attrAccountId));
        }

        // an external user is created when communities are enabled and an account id is present
        boolean isExternalUser = Boolean.TRUE.toString().equalsIgnoreCase(
                connectionFields.get(ConnectionFieldKey.ENABLE_COMMUNITIES.getKey()))
                && attrAccountId != null && !"".equals(attrAccountId.trim());

        try {
            /*
               where an external user is being created, the contact is created or updated first
               so its id can be set on the user
             */
            if (isExternalUser) {
                // The contact is created or updated before the user, and its id is stored as
                // CONTACT_ID so the user created next refers to it.
                ContactProfile contactProfile = createContact(connectionFields, requestUser);
                requestUser.getResourceAttributes().put(ResourceFieldKey.CONTACT_ID.getLabel(), new Values(contactProfile.getId()));
            }
            adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.createUsers Entering create user"));
            // With freezing on, the user is always created with IS_ACTIVE "true", whatever the
            // request said; a request for an inactive user is carried out later by freezing. For
            // example, IS_ACTIVE "false" creates an active user and then calls
            // setFreezeFlagForUser with true.
            if (freeze) {
                Values newValue = new Values();
                newValue.add("true");
                requestUser.getResourceAttributes().put(ResourceFieldKey.IS_ACTIVE.getLabel(), newValue);
            }
            user = saasWrapper.createUser(connectionFields, requestUser);
            userAttempt.setUser(user.getCplUser());
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException re) {
            userAttempt.addResourceException(re);
        }
        // Support association of permission sets with the user.
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.createUsers Entering Permission Sets"));
        if (user != null) {
            // Copies the new id onto the request user so the permission set and freeze calls
            // address the user just created.
            requestUser.setResourceUniqueId(user.getCplUser().getResourceUniqueId());
            try {
                // Passes the requested PERMISSION_SETS values as the list of permission set ids; a
                // missing or empty list makes the helper return without contacting the target.
                setPermissionSetAssignmentForUser(request, requestUser, (List<String>) requestUser.getResourceAttributes().get(ResourceFieldKey.PERMISSION_SETS.getLabel()));
            } catch (ServiceException e) {
                response.addServiceException(e);
                return response;
            } catch (ResourceException re) {
                userAttempt.addResourceException(re);
            }
            adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.createUsers Entering Freezing User"));
            try {
                // A resource failure in the permission set step still lets this freeze step run;
                // only a service failure stops it.
                if (freeze) {
                    // Passes true when the request asked for an inactive user, so the user created
                    // active ends up frozen.
                    setFreezeFlagForUser(request, requestUser, !activation);
                }
            } catch (ServiceException e) {
                response.addServiceException(e);
                return response;
            } catch (ResourceException re) {
                userAttempt.addResourceException(re);
            }
        }

        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.createUsers Returning the Response"));
        return response;
    }

    /**
     * Updates a user in the target system.
     * The user is identified by its resource unique id.
     *
     * @param request Connection Field and Users
     */
    @Override
    public UpdateUsersResponse updateUsers(UpdateUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.updateUsers"));

        ConnectionFields connectionFields = request.getConnectionFields();
        User user = request.getUsers().get(0);
        UpdateUsersResponse response = new UpdateUsersResponse();
        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);

        ResourceUniqueId userId = user.getResourceUniqueId();
        // Updates need the id; unlike getUsers there is no fallback to the username, and an empty
        // id is recorded as a resource exception without contacting the target.
        if (userId == null || userId.getId() == null || userId.getId().isEmpty()) {
            ResourceException re = new ResourceException(user, "User Id is null or empty on update request.");
            userAttempt.addResourceException(re);
            return response;
        }

        // populate profile id from connection fields if not present in resource attrs
        String attrProfileId = user.getResourceAttributes().getValueOf(ResourceFieldKey.PROFILE_ID.getLabel());
        String connectionProfileId = connectionFields.get(ConnectionFieldKey.PROFILE_ID.getKey());
        if ((attrProfileId == null || "".equals(attrProfileId.trim()))
                && connectionProfileId != null
                && !"".equals(connectionProfileId.trim())) {
            // The local variable is updated too, so hasProfileId below counts a profile id that
            // came from the connection fields.
            attrProfileId = connectionProfileId.trim();
            user.getResourceAttributes().put(ResourceFieldKey.PROFILE_ID.getLabel(), new Values(attrProfileId));
        }
        // populate account id from connection fields if not present in resource attrs
        String attrAccountId = user.getResourceAttributes().getValueOf(ResourceFieldKey.ACCOUNT_ID.getLabel());
        String connectionAccountId = connectionFields.get(ConnectionFieldKey.ACCOUNT_ID.getKey());
        if ((attrAccountId == null || "".equals(attrAccountId.trim()))
                && connectionAccountId != null
                && !"".equals(connectionAccountId.trim())) {
            // As with the profile id, the fallback value is kept locally for hasAccountNumber and
            // the contact comparison below.
            attrAccountId = connectionAccountId.trim();
            user.getResourceAttributes().put(ResourceFieldKey.ACCOUNT_ID.getLabel(), new Values(attrAccountId));
        }

        UserProfile saasUser = null;
        Values activationValues = user.getResourceAttributes().get(ResourceFieldKey.IS_ACTIVE.getLabel());
        // As in createUsers, IS_ACTIVE must be present, and anything but "true" counts as
        // inactive.
        boolean activation = Boolean.parseBoolean(activationValues.get(0));

        boolean freeze = getFreezeFlag(connectionFields);
        // Support freeze/unfreeze of the user.
        try {
            if (freeze) {
                // With freezing on, the active state is expressed as the freeze state and
                // IS_ACTIVE is removed, so the update below leaves the active field unchanged. For
                // example, IS_ACTIVE "false" freezes the user and drops the attribute.
                setFreezeFlagForUser(request, user, !activation);
                user.getResourceAttributes().remove(ResourceFieldKey.IS_ACTIVE.getLabel());
            }
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException re) {
            userAttempt.addResourceException(re);
        }

        // Support association of permission sets with the user.
        try {
            // Permission sets are reconciled before the main update; a service failure here
            // returns before the user is updated.
            setPermissionSetAssignmentForUser(request, user, (List<String>) user.getResourceAttributes().get(ResourceFieldKey.PERMISSION_SETS.getLabel()));
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException re) {
            userAttempt.addResourceException(re);
        }

        boolean isCommunitiesEnabled = Boolean.TRUE.toString().equalsIgnoreCase(
                connectionFields.get(ConnectionFieldKey.ENABLE_COMMUNITIES.getKey()));
        boolean hasAccountNumber = attrAccountId != null && !"".equals(attrAccountId.trim());
        boolean hasProfileId = attrProfileId != null && !"".equals(attrProfileId.trim());

        try {
            //
            // with communities enabled and both profile id and account id given, look up the current user
            // and update its contact when the account id has changed
            //
            if (isCommunitiesEnabled && hasAccountNumber && hasProfileId) {
                // Reads the current user through this worker's own getUsers with the same
                // connection fields, so the lookup by id, the username fallback and the 404
                // handling all apply. Its errors stay on that inner response, and the update
                // continues.
                GetUsersResponse userResponse = getUsers(new GetUsersRequest(connectionFields, user));
                if (userResponse.getUserAttempts() != null && userResponse.getUserAttempts().get(0) != null
                        && userResponse.getUserAttempts().get(0).getUser() != null) {
                    User oldUser = userResponse.getUserAttempts().get(0).getUser();
                    String oldAccountId = oldUser.getResourceAttributes().getValueOf(ResourceFieldKey.ACCOUNT_ID.getLabel());
                    String contactId = oldUser.getResourceAttributes().getValueOf(ResourceFieldKey.CONTACT_ID.getLabel());
                    // The contact is updated only when the existing user has one and the stored
                    // account id is missing or differs after trimming, ignoring case. For example,
                    // stored "A1" and requested " a1 " count as equal and leave the contact alone.
                    if (contactId != null && (oldAccountId == null || !oldAccountId.equalsIgnoreCase(attrAccountId.trim()))) {
                        saasWrapper.updateContact(connectionFields, user, contactId);
                    }
                }
                //
                // with communities enabled, reject the update when an external user profile is selected
                // but no account id was provided
                //
            } else if (isCommunitiesEnabled && !hasAccountNumber && hasProfileId) {
                SalesforceProfile profile = null;
                try {
                    // A service failure while reading the profile ends the update; a resource
                    // failure is recorded and leaves profile null, so the external-type check
                    // below does not reject.
                    profile = saasWrapper.getSalesforceProfile(connectionFields, user);
                } catch (ServiceException e) {
                    response.addServiceException(e);
                    return response;
                } catch (ResourceException re) {
                    userAttempt.addResourceException(re);
                }
                if (profile != null && EXTERNAL_USER_TYPES.contains(profile.getUserType())) {
                    // Thrown into the outer catch just below, which records it on the response and
                    // returns, so updateUser is never called for this case.
                    throw new ServiceException(
                            String.format("There was a problem encountered updating '%s', an external user profile was selected but no account id was provided.",
                            user.getResourceAttributes().getValueOf(ResourceFieldKey.USERNAME.getLabel())));
                }
            }

        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException re) {
            userAttempt.addResourceException(re);
        }
        try {
            // Runs after all the steps above unless one of them returned early on a service
            // failure.
            saasUser = saasWrapper.updateUser(connectionFields, user);
            // The returned user reports the permission sets from the request rather than values
            // read back from Salesforce.
            saasUser.setPermissionSets(user.getResourceAttributes().getAll(ResourceFieldKey.PERMISSION_SETS.getLabel()));
            userAttempt.setUser(saasUser.getCplUser());
        } catch (ServiceException e) {
            response.addServiceException(e);
        } catch (ResourceException re) {
            userAttempt.addResourceException(re);
        }

        return response;
    }

    /**
     * Removes a user from the target system
     * The user is identified by its resource unique id.
     *
     * @param request Connection Field and Users
     */
    @Override
    public DeleteUsersResponse deleteUsers(DeleteUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.deleteUsers"));

        ConnectionFields connectionFields = request.getConnectionFields();
        // Read before the id check, so it is evaluated even for requests that are rejected next.
        boolean freeze = getFreezeFlag(connectionFields);
        User user = request.getUsers().get(0);
        DeleteUsersResponse response = new DeleteUsersResponse();
        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);

        ResourceUniqueId userId = user.getResourceUniqueId();
        // Deletion needs the id; without it a resource exception is recorded and the target is not
        // contacted.
        if (userId == null || userId.getId() == null || userId.getId().isEmpty()) {
            ResourceException re = new ResourceException(user, "User Id is null or empty on delete request.");
            userAttempt.addResourceException(re);
            return response;
        }

        try {
            if (freeze) {
                // With freezing on, the user is frozen before deletion. A service failure here
                // prevents the delete, while a resource failure is recorded and the delete still
                // runs.
                setFreezeFlagForUser(request, user, true);
            }
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException re) {
            userAttempt.addResourceException(re);
        }
        try {
            // Any failure is recorded; nothing is returned from the wrapper call.
            saasWrapper.deleteUser(connectionFields, user);
        } catch (ServiceException e) {
            response.addServiceException(e);
        } catch (ResourceException re) {
            userAttempt.addResourceException(re);
        }

        return response;
    }

    /**
     * Retrieves all groups in your target system, page by page.
     *
     * @param request Connection Field and Page Fields
     */
    @Override
    public GetAllGroupsResponse getAllGroups(GetAllGroupsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.getAllGroups"));
        ConnectionFields connectionFields = request.getConnectionFields();
        Groups groups = null;
        GetAllGroupsResponse response = null;

        try {
            // The page fields are passed to the wrapper and then echoed into the response.
            groups = saasWrapper.getAllGroups(connectionFields, request.getPageFields());
            response = new GetAllGroupsResponse(groups, request.getPageFields());
        } catch (ServiceException e) {
            // On failure an empty response carries the exception, so the method never returns
            // null.
            response = new GetAllGroupsResponse();
            response.addServiceException(e);
        }

        return response;
    }

    /**
     * Creates a group in the target system.
     * <p>
     *
     * @param request Connection Field and Groups
     */
    @Override
    public CreateGroupsResponse createGroups(CreateGroupsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.createGroups"));

        ConnectionFields connectionFields = request.getConnectionFields();
        Group requestGroup = request.getGroups().get(0);

        CreateGroupsResponse response = new CreateGroupsResponse();
        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);
        SaasGroup group = null;

        try {
            // A service failure returns the response at once, and a resource failure is recorded
            // on the attempt; in both cases the attempt has no group.
            group = saasWrapper.createGroup(connectionFields, requestGroup);
            groupAttempt.setGroup(group.getCplGroup());
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException re) {
            groupAttempt.addResourceException(re);
        }

        return response;
    }

    /**
     * Retrieves a specified group from your target system.
     * <p>
     * The group is looked up by its id first, and by its group name when the id is missing or not found.
     *
     * @param request Connection Field
     */
    @Override
    public GetGroupsResponse getGroups(GetGroupsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.getGroups"));

        ConnectionFields connectionFields = request.getConnectionFields();

        // Only the first group is handled.
        Group requestGroup = request.getGroups().get(0);
        ResourceUniqueId resourceUniqueId = requestGroup.getResourceUniqueId();
        String secondaryGetAttribute = null;
        ResourceAttributes attributes = requestGroup.getResourceAttributes();
        // The group name is the fallback key, used when there is no id or no group with that id.
        if (attributes != null && attributes.containsKey(ResourceFieldKey.GROUP_NAME.getLabel())) {
            secondaryGetAttribute = attributes.getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
        }


        GetGroupsResponse response = new GetGroupsResponse();
        GroupAttempt groupAttempt = new GroupAttempt();
        // Added before any lookup so add404GroupToResponse finds it at index 0.
        response.addGroupAttempt(groupAttempt);
        SaasGroup group = null;
        String id = null;
        if (resourceUniqueId != null) {
            id = resourceUniqueId.getId();
        }

        try {
            boolean attemptSecondaryGet = false;

            if (id != null && !id.isEmpty()) {
                try {
                    group = saasWrapper.getGroupBySaasGuid(connectionFields, requestGroup);
                } catch (ResourceNotFoundException re) {
                    if (secondaryGetAttribute == null || secondaryGetAttribute.isEmpty()) {
                        // Not found by id and no name to try: the 404 is added without a name.
                        return add404GroupToResponse(resourceUniqueId, response, null);
                    } else {
                        attemptSecondaryGet = true;
                    }
                }
            } else {
                attemptSecondaryGet = true;
            }
            // Unlike getUsers, the name lookup runs even when no group name was supplied; the
            // outcome is left to the wrapper.
            if (attemptSecondaryGet) {
                try {
                    group = saasWrapper.getGroupBySecondaryId(connectionFields, requestGroup);
                } catch (ResourceNotFoundException e) {
                    if (resourceUniqueId != null) {
                        // Passes the group name as the third argument, so this 404 carries the
                        // name that was also not found.
                        response = add404GroupToResponse(resourceUniqueId, response, secondaryGetAttribute);
                    } else {
                        groupAttempt.addResourceException(e);
                    }
                    return response;
                }
            }

            // group stays null only if the wrapper returned null, leaving the attempt with neither
            // a group nor an exception.
            if (group != null) {
                groupAttempt.setGroup(group.getCplGroup());
            }
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException re) {
            groupAttempt.addResourceException(re);
        }

        return response;
    }

    /**
     * Updates a group in the target system.
     *
     * @param request Connection Field and Groups
     */
    @Override
    public UpdateGroupsResponse updateGroups(UpdateGroupsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.updateGroups"));

        ConnectionFields connectionFields = request.getConnectionFields();
        Group group = request.getGroups().get(0);

        UpdateGroupsResponse response = new UpdateGroupsResponse();
        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);
        SaasGroup saasGroup = null;

        try {
            // The group is updated as sent; there is no id check before calling the wrapper,
            // unlike updateUsers.
            saasGroup = saasWrapper.updateGroup(connectionFields, group);
            groupAttempt.setGroup(saasGroup.getCplGroup());
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException re) {
            groupAttempt.addResourceException(re);
        }

        return response;
    }

    /**
     * Removes a group from the target system.
     *
     * @param request Connection Field and Groups
     */
    @Override
    public DeleteGroupsResponse deleteGroups(DeleteGroupsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.deleteGroups"));

        ConnectionFields connectionFields = request.getConnectionFields();
        Group group = request.getGroups().get(0);

        DeleteGroupsResponse response = new DeleteGroupsResponse();
        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);

        try {
            // As with updateGroups, the group goes to the wrapper without an id check.
            saasWrapper.deleteGroup(connectionFields, group);
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException re) {
            groupAttempt.addResourceException(re);
        }

        return response;
    }

    /**
     * Adds membership to the group in the target system.
     * <p>
     *
     * @param request Connection Field and Memberships
     */
    @Override
    public CreateMembershipsResponse createMemberships(CreateMembershipsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.createMemberships"));

        ConnectionFields connectionFields = request.getConnectionFields();
        Membership requestMembership = request.getMemberships().get(0);

        CreateMembershipsResponse response = new CreateMembershipsResponse();
        MembershipAttempt membershipAttempt = new MembershipAttempt();
        response.addMembershipAttempt(membershipAttempt);
        SaasMembership membership = null;

        try {
            // The membership is created from the first entry only; other entries in the request
            // are ignored.
            membership = saasWrapper.createMembership(connectionFields, requestMembership);
            membershipAttempt.setMembership(membership.getCplMembership());
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException re) {
            membershipAttempt.addResourceException(re);
        }

        return response;
    }

    /**
     * Retrieves a specified membership from your target system.
     * <p>
     * The membership is looked up by its Saas guid.
     *
     * @param request Connection Field
     */
    @Override
    public GetMembershipsResponse getMemberships(GetMembershipsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.getMemberships"));

        ConnectionFields connectionFields = request.getConnectionFields();

        // Only the first membership is handled.
        Membership requestMembership = request.getMemberships().get(0);

        GetMembershipsResponse response = new GetMembershipsResponse();
        MembershipAttempt membershipAttempt = new MembershipAttempt();
        response.addMembershipAttempt(membershipAttempt);
        SaasMembership membership = null;

        try {
            // Memberships are looked up only by their Salesforce id; there is no secondary key as
            // there is for users and groups.
            membership = saasWrapper.getMembershipBySaasGuid(connectionFields, requestMembership);
            membershipAttempt.setMembership(membership.getCplMembership());
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException re) {
            membershipAttempt.addResourceException(re);
        }

        return response;
    }

    /**
     * Removes a membership in the group from your target system.
     *
     * @param request Connection Field
     */
    @Override
    public DeleteMembershipsResponse deleteMemberships(DeleteMembershipsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.deleteMemberships"));

        ConnectionFields connectionFields = request.getConnectionFields();

        // Only the first membership is handled.
        Membership membership = request.getMemberships().get(0);

        DeleteMembershipsResponse response = new DeleteMembershipsResponse();
        MembershipAttempt membershipAttempt = new MembershipAttempt();
        response.addMembershipAttempt(membershipAttempt);

        try {
            // Removes the first membership only, and returns nothing but recorded failures.
            saasWrapper.deleteMembership(connectionFields, membership);
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException re) {
            membershipAttempt.addResourceException(re);
        }

        return response;
    }


    /**
     * Retrieves members of the given group from your target system, page by page.
     *
     * @param request Connection Field and Group
     */
    @Override
    public GetMembersOfGroupResponse getMembersOfGroup(GetMembersOfGroupRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.getMembersOfGroup"));
        ConnectionFields connectionFields = request.getConnectionFields();
        Group requestGroup = request.getGroup();
        PageFields pageFields = request.getPageFields();
        Memberships memberships = null;
        GetMembersOfGroupResponse response = null;

        try {
            // The wrapper pages the members of one group; the group and page fields are echoed
            // into the response.
            memberships = saasWrapper.getAllMembersOfGroup(connectionFields, requestGroup, pageFields);
            response = new GetMembersOfGroupResponse(memberships, requestGroup, pageFields);
        } catch (ServiceException e) {
            // On failure an empty response carries the exception, matching the other paged reads.
            response = new GetMembersOfGroupResponse();
            response.addServiceException(e);
        }

        return response;
    }

    /**
     * Retrieves all memberships from your target system, page by page.
     *
     * @param request Connection Field and Page Fields
     */
    @Override
    public GetAllMembershipsResponse getAllMemberships(GetAllMembershipsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.getAllMemberships"));
        ConnectionFields connectionFields = request.getConnectionFields();
        Memberships memberships = null;
        GetAllMembershipsResponse response = null;

        try {
            // The same page fields are passed to the wrapper and to the response.
            memberships = saasWrapper.getAllMemberships(connectionFields, request.getPageFields());
            response = new GetAllMembershipsResponse(memberships, request.getPageFields());
        } catch (ServiceException e) {
            response = new GetAllMembershipsResponse();
            response.addServiceException(e);
        }

        return response;
    }

    /**
     * Sets the SalesforceConnection used by the wrapper.
     */
    public void setSalesforceConnection(SalesforceConnection connection) {
        // The connection is passed to the wrapper; with no wrapper the call does nothing.
        if (saasWrapper != null) {
            this.saasWrapper.setSalesforceConnection(connection);
        }
    }

    private ContactProfile createContact(ConnectionFields connectionFields, User requestUser)
            throws ResourceException, ServiceException {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.createContact Entering create/update contact"));
        // Updates the contact when the lookup returns one with an id, and creates it otherwise, so
        // repeated creates for the same user reuse an existing contact. The returned profile's id
        // becomes the user's CONTACT_ID in createUsers.
        ContactProfile contactProfile = saasWrapper.getContact(connectionFields, requestUser);
        if (contactProfile != null && contactProfile.getId() != null) {
            contactProfile = saasWrapper.updateContact(connectionFields, requestUser, contactProfile.getId());
        } else {
            contactProfile = saasWrapper.createContact(connectionFields, requestUser);
        }
        return contactProfile;
    }

    /**
     * Helper method that adds a 404/ResourceNotFoundException if the user is not found
     *
     * @param resourceUniqueId Provides the unique ID resource attribute
     * @param response         GetUsersResponse populated with the UserAttempt and ResourceNotFoundException.
     * @return response
     */
    private GetUsersResponse add404UserToResponse(ResourceUniqueId resourceUniqueId, GetUsersResponse response) {
        // Uses the id the caller passed, which may be null, and attaches the exception to the
        // first attempt, so the caller must already have added that attempt.
        ResourceNotFoundException ex = new ResourceNotFoundException(new User(resourceUniqueId),
                String.format("%s User Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()));
        response.getUserAttempts().get(0).addResourceException(ex);

        return response;
    }

    /**
     * Helper method that adds a 404/ResourceNotFoundException if the group is not found
     *
     * @param resourceUniqueId Provides the unique ID resource attribute
     * @param response         GetGroupsResponse populated with the GroupAttempt and ResourceNotFoundException.
     * @return response
     */
    private GetGroupsResponse add404GroupToResponse(ResourceUniqueId resourceUniqueId, GetGroupsResponse response, String email) {
        // The email parameter carries the group name from getGroups, or null when the lookup by id
        // failed without a name to try.
        ResourceNotFoundException ex = new ResourceNotFoundException(new Group(resourceUniqueId), String.format("%s Group Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()), email);
        response.getGroupAttempts().get(0).addResourceException(ex);

        return response;
    }

    /**
     * Helper method that gets the freeze user flag from connection fields
     *
     * @param connectionFields
     * @return
     */
    private boolean getFreezeFlag(ConnectionFields connectionFields) {
        boolean freeze = false;
        // A missing key means no freezing; a present key counts only if it parses as true, so
        // "yes" or "1" also mean false.
        if (connectionFields.containsKey(ConnectionFieldKey.FREEZE_USER_FLAG.getKey())) {
            freeze = Boolean.parseBoolean(connectionFields.get(ConnectionFieldKey.FREEZE_USER_FLAG.getKey()));
        }
        return freeze;
    }

    /**
     * Helper method that freezes or unfreezes the user in the target system
     *
     * @param request
     * @param user
     * @param activation
     * @throws ServiceException
     */
    private void setFreezeFlagForUser(final Request request, final User user, final boolean activation)
            throws ResourceException, ServiceException {

        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.freezeUser"));
        ConnectionFields connectionFields = request.getConnectionFields();
        // The third argument is what callers want frozen: create and update pass true for an
        // inactive request, and deleteUsers always passes true.
        this.saasWrapper.freezeUser(connectionFields, user, activation);
    }

    /**
     * Helper method that sets the permission set for CPLUser
     *
     * @param connectionFields
     * @param requestUser
     * @param user
     * @throws ServiceException
     */
    private void setPermissonSetForCPLUser(final ConnectionFields connectionFields, final User requestUser, final UserProfile user)
            throws ServiceException, ResourceException {
        // With no assignment result the user's permission sets are left unchanged.
        PermissionSetAssignment psa = saasWrapper.getPermissionSetAssignmentForUser(connectionFields, requestUser);
        if (psa == null) {
            return;
        }
        // The records are treated as an ArrayList; their permission set ids replace the user's
        // permission sets. For example, two assignment records give Values holding both of their
        // ids.
        ArrayList<PermissionSetAssignmentRecord> record = (ArrayList<PermissionSetAssignmentRecord>) psa.getRecords();
        Values val = new Values();
        for (PermissionSetAssignmentRecord p : record) {
            val.add(p.getPermissionSetId());
        }
        user.setPermissionSets(val);
    }

    /**
     * Helper method that sets the frozen state for CPLUser
     *
     * @param connectionFields
     * @param requestUser
     * @param user
     * @throws ServiceException
     */
    private void setIsFrozenForCPLUser(final ConnectionFields connectionFields, final User requestUser, final UserProfile user)
            throws ResourceException, ServiceException {
        // With no login result the frozen state is left unset, whereas a result without records
        // sets it to "false" below.
        UserLogin userLogin = saasWrapper.getUserLoginForUser(connectionFields, requestUser);
        if (userLogin == null) {
            return;
        }

        //The frozen state defaults to false when Salesforce returns no login record.
        String isFrozen = Boolean.FALSE.toString();

        UserLoginRecord[] userLoginRecords = userLogin.getRecords();
        if (userLoginRecords != null && userLoginRecords.length > 0) {
            // Only the first login record decides the frozen state.
            isFrozen = String.valueOf(userLogin.getRecords()[0].isFrozen());
        }
        user.setFrozen(isFrozen);
    }

    /**
     * Helper method that adds permissions sets to user
     *
     * @param request
     * @param user
     * @param permissionSet
     * @throws ServiceException
     */
    private void setPermissionSetAssignmentForUser(final Request request, final User user, final List<String> permissionSet)
            throws ServiceException, ResourceException {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceWorker.setPermissionSet"));

        List<String> existingPermissionSets = new ArrayList<String>();

        // Nothing requested means nothing changes, even when overwrite is configured, so an empty
        // list never removes existing assignments.
        if (permissionSet == null || permissionSet.isEmpty()) {
            return;
        }

        PermissionSetAssignment existingAssignments = this.saasWrapper.getPermissionSetAssignmentForUser(request.getConnectionFields(), user);
        // With no existing assignments, every requested set is assigned and the method returns;
        // the overwrite step has nothing to remove.
        if (existingAssignments == null || existingAssignments.getRecords() == null ||
                existingAssignments.getRecords().isEmpty()) {
            this.saasWrapper.createPermissionSetAssignmentForUser(request.getConnectionFields(), permissionSet, user);
            return;
        }

        // Assign only the permission sets that are not assigned yet.
        List<PermissionSetAssignmentRecord> records = existingAssignments.getRecords();
        for (PermissionSetAssignmentRecord psar : records) {
            existingPermissionSets.add(psar.getPermissionSetId());
        }

        
        // Keeps only the requested ids not yet assigned, and the list is passed to the wrapper
        // even when empty. For example, requested [A, B, C] with existing [B, D] adds [A, C].
        List<String> setsToAdd = permissionSet.stream().filter(e -> !existingPermissionSets.contains(e))
                .collect(Collectors.toList());
        this.saasWrapper.createPermissionSetAssignmentForUser(request.getConnectionFields(), setsToAdd, user);
        


        /*
          When permission sets are to be overwritten, the assignments whose permission set
          is not in the requested list are removed.
         */

        boolean deleteExtraneousPermissionSets = OVERWRITE_PERMISSION_SETS
                .equalsIgnoreCase(request.getConnectionFields().get(ConnectionFieldKey.PERMISSION_SET_MANAGEMENT.getKey()));
        if (deleteExtraneousPermissionSets) {
            // Collects assignment record ids, not permission set ids, for the existing assignments
            // whose permission set was not requested. In the example above only the record for D
            // is removed.
            List<String> assignmentsToRemove = existingAssignments.getRecords().stream()
                    .filter(ear -> !permissionSet.contains(ear.getPermissionSetId()))
                    .map(PermissionSetAssignmentRecord::getId)
                    .collect(Collectors.toList());
            this.saasWrapper.deletePermissionSetAssignment(
                    request.getConnectionFields(), assignmentsToRemove, user);

        }

    }

    /**
     * Merges the attributes pulled from the target into the core attributes.
     * Attributes missing from the core list are added; for the others the picklist values are copied.
     *
     * @param coreAttributes Attributes hardcoded in the SalesforceUserAttributeBuilder class.
     * @param autogenAttrs   Attributes pulled from the target by the saas wrapper.
     */
    private void finalizeAttributeList(Attributes coreAttributes, Attributes autogenAttrs) {
        // Target attributes missing from the core list are added; for keys in both, the core
        // attribute keeps its definition but takes the target's picklist values, replacing
        // whatever it had. The core map is changed in place, so the caller's metadata reflects the
        // merge.
        for (Map.Entry<String, BaseAttribute> autogenAttribute : autogenAttrs.entrySet()) {
            if (!coreAttributes.containsKey(autogenAttribute.getKey())) {
                coreAttributes.add(autogenAttribute.getValue());
            } else if (coreAttributes.containsKey(autogenAttribute.getKey())) {
                BaseAttribute coreAttribute = coreAttributes.get(autogenAttribute.getKey());
                coreAttribute.setPicklistValues(autogenAttribute.getValue().getPicklistValues());
            }
        }
    }

    /**
     * Splits the user attribute query into several endpoints, so that no single endpoint
     * gets too long. A new endpoint is started once the attribute names exceed 1600 characters.
     *
     * @param connectionFields
     * @return
     */
    private List<String> generateUserAttributeEndpoints(ConnectionFields connectionFields) {
        // The attempt number is set before the request is passed to this worker's getAttributes,
        // which adds target attributes when the connection fields are not empty.
        GetAttributesRequest attributesRequest = new GetAttributesRequest(connectionFields);
        attributesRequest.setAttemptNumber(1);
        GetAttributesResponse attributesResponse = getAttributes(attributesRequest);
        Attributes userAttributes = attributesResponse.getAttributeMetadata().getUserAttributes();
        List<String> userAttrEndpoints = new ArrayList<>();
        StringBuilder endpoint = new StringBuilder();
        List<String> attrs = new ArrayList<>();
        endpoint.append(USER_ATTR_ENDPOINT_START);
        int charCount = 0;
        int iteration = 0;

        // iteration counts every key, skipped ones included, so the last-key test below fires only
        // when the final key is not skipped; the flush after the loop covers that case.
        for (String attrName: userAttributes.keySet()) {
            iteration++;
            // Id is already in the query prefix, and the frozen and permission set attributes are
            // not requested in the query.
            if (!attrName.equals(ResourceFieldKey.ID.getLabel())
                    && !attrName.equals(ResourceFieldKey.FROZEN.getLabel())
                    && !attrName.equals(ResourceFieldKey.PERMISSION_SETS.getLabel())) {
                attrs.add(attrName);
                charCount += attrName.length();
                // charCount adds name lengths only, without commas, and a chunk closes after the
                // name that crosses 1600. For example, names totalling 1590 followed by a
                // 20-character name reach 1610, and that name ends the current chunk.
                if (charCount > 1600 || iteration == userAttributes.keySet().size()) {
                    String attrEndpoint = String.join(",", attrs);
                    endpoint.append(attrEndpoint);
                    endpoint.append(USER_ATTR_ENDPOINT_END);
                    userAttrEndpoints.add(endpoint.toString());
                    // Starts a fresh endpoint with the prefix and resets the count and name list
                    // for the next chunk.
                    endpoint = new StringBuilder();
                    endpoint.append(USER_ATTR_ENDPOINT_START);
                    charCount = 0;
                    attrs = new ArrayList<>();
                }
            }
        }

        // Flush the remaining attributes when the last key was one of the skipped ones.
        if (!attrs.isEmpty()) {
            endpoint.append(String.join(",", attrs));
            endpoint.append(USER_ATTR_ENDPOINT_END);
            userAttrEndpoints.add(endpoint.toString());
        }

        return userAttrEndpoints;
    }
}
