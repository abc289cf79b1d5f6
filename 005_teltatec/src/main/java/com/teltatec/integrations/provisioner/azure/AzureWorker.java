/*
 * Serves Azure provisioning requests by turning each one into a call on a SaasUserGroupApi wrapper
 * and packing the outcome into the matching response. Metadata calls (info, connection profiles,
 * attributes) just return what the injected builders produce. User, group and membership calls
 * take the request's connection fields and its first resource, and sort failures two ways: a
 * ServiceException goes on the response and usually ends the operation, while a ResourceException
 * goes on the per-resource attempt. Creating and updating users adds steps before and after the
 * SaaS call (immutable id conversion, manager attributes, license and manager sync). The license,
 * manager and converter services all wrap the same saasWrapper, so it must be set before they are
 * built.
 */
package com.teltatec.integrations.provisioner.azure;

import com.teltatec.integrations.provisioner.azure.extensions.AttributeConverterService;
import com.teltatec.integrations.provisioner.azure.extensions.GuidConverterService;
import com.teltatec.integrations.provisioner.azure.extensions.SaasLicenseService;
import com.teltatec.integrations.provisioner.azure.extensions.SaasManagerService;
import com.teltatec.integrations.provisioner.azure.extensions.SaasSchemaExtensionService;
import com.teltatec.integrations.provisioner.azure.extensions.impl.AADHexGuidConverterService;
import com.teltatec.integrations.provisioner.azure.extensions.impl.AADImmutableIdConverterService;
import com.teltatec.integrations.provisioner.azure.extensions.impl.AADLicenseService;
import com.teltatec.integrations.provisioner.azure.extensions.impl.AADManagerService;
import com.teltatec.integrations.provisioner.azure.extensions.impl.AADSchemaExtensionService;
import com.teltatec.integrations.provisioner.metadata.attribute.azure.AttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.azure.AzureConnectionProfileBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.azure.AzureGroupAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.azure.AzureMembershipAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.azure.AzureUserAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.azure.ConnectionProfilesBuilder;
import com.teltatec.integrations.provisioner.metadata.azure.AttributeMetadataBuilder;
import com.teltatec.integrations.provisioner.metadata.azure.AzureAttributeMetadataBuilder;
import com.teltatec.integrations.provisioner.metadata.azure.AzureProvisionerInformationBuilder;
import com.teltatec.integrations.provisioner.metadata.azure.ProvisionerInformationBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.azure.AzureCapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.azure.CapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.azure.AzureEnhancementBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.azure.EnhancementBuilder;
import com.teltatec.io.cpl.azure.Worker;
import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.metadata.AttributeMetadata;
import com.teltatec.io.cpl.azure.metadata.ConnectionProfiles;
import com.teltatec.io.cpl.azure.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.azure.request.CheckConnectionRequest;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.request.CreateGroupsRequest;
import com.teltatec.io.cpl.azure.request.CreateMembershipsRequest;
import com.teltatec.io.cpl.azure.request.CreateUsersRequest;
import com.teltatec.io.cpl.azure.request.DeleteGroupsRequest;
import com.teltatec.io.cpl.azure.request.DeleteMembershipsRequest;
import com.teltatec.io.cpl.azure.request.DeleteUsersRequest;
import com.teltatec.io.cpl.azure.request.GetAllGroupsRequest;
import com.teltatec.io.cpl.azure.request.GetAllUsersRequest;
import com.teltatec.io.cpl.azure.request.GetAttributesRequest;
import com.teltatec.io.cpl.azure.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.azure.request.GetGroupsRequest;
import com.teltatec.io.cpl.azure.request.GetInfoRequest;
import com.teltatec.io.cpl.azure.request.GetMembersOfGroupRequest;
import com.teltatec.io.cpl.azure.request.GetUsersRequest;
import com.teltatec.io.cpl.azure.request.PageFields;
import com.teltatec.io.cpl.azure.request.UpdateGroupsRequest;
import com.teltatec.io.cpl.azure.request.UpdateUsersRequest;
import com.teltatec.io.cpl.azure.resource.Group;
import com.teltatec.io.cpl.azure.resource.Groups;
import com.teltatec.io.cpl.azure.resource.Membership;
import com.teltatec.io.cpl.azure.resource.Memberships;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;
import com.teltatec.io.cpl.azure.resource.User;
import com.teltatec.io.cpl.azure.resource.Users;
import com.teltatec.io.cpl.azure.response.CheckConnectionResponse;
import com.teltatec.io.cpl.azure.response.CreateGroupsResponse;
import com.teltatec.io.cpl.azure.response.CreateMembershipsResponse;
import com.teltatec.io.cpl.azure.response.CreateUsersResponse;
import com.teltatec.io.cpl.azure.response.DeleteGroupsResponse;
import com.teltatec.io.cpl.azure.response.DeleteMembershipsResponse;
import com.teltatec.io.cpl.azure.response.DeleteUsersResponse;
import com.teltatec.io.cpl.azure.response.GetAllGroupsResponse;
import com.teltatec.io.cpl.azure.response.GetAllUsersResponse;
import com.teltatec.io.cpl.azure.response.GetAttributesResponse;
import com.teltatec.io.cpl.azure.response.GetConnectionProfilesResponse;
import com.teltatec.io.cpl.azure.response.GetGroupsResponse;
import com.teltatec.io.cpl.azure.response.GetInfoResponse;
import com.teltatec.io.cpl.azure.response.GetMembersOfGroupResponse;
import com.teltatec.io.cpl.azure.response.GetUsersResponse;
import com.teltatec.io.cpl.azure.response.GroupAttempt;
import com.teltatec.io.cpl.azure.response.MembershipAttempt;
import com.teltatec.io.cpl.azure.response.Response;
import com.teltatec.io.cpl.azure.response.UpdateGroupsResponse;
import com.teltatec.io.cpl.azure.response.UpdateUsersResponse;
import com.teltatec.io.cpl.azure.response.UserAttempt;
import com.teltatec.io.cpl.azure.response.UserAttempts;
import com.teltatec.saas.definition.azure.SaasGroup;
import com.teltatec.saas.definition.azure.SaasUser;
import com.teltatec.saas.definition.azure.SaasUserGroupApi;

import org.apache.commons.codec.binary.Hex;
import org.shaded.azure.apache.commons.lang3.StringUtils;

/**
 * Every operation reads only the first resource from its request, so each call handles one user,
 * group or membership.
 */
public class AzureWorker extends Worker {

    private ProvisionerInformationBuilder provisionerInformationBuilder;
    private ConnectionProfilesBuilder connectionProfilesBuilder;
    private AttributeMetadataBuilder attributeMetadataBuilder;
    /**
     * Every SaaS call goes through this wrapper, and the services built in initServices wrap this
     * same instance.
     */
    private SaasUserGroupApi saasWrapper;
    /**
     * Set either by initServices or by the seven-argument constructor; deleteUsers and
     * syncComplexAttributes rely on it being non-null.
     */
    private SaasLicenseService licenseService;
    /**
     * Used before the SaaS call to extend manager attributes and afterwards to sync the manager.
     */
    private SaasManagerService managerService;
    /**
     * Used only by updateImmutableId, and only when the DO_BASE64_IMMUTABLE_ID connection field is
     * true.
     */
    private AttributeConverterService attributeConverterService;

    /**
     * Default wiring: builds the Azure metadata builders and gets the SaaS wrapper from
     * AzureWorkerFactory.
     */
    public AzureWorker() {
        final CapabilityBuilder capabilitiesBuilder = new AzureCapabilityBuilder();
        final EnhancementBuilder enhancementBuilder = new AzureEnhancementBuilder();
        final AttributeBuilder userAttributes = new AzureUserAttributeBuilder();
        final AttributeBuilder groupAttributes = new AzureGroupAttributeBuilder();
        final AttributeBuilder membershipAttributes = new AzureMembershipAttributeBuilder();

        this.provisionerInformationBuilder = new AzureProvisionerInformationBuilder();
        this.connectionProfilesBuilder = new AzureConnectionProfileBuilder();
        // The capability, enhancement and per-type attribute builders exist only to feed this
        // metadata builder, so they stay local.
        this.attributeMetadataBuilder = new AzureAttributeMetadataBuilder(capabilitiesBuilder,
                enhancementBuilder, userAttributes, groupAttributes, membershipAttributes);
        // Must be assigned before initServices runs, because each service is built around this
        // wrapper.
        this.saasWrapper = new AzureWorkerFactory().make();

        initServices();
    }

    /**
     * Accepts the builders and the wrapper from outside but still builds the AAD services around
     * the given wrapper.
     */
    public AzureWorker(ProvisionerInformationBuilder provisionerInformationBuilder,
                       ConnectionProfilesBuilder connectionProfilesBuilder,
                       AttributeMetadataBuilder attributeMetadataBuilder,
                       SaasUserGroupApi saasWrapper) {
        this.provisionerInformationBuilder = provisionerInformationBuilder;
        this.connectionProfilesBuilder = connectionProfilesBuilder;
        this.attributeMetadataBuilder = attributeMetadataBuilder;
        this.saasWrapper = saasWrapper;

        initServices();
    }

    /**
     * Injects every collaborator and does not call initServices. A null service passed here causes
     * a NullPointerException in whichever operation uses it.
     */
    public AzureWorker(ProvisionerInformationBuilder provisionerInformationBuilder,
                       ConnectionProfilesBuilder connectionProfilesBuilder,
                       AttributeMetadataBuilder attributeMetadataBuilder,
                       SaasUserGroupApi saasWrapper,
                       SaasLicenseService licenseService,
                       SaasManagerService managerService,
                       AttributeConverterService attributeConverterService) {
        this.provisionerInformationBuilder = provisionerInformationBuilder;
        this.connectionProfilesBuilder = connectionProfilesBuilder;
        this.attributeMetadataBuilder = attributeMetadataBuilder;
        this.saasWrapper = saasWrapper;
        this.licenseService = licenseService;
        this.managerService = managerService;
        this.attributeConverterService = attributeConverterService;
    }

    /**
     * The request is ignored; the response carries whatever the provisioner information builder
     * returns, and this path throws nothing.
     */
    @Override
    public GetInfoResponse getInfo(GetInfoRequest request) {
        ProvisionerInformation information = this.provisionerInformationBuilder.build();

        GetInfoResponse response = new GetInfoResponse();
        response.setInformation(information);
        return response;
    }

    @Override
    public GetConnectionProfilesResponse getConnectionProfiles(GetConnectionProfilesRequest request) {

        // The request is not read; the profiles come entirely from the builder.
        ConnectionProfiles connectionProfiles = this.connectionProfilesBuilder.build();

        GetConnectionProfilesResponse response = new GetConnectionProfilesResponse();
        response.setConnectionProfiles(connectionProfiles);
        return response;
    }

    @Override
    public GetAttributesResponse getAttributes(GetAttributesRequest request) {

        // Attribute metadata is assembled from the capability, enhancement and attribute builders
        // given to the metadata builder.
        AttributeMetadata attributeMetadata = this.attributeMetadataBuilder.build();

        GetAttributesResponse response = new GetAttributesResponse();
        response.setAttributeMetadata(attributeMetadata);
        return response;
    }

    @Override
    public CheckConnectionResponse checkConnection(CheckConnectionRequest request) {

        ConnectionFields connectionFields = request.getConnectionFields();
        CheckConnectionResponse response = new CheckConnectionResponse();

        // A response with no service exception means the connection check passed; only
        // ServiceException is captured, so any other exception reaches the caller.
        try {
            this.saasWrapper.checkConnection(connectionFields);
        } catch (ServiceException se) {
            response.addServiceException(se);
        }

        return response;
    }

    @Override
    public GetUsersResponse getUsers(GetUsersRequest request) {

        ConnectionFields connectionFields = request.getConnectionFields();
        // Only the first requested user is looked up.
        User requestUser = request.getUsers().get(0);
        ResourceUniqueId resourceUniqueId = requestUser.getResourceUniqueId();
        GetUsersResponse response = new GetUsersResponse();

        String secondaryGetAttribute = null;
        ResourceAttributes attributes = requestUser.getResourceAttributes();

        // The user principal name is kept as a fallback lookup key for when the unique id is
        // missing or does not match any user.
        if (attributes != null && attributes.containsKey(ResourceFieldKey.USER_PRINCIPAL_NAME.getLabel())) {
            secondaryGetAttribute = attributes.getValueOf(ResourceFieldKey.USER_PRINCIPAL_NAME.getLabel());
        }

        SaasUser user = null;
        String id = null;
        UserAttempt userAttempt = new UserAttempt();
        // The attempt is registered before any lookup, because add404UserToResponse writes its
        // error to the attempt at index 0.
        response.addUserAttempt(userAttempt);

        if (resourceUniqueId != null) {
            id = resourceUniqueId.getId();
        }

        try {

            boolean attemptSecondaryGet = false;

            // Case choice: id "abc" looks up by GUID first; an empty or null id skips straight to
            // the secondary lookup.
            if (id != null && id.isEmpty() == false) {

                try {
                    user = this.saasWrapper.getUserBySaasGuid(connectionFields, requestUser);
                } catch (ResourceNotFoundException rnfe) {

                    // A GUID miss with no principal name ends the call with a "User Not Found"
                    // error built from the unique id.
                    if (secondaryGetAttribute == null || secondaryGetAttribute.isEmpty()) {
                        return add404UserToResponse(resourceUniqueId, response);
                    } else {
                        // We have a secondary ID to try and retrieve the User
                        attemptSecondaryGet = true;
                    }
                }

            } else {
                // We get here if the unique id is empty
                // this indicates we should use a secondary ID
                // in order to retrieve the user from the SaaS
                attemptSecondaryGet = true;
            }

            if (attemptSecondaryGet) {

                try {
                    // The whole request user goes to the wrapper, which picks the secondary
                    // identifier out of it.
                    user = this.saasWrapper.getUserBySecondaryId(connectionFields, requestUser);
                } catch (ResourceNotFoundException rnfe) {
                    // With a unique id present, the 404 is rebuilt from that id; without one, the
                    // exception raised by the SaaS lookup is recorded as is.
                    if (resourceUniqueId != null) {
                        // add the 404 error to the response
                        response = add404UserToResponse(resourceUniqueId, response);
                        return response;
                    } else {
                        userAttempt.addResourceException(rnfe);
                        return response;
                    }
                }

            }

            // Reaching here with a null user leaves the attempt without a user and without an
            // error.
            if (user != null) {
                userAttempt.setUser(user.getCplUser());
            }
        } catch (ServiceException se) {
            response.addServiceException(se);
            return response;
        } catch (ResourceException re) {
            userAttempt.addResourceException(re);
        }

        return response;
    }

    @Override
    public GetAllUsersResponse getAllUsers(GetAllUsersRequest request) {

        ConnectionFields connectionFields = request.getConnectionFields();
        PageFields pageFields = request.getPageFields();
        Users users = new Users();
        GetAllUsersResponse response = null;

        // Paging is delegated; the same page fields are passed into the response so the caller can
        // continue from them.
        try {
            users = this.saasWrapper.getAllUsers(connectionFields,
                    pageFields);
            response = new GetAllUsersResponse(users, pageFields);
        } catch (ServiceException se) {
            // On a service failure the response carries only the exception and no users.
            response = new GetAllUsersResponse();
            response.addServiceException(se);
        }

        return response;
    }

    @Override
    public CreateUsersResponse createUsers(CreateUsersRequest request) {
        ConnectionFields connectionFields = request.getConnectionFields();
        // Only the first user in the request is created.
        User requestUser = request.getUsers().get(0);
        ResourceAttributes userAttributes = requestUser.getResourceAttributes();
        CreateUsersResponse response = new CreateUsersResponse();

        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);

        SaasUser user = null;
        try {
            // Order matters: the immutable id conversion runs first and the manager attribute
            // extension works on its result; both must finish before createUser reads the
            // attributes.
            userAttributes = this.updateImmutableId(connectionFields, userAttributes);
            userAttributes = this.managerService.updateExtendedManagerAttributes(connectionFields, userAttributes);
            // The rewritten attributes are put back on the request user, because createUser takes
            // the user object and not the attribute map.
            requestUser.setResourceAttributes(userAttributes);
            user = this.saasWrapper.createUser(connectionFields, requestUser);
        } catch (ServiceException se) {
            response.addServiceException(se);
            return response;
        } catch (ResourceException re) {
            // A resource failure leaves user null, so the license and manager sync below is
            // skipped.
            userAttempt.addResourceException(re);
        }

        if (user != null) {
            User createdUser = user.getCplUser();
            userAttempt.setUser(createdUser);

            try {
                // Sync uses the created user's unique id from the SaaS, since the request user may
                // not have one yet.
                return syncComplexAttributes(connectionFields, userAttributes, createdUser, response);
            } catch (ServiceException se) {
                response.addServiceException(se);
                return response;
            }
        }

        return response;
    }

    @Override
    public UpdateUsersResponse updateUsers(UpdateUsersRequest request) {

        ConnectionFields connectionFields = request.getConnectionFields();
        // This one flag decides both whether manager attributes are extended before the update and
        // whether licenses and manager are synced afterwards.
        boolean updateUsersEnabled = updateUsersEnabled(connectionFields);
        User user = request.getUsers().get(0);
        ResourceAttributes userAttributes = user.getResourceAttributes();
        UpdateUsersResponse response = new UpdateUsersResponse();

        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);

        SaasUser saasUser = null;
        try {
            // create extended manager attributes for updating
            // if property is configured
            if (updateUsersEnabled) {
                userAttributes = this.managerService.updateExtendedManagerAttributes(connectionFields, userAttributes);
                user.setResourceAttributes(userAttributes);
            }
            // When the flag is off, the user is sent with its attributes unchanged.
            saasUser = this.saasWrapper.updateUser(connectionFields, user);
            userAttempt.setUser(saasUser.getCplUser());
        } catch (ServiceException se) {
            response.addServiceException(se);
            return response;
        } catch (ResourceException re) {
            // Even after a resource failure on the update, the sync below still runs when the flag
            // is on.
            userAttempt.addResourceException(re);
        }

        try {
            if (updateUsersEnabled == false) {
                return response;
            }

            // Sync is given the request user, so licenses and manager are keyed by the unique id
            // the caller sent.
            return syncComplexAttributes(connectionFields, userAttributes, user, response);
        } catch (ServiceException se) {
            response.addServiceException(se);
            return response;
        }
    }

    @Override
    public DeleteUsersResponse deleteUsers(DeleteUsersRequest request) {

        ConnectionFields connectionFields = request.getConnectionFields();

        User user = request.getUsers().get(0);
        // A null first entry gives a null user id, which is passed on to both the license service
        // and deleteUser.
        ResourceUniqueId userId = (user != null ? user.getResourceUniqueId() : null);
        DeleteUsersResponse response = new DeleteUsersResponse();

        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);

        // Licenses are released first. A resource failure here is recorded and deletion still goes
        // ahead; a service failure stops before deleteUser is called.
        try {
            // disable all user licenses before deleting the user
            this.licenseService.disableAllUserLicences(connectionFields, userId);
        } catch (ResourceException re) {
            userAttempt.addResourceException(re);
        } catch (ServiceException se) {
            response.addServiceException(se);
            return response;
        }

        try {
            this.saasWrapper.deleteUser(connectionFields, user);
        } catch (ServiceException se) {
            response.addServiceException(se);
            return response;
        } catch (ResourceException re) {
            userAttempt.addResourceException(re);
        }

        return response;
    }

    @Override
    public GetAllGroupsResponse getAllGroups(GetAllGroupsRequest request) {

        ConnectionFields connectionFields = request.getConnectionFields();
        Groups groups = null;
        GetAllGroupsResponse response = null;

        // The page fields are read from the request twice, once for the fetch and once to echo
        // into the response.
        try {
            groups = this.saasWrapper.getAllGroups(connectionFields,
                    request.getPageFields());
            response = new GetAllGroupsResponse(groups, request.getPageFields());
        } catch (ServiceException se) {
            // On a service failure the response holds only the exception and no groups.
            response = new GetAllGroupsResponse();
            response.addServiceException(se);
        }

        return response;
    }

    @Override
    public CreateGroupsResponse createGroups(CreateGroupsRequest request) {

        ConnectionFields connectionFields = request.getConnectionFields();
        Group requestGroup = request.getGroups().get(0);
        CreateGroupsResponse response = new CreateGroupsResponse();

        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);

        SaasGroup group = null;
        try {
            // The attempt reports the group as the SaaS returned it, which can differ from the
            // requested group.
            group = this.saasWrapper.createGroup(connectionFields, requestGroup);
            groupAttempt.setGroup(group.getCplGroup());
        } catch (ServiceException se) {
            response.addServiceException(se);
            return response;
        } catch (ResourceException re) {
            groupAttempt.addResourceException(re);
        }

        return response;
    }

    @Override
    public GetGroupsResponse getGroups(GetGroupsRequest request) {
        ConnectionFields connectionFields = request.getConnectionFields();
        Group requestGroup = request.getGroups().get(0);
        GetGroupsResponse response = new GetGroupsResponse();

        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);

        SaasGroup group = null;
        try {
            // A group is fetched only when both the unique id and its id value are non-null;
            // otherwise a not-found error is recorded without calling the SaaS.
            if (requestGroup.getResourceUniqueId() != null && requestGroup.getResourceUniqueId().getId() != null) {
                group = this.saasWrapper.getGroupBySaasGuid(connectionFields, requestGroup);
                groupAttempt.setGroup(group.getCplGroup());
            } else {
                // This error is built locally from the request group, so it names the group
                // exactly as requested.
                groupAttempt.addResourceException(new ResourceNotFoundException(requestGroup, "Unable to retrieve group."));
            }
        } catch (ServiceException se) {
            response.addServiceException(se);
            return response;
        } catch (ResourceException re) {
            groupAttempt.addResourceException(re);
            // This return does the same as falling through to the final return.
            return response;
        }

        return response;
    }

    @Override
    public UpdateGroupsResponse updateGroups(UpdateGroupsRequest request) {

        ConnectionFields connectionFields = request.getConnectionFields();
        Group group = request.getGroups().get(0);
        UpdateGroupsResponse response = new UpdateGroupsResponse();

        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);

        try {
            this.saasWrapper.updateGroup(connectionFields, group);
            // The attempt echoes the request group, not a value read back from the SaaS.
            groupAttempt.setGroup(group);
        } catch (ServiceException se) {
            response.addServiceException(se);
            return response;
        } catch (ResourceException re) {
            groupAttempt.addResourceException(re);
        }

        return response;
    }

    @Override
    public DeleteGroupsResponse deleteGroups(DeleteGroupsRequest request) {

        ConnectionFields connectionFields = request.getConnectionFields();
        Group group = request.getGroups().get(0);
        DeleteGroupsResponse response = new DeleteGroupsResponse();

        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);

        // On success the attempt carries neither a group nor an error, and an empty attempt means
        // the delete worked.
        try {
            this.saasWrapper.deleteGroup(connectionFields, group);
        } catch (ServiceException se) {
            response.addServiceException(se);
            return response;
        } catch (ResourceException re) {
            groupAttempt.addResourceException(re);
        }

        return response;
    }

    @Override
    public CreateMembershipsResponse createMemberships(CreateMembershipsRequest request) {

        ConnectionFields connectionFields = request.getConnectionFields();
        Membership requestMembership = request.getMemberships().get(0);
        CreateMembershipsResponse response = new CreateMembershipsResponse();

        MembershipAttempt membershipAttempt = new MembershipAttempt();
        response.addMembershipAttempt(membershipAttempt);
        try {
            // The requested membership is echoed on success; no result comes back from the
            // wrapper.
            this.saasWrapper.createMembership(connectionFields, requestMembership);
            membershipAttempt.setMembership(requestMembership);
        } catch (ServiceException se) {
            response.addServiceException(se);
            return response;
        } catch (ResourceException re) {
            membershipAttempt.addResourceException(re);
        }

        return response;
    }

    @Override
    public DeleteMembershipsResponse deleteMemberships(DeleteMembershipsRequest request) {

        ConnectionFields connectionFields = request.getConnectionFields();
        Membership membership = request.getMemberships().get(0);
        DeleteMembershipsResponse response = new DeleteMembershipsResponse();

        MembershipAttempt membershipAttempt = new MembershipAttempt();
        response.addMembershipAttempt(membershipAttempt);
        try {
            // As with group deletion, an empty attempt marks a successful delete.
            this.saasWrapper.deleteMembership(connectionFields, membership);
        } catch (ServiceException se) {
            response.addServiceException(se);
            return response;
        } catch (ResourceException re) {
            membershipAttempt.addResourceException(re);
        }

        return response;
    }

    @Override
    public GetMembersOfGroupResponse getMembersOfGroup(GetMembersOfGroupRequest request) {

        ConnectionFields connectionFields = request.getConnectionFields();
        Group requestGroup = request.getGroup();
        Memberships memberships = null;
        GetMembersOfGroupResponse response = null;

        try {
            // The group and page fields are passed into the response along with the members so the
            // caller knows which group and page they belong to.
            memberships = this.saasWrapper.getAllMembersOfGroup(connectionFields,
                    requestGroup, request.getPageFields());
            response = new GetMembersOfGroupResponse(memberships, requestGroup, request.getPageFields());
        } catch (ServiceException se) {
            // A service failure produces a response with no members, group or paging, only the
            // exception.
            response = new GetMembersOfGroupResponse();
            response.addServiceException(se);
        }

        return response;
    }

    /**
     * Builds every service around the current saasWrapper, so constructors call it after assigning
     * the wrapper; the seven-argument constructor skips it.
     */
    private void initServices() {
        this.licenseService = new AADLicenseService(this.saasWrapper);
        // The schema extension service is passed only to the manager service and is not kept in a
        // field.
        final SaasSchemaExtensionService schemaExtensionService = new AADSchemaExtensionService(this.saasWrapper);
        this.managerService = new AADManagerService(this.saasWrapper, schemaExtensionService);
        // The immutable id converter relies on a GUID converter that uses the commons-codec Hex
        // codec.
        final GuidConverterService guidConverterService = new AADHexGuidConverterService(new Hex());
        this.attributeConverterService = new AADImmutableIdConverterService(guidConverterService);
    }

    /**
     * Decides whether syncComplexAttributes touches licenses. Trace: one SKU id value gives true;
     * no SKU id with REMOVE_LICENSES_WHEN_SKUID_EMPTY set to "true" gives true; "yes" gives false
     * under Boolean.parseBoolean; null attributes give false whatever the config says.
     */
    private boolean shouldUpdateLicenses(ConnectionFields connectionFields, ResourceAttributes resourceAttributes) {
        final String skuIdKey = ResourceFieldKey.SKU_ID.getLabel();
        final String configKey = ConnectionFieldKey.REMOVE_LICENSES_WHEN_SKUID_EMPTY.getKey();

        if (resourceAttributes != null) {
            // A SKU id key with an empty value list counts as absent, so the decision falls to the
            // config option.
            if (resourceAttributes.containsKey(skuIdKey) && resourceAttributes.getAll(skuIdKey).size() > 0){
                // SKU Id Present on the User
                return true;
            } else if (connectionFields.containsKey(configKey) && connectionFields.get(configKey) != null) {
                // SKU Id Not Present on the User, but config option is set
                return Boolean.parseBoolean(connectionFields.get(configKey));
            }
        }

        return false;
    }

    /**
     * Extract the UserAttempts from the {@link Response} argument if possible. <br/>
     * Guaranteed to return not null.
     *
     * @throws ClassCastException - If the {@link Response} object is of invalid type.
     */
    protected <T extends Response> UserAttempts extractUserAttemptsFromResponse(T response) {
        UserAttempts attempts = null;
        // Only the four user CRUD response types are handled; any other type throws
        // ClassCastException. In this class it is called with create and update responses.
        if (response instanceof CreateUsersResponse) {
            attempts = ((CreateUsersResponse) response).getUserAttempts();
        } else if (response instanceof UpdateUsersResponse) {
            attempts = ((UpdateUsersResponse) response).getUserAttempts();
        } else if (response instanceof GetUsersResponse) {
            attempts = ((GetUsersResponse) response).getUserAttempts();
        } else if (response instanceof DeleteUsersResponse) {
            attempts = ((DeleteUsersResponse) response).getUserAttempts();
        } else {
            throw new ClassCastException("Could not extract user attempts. Response not of valid 'User CRUD' type.");
        }
        return attempts != null ? attempts : new UserAttempts();
    }

    /**
     * Runs the license sync first and then the manager sync, both keyed by the given user's unique
     * id. Resource errors from either step are added as a separate new attempt, so one user's
     * response can end up with more than one attempt.
     */
    protected <T extends Response> T syncComplexAttributes(ConnectionFields connectionFields,
                                                       ResourceAttributes userAttributes,
                                                       User user, T response) throws ServiceException {

        ResourceUniqueId userId = user.getResourceUniqueId();

        if (shouldUpdateLicenses(connectionFields, userAttributes)) {
            try {
                // A ServiceException here is not caught. It propagates to the caller, which
                // records it, and the manager sync is skipped.
                this.licenseService.syncUserLicenses(connectionFields, userAttributes, userId);
            } catch (ResourceException re) {
                UserAttempts attempts = extractUserAttemptsFromResponse(response);

                UserAttempt userAttempt = new UserAttempt();
                userAttempt.addResourceException(re);
                attempts.add(userAttempt);
            }
        }

        try {
            // Unlike the license step, a ServiceException from the manager sync is recorded on the
            // response here instead of being thrown.
            this.managerService.syncManager(connectionFields, userAttributes, userId);
        } catch (ServiceException se) {
            response.addServiceException(se);
        } catch (ResourceException re) {
            UserAttempts attempts = extractUserAttemptsFromResponse(response);

            UserAttempt userAttempt = new UserAttempt();
            userAttempt.addResourceException(re);
            attempts.add(userAttempt);
        }

        return response;
    }

    /**
     * Returns the attributes unchanged unless DO_BASE64_IMMUTABLE_ID equals "true" in any case;
     * "TRUE" converts, while "1" or a missing key does not.
     */
    protected ResourceAttributes updateImmutableId(ConnectionFields connectionFields, ResourceAttributes userAttributes) throws ServiceException {
        final String key = ConnectionFieldKey.DO_BASE64_IMMUTABLE_ID.getKey();
        final boolean doBase64 = StringUtils.equalsIgnoreCase(connectionFields.get(key), Boolean.toString(true));

        ResourceAttributes updatedUserAttributes = userAttributes;

        if (doBase64) {
            // The converter's output replaces the input map for every later step of createUsers.
            updatedUserAttributes = attributeConverterService.convert(userAttributes);
        }

        return updatedUserAttributes;
    }

    /**
     * Writes a not-found error for a user built only from the unique id onto the first attempt;
     * callers must already have added that attempt.
     */
    private GetUsersResponse add404UserToResponse(ResourceUniqueId resourceUniqueId, GetUsersResponse response) {
        ResourceNotFoundException ex = new ResourceNotFoundException(new User(resourceUniqueId), "User Not Found");
        response.getUserAttempts().get(0).addResourceException(ex);
        return response;
    }

    /**
     * True only when UPDATE_USERS_PROV_OPT is present and equals "true" ignoring case; "True"
     * enables it, while "1" or "yes" do not.
     */
    private boolean updateUsersEnabled(ConnectionFields connectionFields) {
        return connectionFields.containsKey(ConnectionFieldKey.UPDATE_USERS_PROV_OPT.getKey()) &&
                Boolean.TRUE.toString()
                        .equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.UPDATE_USERS_PROV_OPT.getKey()));
    }
}
