/*
 * Serves a provisioning worker's metadata, user and group requests by delegating to a SaaS API
 * wrapper and packing each outcome into the matching response type. Info, connection profiles and
 * attribute metadata come from injected builders, and the attribute metadata is extended with
 * custom user attributes read from the target's schemas, which user create and update also fetch
 * and pass to the wrapper. Single-resource methods work on the first user or group in the request
 * and add one attempt to the response before calling the wrapper. Each of them then records the
 * converted resource or a resource exception on that attempt, or a service exception on the
 * response. Get methods try the SaaS id first and fall back to a secondary attribute lookup when
 * the id is absent or not found.
 */
package com.teltatec.integrations.provisioner.ScimProvisioner;

import com.teltatec.integrations.provisioner.metadata.ScimProvisioner.AttributeMetadataBuilder;
import com.teltatec.integrations.provisioner.metadata.ScimProvisioner.ProvisionerInformationBuilder;
import com.teltatec.integrations.provisioner.metadata.ScimProvisioner.ScimProvisionerAttributeMetadataBuilder;
import com.teltatec.integrations.provisioner.metadata.ScimProvisioner.ScimProvisionerProvisionerInformationBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner.AttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner.ConnectionProfilesBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner.SchemaUtils;
import com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner.ScimProvisionerConnectionProfileBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner.ScimProvisionerGroupAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner.ScimProvisionerMembershipAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner.ScimProvisionerUserAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner.ScimSchemaAttributeConverter;
import com.teltatec.integrations.provisioner.metadata.capability.ScimProvisioner.CapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.ScimProvisioner.ScimProvisionerCapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.ScimProvisioner.EnhancementBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.ScimProvisioner.ScimProvisionerEnhancementBuilder;
import com.teltatec.io.cpl.scimprovisioner.Worker;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceException;
import com.teltatec.io.cpl.scimprovisioner.metadata.AttributeMetadata;
import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;
import com.teltatec.io.cpl.scimprovisioner.metadata.BaseAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.ConnectionProfiles;
import com.teltatec.io.cpl.scimprovisioner.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.scimprovisioner.request.CheckConnectionRequest;
import com.teltatec.io.cpl.scimprovisioner.request.ConnectionFields;
import com.teltatec.io.cpl.scimprovisioner.request.CreateGroupsRequest;
import com.teltatec.io.cpl.scimprovisioner.request.CreateUsersRequest;
import com.teltatec.io.cpl.scimprovisioner.request.DeleteGroupsRequest;
import com.teltatec.io.cpl.scimprovisioner.request.DeleteUsersRequest;
import com.teltatec.io.cpl.scimprovisioner.request.GetAllGroupsRequest;
import com.teltatec.io.cpl.scimprovisioner.request.GetAllUsersRequest;
import com.teltatec.io.cpl.scimprovisioner.request.GetAttributesRequest;
import com.teltatec.io.cpl.scimprovisioner.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.scimprovisioner.request.GetGroupsRequest;
import com.teltatec.io.cpl.scimprovisioner.request.GetInfoRequest;
import com.teltatec.io.cpl.scimprovisioner.request.GetUsersRequest;
import com.teltatec.io.cpl.scimprovisioner.request.PageFields;
import com.teltatec.io.cpl.scimprovisioner.request.UpdateGroupsRequest;
import com.teltatec.io.cpl.scimprovisioner.request.UpdateUsersRequest;
import com.teltatec.io.cpl.scimprovisioner.resource.Group;
import com.teltatec.io.cpl.scimprovisioner.resource.Groups;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceAttributes;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceUniqueId;
import com.teltatec.io.cpl.scimprovisioner.resource.User;
import com.teltatec.io.cpl.scimprovisioner.resource.Users;
import com.teltatec.io.cpl.scimprovisioner.response.CheckConnectionResponse;
import com.teltatec.io.cpl.scimprovisioner.response.CreateGroupsResponse;
import com.teltatec.io.cpl.scimprovisioner.response.CreateUsersResponse;
import com.teltatec.io.cpl.scimprovisioner.response.DeleteGroupsResponse;
import com.teltatec.io.cpl.scimprovisioner.response.DeleteUsersResponse;
import com.teltatec.io.cpl.scimprovisioner.response.GetAllGroupsResponse;
import com.teltatec.io.cpl.scimprovisioner.response.GetAllUsersResponse;
import com.teltatec.io.cpl.scimprovisioner.response.GetAttributesResponse;
import com.teltatec.io.cpl.scimprovisioner.response.GetConnectionProfilesResponse;
import com.teltatec.io.cpl.scimprovisioner.response.GetGroupsResponse;
import com.teltatec.io.cpl.scimprovisioner.response.GetInfoResponse;
import com.teltatec.io.cpl.scimprovisioner.response.GetUsersResponse;
import com.teltatec.io.cpl.scimprovisioner.response.GroupAttempt;
import com.teltatec.io.cpl.scimprovisioner.response.UpdateGroupsResponse;
import com.teltatec.io.cpl.scimprovisioner.response.UpdateUsersResponse;
import com.teltatec.io.cpl.scimprovisioner.response.UserAttempt;
import com.teltatec.saas.definition.ScimProvisioner.SaasApi;
import com.teltatec.saas.definition.ScimProvisioner.SaasGroup;
import com.teltatec.saas.definition.ScimProvisioner.SaasUser;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.Event;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.LoggerConfiguration;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.ProvisioningMessage;
import com.teltatec.saas.scim_provisioner.shade.org.apache.commons.lang3.StringUtils;
import com.teltatec.saas.wrapper.ScimProvisioner.ScimVersion;
import com.teltatec.saas.wrapper.ScimProvisioner.schema.SchemaList;
import com.teltatec.saas.wrapper.ScimProvisioner.schema.SchemaResource;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Worker implementation whose only state is the three metadata builders, the SaaS wrapper and the
 * logger, all assigned at construction and then only read by the request methods.
 */
public class ScimProvisionerWorker extends Worker {
    private ProvisionerInformationBuilder provisionerInformationBuilder;
    private ConnectionProfilesBuilder connectionProfilesBuilder;
    private AttributeMetadataBuilder attributeMetadataBuilder;
    private SaasApi saasWrapper;
    /**
     * Logger configuration labelled "SCIM"; the shared logger below is built from it and used for
     * the entry trace of every request method and for the schema-fetch error.
     */
    private LoggerConfiguration loggerConfiguration = new LoggerConfiguration.LoggerConfigurationBuilder("SCIM").build();
    private AdptLogger adptLogger = new AdptLogger(ProvisioningMessage.class.getName(), loggerConfiguration);

    /**
     * Default wiring: the attribute metadata builder is composed from the capability, enhancement,
     * user, group and membership attribute builders, and the SaaS wrapper comes from the worker
     * factory.
     */
    public ScimProvisionerWorker() {
        CapabilityBuilder capabilitiesBuilder = new ScimProvisionerCapabilityBuilder();
        EnhancementBuilder enhancementBuilder = new ScimProvisionerEnhancementBuilder();
        AttributeBuilder userAttributes = new ScimProvisionerUserAttributeBuilder();
        AttributeBuilder groupAttributes = new ScimProvisionerGroupAttributeBuilder();
        AttributeBuilder membershipAttributes = new ScimProvisionerMembershipAttributeBuilder();
        provisionerInformationBuilder = new ScimProvisionerProvisionerInformationBuilder();
        connectionProfilesBuilder = new ScimProvisionerConnectionProfileBuilder();
        attributeMetadataBuilder = new ScimProvisionerAttributeMetadataBuilder(capabilitiesBuilder, enhancementBuilder, userAttributes, groupAttributes, membershipAttributes);
        saasWrapper = new ScimProvisionerWorkerFactory().make();
    }

    /**
     * Lets callers supply every collaborator; the logger fields are still set by their field
     * initializers, so logging works the same with either constructor.
     */
    public ScimProvisionerWorker(ProvisionerInformationBuilder provisionerInformationBuilder, ConnectionProfilesBuilder connectionProfilesBuilder, AttributeMetadataBuilder attributeMetadataBuilder, SaasApi saasWrapper) {
        this.provisionerInformationBuilder = provisionerInformationBuilder;
        this.connectionProfilesBuilder = connectionProfilesBuilder;
        this.attributeMetadataBuilder = attributeMetadataBuilder;
        this.saasWrapper = saasWrapper;
    }

    @Override
    public GetInfoResponse getInfo(GetInfoRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.getInfo"));
        // The builder's result is placed in the response as is; the request itself is not read.
        ProvisionerInformation information = this.provisionerInformationBuilder.build();
        GetInfoResponse response = new GetInfoResponse();
        response.setInformation(information);
        return response;
    }

    @Override
    public GetConnectionProfilesResponse getConnectionProfiles(GetConnectionProfilesRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.getConnectionProfiles"));
        // As with getInfo, the profiles depend only on the builder and not on the request.
        ConnectionProfiles connectionProfiles = this.connectionProfilesBuilder.build();
        GetConnectionProfilesResponse response = new GetConnectionProfilesResponse();
        response.setConnectionProfiles(connectionProfiles);
        return response;
    }

    @Override
    public GetAttributesResponse getAttributes(GetAttributesRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.getAttributes"));
        AttributeMetadata attributeMetadata = this.attributeMetadataBuilder.build();
        GetAttributesResponse response = new GetAttributesResponse();

        ConnectionFields connectionFields = request.getConnectionFields();
        // Custom attributes are fetched only when connection fields exist and are non-empty;
        // otherwise the response carries the builder's metadata alone.
        if(connectionFields != null && !connectionFields.isEmpty()) {
            Attributes customAttributes = getCustomAttributes(connectionFields);

            // Only the values are kept, and they are appended to the user attribute list; group
            // and membership attributes never receive custom entries.
            for(Map.Entry<String, BaseAttribute> entry: customAttributes.entrySet()) {
                attributeMetadata.getUserAttributes().add(entry.getValue());
            }
        }

        response.setAttributeMetadata(attributeMetadata);

        return response;
    }

    /**
     * Collects attribute definitions from the selected schema extensions. Any exception from the
     * schema fetch is logged and yields an empty Attributes, so getAttributes, createUsers and
     * updateUsers carry on without custom attributes instead of failing.
     */
    private Attributes getCustomAttributes(ConnectionFields connectionFields) {
        Attributes attributes = new Attributes();
        SchemaList schemas;

        try {
            schemas = saasWrapper.getSchemas(connectionFields);
        }
        catch (Exception e) {
            adptLogger.error(new Event().setCode(ApplicationMessage.ERR_UNKNOWN_STATE.getCode()).setMessage("There was an error retrieving custom attribute metadata. " + e.getMessage()));
            return attributes;
        }

        // Keeps only the schemas chosen by the filter built from the connection fields; the filter
        // is built once per call and applied to every schema returned.
        List<SchemaResource> schemaExtensions = schemas.getSchemas().stream()
                .filter(buildSchemaExtensionFilter(connectionFields))
                .collect(Collectors.toList());

        for(SchemaResource schema: schemaExtensions) {
            // Each kept schema is converted to attribute definitions and merged into one
            // collection that callers receive.
            attributes.putAll(ScimSchemaAttributeConverter.convert(schema));
        }

        return attributes;
    }

    /**
     * Chooses which schemas count as extensions: an explicit URN list from the connection fields
     * when one is given, otherwise the default user-extension test from SchemaUtils.
     */
    private Predicate<SchemaResource> buildSchemaExtensionFilter(ConnectionFields connectionFields) {
        // trimToNull turns a missing, empty or whitespace-only value into null, so blank
        // configuration falls through to the default test.
        String schemaExtUrnsValue = StringUtils.trimToNull(connectionFields.get(ConnectionFieldKey.SCHEMA_EXTENSION_URNS.getKey()));
        if(schemaExtUrnsValue != null) {
            // Splits on commas with any surrounding whitespace and on runs of commas. For example,
            // "urn:a , urn:b,,urn:c" yields ["urn:a", "urn:b", "urn:c"]. Schema ids must then
            // equal an entry exactly, with case significant.
            List<String> schemaExtUrns = Arrays.asList(schemaExtUrnsValue.trim().split("\\s*(,\\s*)+"));
            return schema -> schemaExtUrns.contains(schema.getId());
        }

        // With no URN list configured, extensions are recognized by their id through SchemaUtils.
        return schema -> SchemaUtils.isUserSchemaExtension(schema.getId());
    }

    @Override
    public CheckConnectionResponse checkConnection(CheckConnectionRequest request) {
        // The response has no exception when the connection check succeeds; a ServiceException is
        // recorded on it, and other exceptions propagate to the caller.
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.checkConnection"));

        ConnectionFields connectionFields = request.getConnectionFields();
        CheckConnectionResponse response = new CheckConnectionResponse();

        try {
            saasWrapper.checkConnection(connectionFields);
        } catch (ServiceException e) {
            response.addServiceException(e);
        }

        return response;
    }

    @Override
    public GetUsersResponse getUsers(GetUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.getUsers"));
        ConnectionFields connectionFields = request.getConnectionFields();
        // Only the first user in the request is looked up; a request with no users fails here.
        User requestUser = request.getUsers().get(0);
        ResourceUniqueId resourceUniqueId = requestUser.getResourceUniqueId();

        GetUsersResponse response = new GetUsersResponse();

        String secondaryGetAttribute = null;
        ResourceAttributes attributes = requestUser.getResourceAttributes();
        ScimVersion scimVersion = selectedScimVersion(connectionFields);
        // The secondary lookup key defaults to the username label and can be replaced by the
        // unique-user-identifier connection field.
        String uniqueUserIdentifier = ResourceFieldKey.USERNAME.getLabel();
        if (connectionFields != null && connectionFields.containsKey(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey())) {
            uniqueUserIdentifier = connectionFields.get(ConnectionFieldKey.UNIQUE_USER_IDENTIFIER.getKey());
        }

        // The secondary value is read from the request user's attributes under whichever key was
        // chosen above; it stays null when that attribute is absent.
        if (attributes != null && attributes.containsKey(uniqueUserIdentifier)) {
            secondaryGetAttribute = attributes.getValueOf(uniqueUserIdentifier);
        }

        SaasUser user = null;
        String id = null;
        UserAttempt userAttempt = new UserAttempt();
        // The attempt is registered before any lookup, so add404UserToResponse can reach it at
        // index 0 and early returns still carry it.
        response.addUserAttempt(userAttempt);
        if(resourceUniqueId != null) {
            id = resourceUniqueId.getId();
        }
        try {
            boolean attemptSecondaryGet = false;
            // Attempt a get with the SaaS id
            if(id != null && !id.isEmpty()) {
                // Only a not-found result from the id lookup is treated as not found here; service
                // and other resource errors reach the outer catches. Without a secondary value the
                // result is a 404; otherwise the lookup is retried by the unique user identifier.
                try {
                    user = this.saasWrapper.getUserBySaasGuid(connectionFields, requestUser);
                } catch (ResourceNotFoundException e) {
                    if(secondaryGetAttribute == null || secondaryGetAttribute.isEmpty()) {
                        return add404UserToResponse(resourceUniqueId, response);
                    }
                    attemptSecondaryGet = true;
                }
            } else {
                // With no usable SaaS id, the lookup goes straight to the unique user identifier.
                attemptSecondaryGet = true;
            }
            // Attempt a get with the unique user identifier
            if(attemptSecondaryGet) {
                try {
                    // Example: id "abc" is not found but the identifier value "jdoe" exists, so
                    // this second lookup runs. If it also finds nothing, the result is a 404 keyed
                    // by "abc".
                    user = this.saasWrapper.getUserBySecondaryId(connectionFields, requestUser);
                } catch (ResourceNotFoundException e) {
                    // When a unique id was supplied, a miss is reported as the uniform 404 built
                    // from that id; without one, the wrapper's own exception is kept.
                    if(resourceUniqueId != null) {
                        response = add404UserToResponse(resourceUniqueId, response);
                    } else {
                        userAttempt.addResourceException(e); //No unique id, so report the not-found error as is
                    }
                    return response;
                }
            }

            // A null user leaves the attempt without a user and without an exception.
            if(user != null) {
                userAttempt.setUser(user.getCplUser(scimVersion));
            }
        } catch (ServiceException e) {
            response.addServiceException(e);
        } catch (ResourceException e) {
            userAttempt.addResourceException(e);
        }

        return response;
    }

    @Override
    public GetAllUsersResponse getAllUsers(GetAllUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.getAllUsers"));
        ConnectionFields connectionFields = request.getConnectionFields();
        // Page fields go to the wrapper and are also handed to the response, which builds the
        // result page from them.
        PageFields pageFields = request.getPageFields();
        Users users = new Users();
        GetAllUsersResponse response = null;

        try {
            users = this.saasWrapper.getAllUsers(connectionFields, pageFields);
            response = new GetAllUsersResponse(users, pageFields);
        }catch (ServiceException e) {
            // On a service failure the response carries no users, only the exception; other
            // exceptions propagate.
            response = new GetAllUsersResponse();
            response.addServiceException(e);
        }

        return response;
    }

    @Override
    public CreateUsersResponse createUsers(CreateUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.createUsers"));
        ConnectionFields connectionFields = request.getConnectionFields();
        // Creation handles the first user only.
        User requestUser = request.getUsers().get(0);

        CreateUsersResponse response = new CreateUsersResponse();

        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);

        SaasUser user = null;
        ScimVersion scimVersion = selectedScimVersion(connectionFields);
        try {
            // Schema extension attributes are fetched on every create so the wrapper can map
            // extension values; a fetch failure leaves this empty rather than aborting.
            Attributes customAttributes = getCustomAttributes(connectionFields);
            user = this.saasWrapper.createUser(connectionFields, requestUser, customAttributes);
            // The created SaaS user is converted with the SCIM version chosen from the connection
            // fields.
            userAttempt.setUser(user.getCplUser(scimVersion));
        } catch (ServiceException e) {
            response.addServiceException(e);
            // A service failure leaves the attempt without a user and puts the exception on the
            // response.
            return response;
        } catch (ResourceException e) {
            // Resource-level rejections are tied to this user's attempt instead of the whole
            // response.
            userAttempt.addResourceException(e);
        }

        return response;
    }

    @Override
    public UpdateUsersResponse updateUsers(UpdateUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.updateUsers"));
        ConnectionFields connectionFields = request.getConnectionFields();
        User user = request.getUsers().get(0);

        UpdateUsersResponse response = new UpdateUsersResponse();
        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);

        SaasUser saasUser = null;
        ScimVersion scimVersion = selectedScimVersion(connectionFields);

        try {
            // As in createUsers, the custom attributes are fetched again so the wrapper can map
            // extension values during the update.
            Attributes customAttributes = getCustomAttributes(connectionFields);
            saasUser = saasWrapper.updateUser(connectionFields, user, customAttributes);
            // The attempt receives the user as the wrapper returned it after the update, converted
            // with the selected SCIM version.
            userAttempt.setUser(saasUser.getCplUser(scimVersion));
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException e) {
            userAttempt.addResourceException(e);
        }

        return response;
    }

    @Override
    public DeleteUsersResponse deleteUsers(DeleteUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.deleteUsers"));
        ConnectionFields connectionFields = request.getConnectionFields();
        User user = request.getUsers().get(0);

        DeleteUsersResponse response = new DeleteUsersResponse();
        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);

        try {
            // On success the attempt stays empty, since deletion returns nothing; an attempt with
            // no exception means the user was deleted.
            saasWrapper.deleteUser(connectionFields, user);
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException e) {
            userAttempt.addResourceException(e);
        }
        return response;
    }

    @Override
    public GetAllGroupsResponse getAllGroups(GetAllGroupsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.getAllGroups"));
        ConnectionFields connectionFields = request.getConnectionFields();
        Groups groups = null;
        GetAllGroupsResponse response = null;

        try {
            // The same page fields go to the wrapper and to the response, matching getAllUsers.
            groups = this.saasWrapper.getAllGroups(connectionFields, request.getPageFields());
            response = new GetAllGroupsResponse(groups, request.getPageFields());
        }catch (ServiceException e) {
            // On a service failure the response holds only the exception; other exceptions
            // propagate.
            response = new GetAllGroupsResponse();
            response.addServiceException(e);
        }

        return response;
    }

    @Override
    public CreateGroupsResponse createGroups(CreateGroupsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.createGroups"));
        ConnectionFields connectionFields = request.getConnectionFields();
        // Only the first group is created; unlike users, no custom attributes and no SCIM version
        // are involved.
        Group requestGroup = request.getGroups().get(0);
        CreateGroupsResponse response = new CreateGroupsResponse();
        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);
        SaasGroup group = null;

        try {
            group = this.saasWrapper.createGroup(connectionFields, requestGroup);
            // The attempt receives the group as the wrapper returned it after creation.
            groupAttempt.setGroup(group.getCplGroup());
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException e) {
            groupAttempt.addResourceException(e);
        }

        return response;
    }

    @Override
    public GetGroupsResponse getGroups(GetGroupsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.getGroups"));
        ConnectionFields connectionFields = request.getConnectionFields();
        // Only the first group in the request is looked up.
        Group requestGroup = request.getGroups().get(0);
        ResourceUniqueId resourceUniqueId = requestGroup.getResourceUniqueId();

        String secondaryGetAttribute = null;
        ResourceAttributes attributes = requestGroup.getResourceAttributes();

        // The group name attribute, when present, is the value for the secondary lookup.
        if (attributes != null && attributes.containsKey(ResourceFieldKey.GROUP_NAME.getLabel())) {
            secondaryGetAttribute = attributes.getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
        }

        GetGroupsResponse response = new GetGroupsResponse();
        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);
        SaasGroup group = null;
        String id = null;
        if(resourceUniqueId != null) {
            id = resourceUniqueId.getId();
        }

        try {
            boolean attemptSecondaryGet = false;
            // Attempt a get with the SaaS id
            if(id != null && !id.isEmpty()) {
                try {
                    group = this.saasWrapper.getGroupBySaasGuid(connectionFields, requestGroup);
                } catch (ResourceNotFoundException e) {
                    if(secondaryGetAttribute == null || secondaryGetAttribute.isEmpty()) {
                        // A miss by id with no group name gives a 404 whose third argument is
                        // null.
                        return add404GroupToResponse(resourceUniqueId, response, null);
                    }
                    attemptSecondaryGet = true;
                }
            } else {
                // With no usable SaaS id, the lookup goes straight to the group name.
                attemptSecondaryGet = true;
            }
            // Attempt a get with the group name
            if(attemptSecondaryGet) {
                try {
                    // Example: id "g1" is not found but the name "Sales" is set, so this lookup
                    // runs. A second miss yields a 404 for "g1" that also carries "Sales".
                    group = this.saasWrapper.getGroupBySecondaryId(connectionFields, requestGroup);
                } catch (ResourceNotFoundException e) {
                    if(resourceUniqueId != null) {
                        // Here the 404 also carries the group name value that was searched for.
                        response = add404GroupToResponse(resourceUniqueId, response, secondaryGetAttribute);
                    } else {
                        groupAttempt.addResourceException(e); //No unique id, so report the not-found error as is
                    }
                    return response;
                }
            }

            // A null group leaves the attempt without a group and without an exception.
            if(group != null) {
                groupAttempt.setGroup(group.getCplGroup());
            }
        } catch (ServiceException e) {
            response.addServiceException(e);
        } catch (ResourceException e) {
            groupAttempt.addResourceException(e);
        }

        return response;
    }

    @Override
    public UpdateGroupsResponse updateGroups(UpdateGroupsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.updateGroups"));
        ConnectionFields connectionFields = request.getConnectionFields();
        Group group = request.getGroups().get(0);

        UpdateGroupsResponse response = new UpdateGroupsResponse();
        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);

        SaasGroup saasGroup = null;
        try {
            // The attempt receives the group as the wrapper returned it after the update.
            saasGroup = this.saasWrapper.updateGroup(connectionFields, group);
            groupAttempt.setGroup(saasGroup.getCplGroup());
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException e) {
            groupAttempt.addResourceException(e);
        }

        return response;
    }

    @Override
    public DeleteGroupsResponse deleteGroups(DeleteGroupsRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("ScimProvisionerWorker.deleteGroups"));
        ConnectionFields connectionFields = request.getConnectionFields();
        Group group = request.getGroups().get(0);

        DeleteGroupsResponse response = new DeleteGroupsResponse();
        GroupAttempt groupAttempt = new GroupAttempt();
        response.addGroupAttempt(groupAttempt);

        try {
            // As with deleteUsers, an attempt with no exception signals success.
            this.saasWrapper.deleteGroup(connectionFields, group);
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException e) {
            groupAttempt.addResourceException(e);
        }

        return response;
    }

    /**
     * Builds a not-found exception around a User holding only the unique id, with the not-found
     * error code prefixed to the message. It relies on the caller having added the attempt at
     * index 0.
     */
    private GetUsersResponse add404UserToResponse(ResourceUniqueId resourceUniqueId, GetUsersResponse response) {
        ResourceNotFoundException ex = new ResourceNotFoundException(new User(resourceUniqueId), String.format("%s User Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()));
        response.getUserAttempts().get(0).addResourceException(ex);
        return response;
    }

    /**
     * Same as add404UserToResponse for groups; the third argument gets the group name value from
     * the secondary-lookup miss and null from the id miss.
     */
    private GetGroupsResponse add404GroupToResponse(ResourceUniqueId resourceUniqueId, GetGroupsResponse response, String email) {
        ResourceNotFoundException ex = new ResourceNotFoundException(new Group(resourceUniqueId), String.format("%s Group Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()), email);
        response.getGroupAttempts().get(0).addResourceException(ex);
        return response;
    }

    /**
     * Requires non-null connection fields, since containsKey is called on them directly. A
     * present, non-empty version field is parsed by ScimVersion.fromString; a missing or empty one
     * selects SCIM 2.
     */
    private ScimVersion selectedScimVersion(ConnectionFields connectionFields) {
        if(connectionFields.containsKey(ConnectionFieldKey.SCIM_VERSION.getKey()) &&
                !connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey()).isEmpty()) {
            return ScimVersion.fromString(connectionFields.get(ConnectionFieldKey.SCIM_VERSION.getKey()));
        }
        return ScimVersion.TWO; // default to SCIM 2
    }
}
