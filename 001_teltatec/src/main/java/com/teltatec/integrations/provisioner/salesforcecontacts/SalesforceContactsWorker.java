/*
 * Serves the provisioning worker's requests for Salesforce contacts and leads. Info,
 * connection-profile and attribute-metadata requests are answered from builders, while the
 * connection check and the get, create, update and delete of a single record go through the
 * SaasUserApi wrapper. The record type connection field chooses the path. For attribute metadata,
 * "Lead" selects lead metadata; for record operations, "Contact" selects the contact calls and any
 * other value, including a missing one, falls to the lead calls. Failures are not thrown back to
 * the caller: a ServiceException is added to the response as a whole, and a ResourceException to
 * the single UserAttempt that each record operation adds before calling the wrapper.
 */
package com.teltatec.integrations.provisioner.salesforcecontacts;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.AttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.ConnectionProfilesBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsConnectionProfileBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsContactAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsGroupAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsLeadAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsMembershipAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.salesforcecontacts.CapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.salesforcecontacts.SalesforceContactsCapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.salesforcecontacts.EnhancementBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.salesforcecontacts.SalesforceContactsEnhancementBuilder;
import com.teltatec.integrations.provisioner.metadata.salesforcecontacts.AttributeMetadataBuilder;
import com.teltatec.integrations.provisioner.metadata.salesforcecontacts.ProvisionerInformationBuilder;
import com.teltatec.integrations.provisioner.metadata.salesforcecontacts.SalesforceContactsAttributeMetadataBuilder;
import com.teltatec.integrations.provisioner.metadata.salesforcecontacts.SalesforceContactsProvisionerInformationBuilder;
import com.teltatec.io.cpl.salesforce_contacts.Worker;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceAuthenticationException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceException;
import com.teltatec.io.cpl.salesforce_contacts.metadata.AttributeMetadata;
import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;
import com.teltatec.io.cpl.salesforce_contacts.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ConnectionProfiles;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.salesforce_contacts.request.CheckConnectionRequest;
import com.teltatec.io.cpl.salesforce_contacts.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce_contacts.request.CreateUsersRequest;
import com.teltatec.io.cpl.salesforce_contacts.request.DeleteUsersRequest;
import com.teltatec.io.cpl.salesforce_contacts.request.GetAttributesRequest;
import com.teltatec.io.cpl.salesforce_contacts.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.salesforce_contacts.request.GetInfoRequest;
import com.teltatec.io.cpl.salesforce_contacts.request.GetUsersRequest;
import com.teltatec.io.cpl.salesforce_contacts.request.UpdateUsersRequest;
import com.teltatec.io.cpl.salesforce_contacts.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce_contacts.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce_contacts.resource.User;
import com.teltatec.io.cpl.salesforce_contacts.response.CheckConnectionResponse;
import com.teltatec.io.cpl.salesforce_contacts.response.CreateUsersResponse;
import com.teltatec.io.cpl.salesforce_contacts.response.DeleteUsersResponse;
import com.teltatec.io.cpl.salesforce_contacts.response.GetAttributesResponse;
import com.teltatec.io.cpl.salesforce_contacts.response.GetConnectionProfilesResponse;
import com.teltatec.io.cpl.salesforce_contacts.response.GetInfoResponse;
import com.teltatec.io.cpl.salesforce_contacts.response.GetUsersResponse;
import com.teltatec.io.cpl.salesforce_contacts.response.UpdateUsersResponse;
import com.teltatec.io.cpl.salesforce_contacts.response.UserAttempt;
import com.teltatec.saas.definition.salesforcecontacts.SaasUser;
import com.teltatec.saas.definition.salesforcecontacts.SaasUserApi;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger.Event;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger.LoggerConfiguration;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.provisioner.ProvisioningMessage;
import com.teltatec.saas.wrapper.salesforcecontacts.ContactProfile;
import com.teltatec.saas.wrapper.salesforcecontacts.LeadProfile;
import com.teltatec.saas.wrapper.salesforcecontacts.http_service.SalesforceContactsConnection;

import java.util.Map;

/**
 * Builds the worker's metadata builders and routes the worker requests to the SaasUserApi wrapper.
 */
public class SalesforceContactsWorker extends Worker {

    private final ProvisionerInformationBuilder provisionerInformationBuilder;
    private final ConnectionProfilesBuilder connectionProfilesBuilder;
    /**
     * In the default constructor this builder and the contact one share the capability,
     * enhancement, group and membership builders, and differ only in the record-specific attribute
     * builder passed third.
     */
    private final AttributeMetadataBuilder leadAttributeMetadataBuilder;
    private final AttributeMetadataBuilder contactAttributeMetadataBuilder;
    /**
     * Performs every Salesforce call made by this worker; the default constructor obtains it from
     * SalesforceContactsWorkerFactory.
     */
    private final SaasUserApi saasWrapper;

    /**
     * Configures the logger with the "SSFO" tag; the logger built from it is also handed to the
     * wrapper's HTTP service through the factory.
     */
    private final LoggerConfiguration
            loggerConfiguration = new LoggerConfiguration.LoggerConfigurationBuilder("SSFO").build();
    /**
     * Initialized at declaration, so it already exists when the default constructor passes it to
     * the factory as its last step.
     */
    private final AdptLogger
            adptLogger = new AdptLogger(ProvisioningMessage.class.getName(), loggerConfiguration);

    /**
     * Wires the concrete Salesforce builders and the wrapper. Lead and contact metadata come from
     * two builders that reuse the same shared builder instances.
     */
    public SalesforceContactsWorker() {
        this.provisionerInformationBuilder = new SalesforceContactsProvisionerInformationBuilder();
        this.connectionProfilesBuilder = new SalesforceContactsConnectionProfileBuilder();
        CapabilityBuilder capabilitiesBuilder = new SalesforceContactsCapabilityBuilder();
        EnhancementBuilder enhancementBuilder = new SalesforceContactsEnhancementBuilder();
        AttributeBuilder leadCustomAttributePlusBuilder = new SalesforceContactsLeadAttributeBuilder();
        AttributeBuilder contactCustomAttributePlusBuilder = new SalesforceContactsContactAttributeBuilder();
        AttributeBuilder groupAttributeBuilder = new SalesforceContactsGroupAttributeBuilder();
        AttributeBuilder memshipAttributeBuilder = new SalesforceContactsMembershipAttributeBuilder();
        this.leadAttributeMetadataBuilder
                = new SalesforceContactsAttributeMetadataBuilder(capabilitiesBuilder, enhancementBuilder, leadCustomAttributePlusBuilder, groupAttributeBuilder, memshipAttributeBuilder);
        this.contactAttributeMetadataBuilder
                = new SalesforceContactsAttributeMetadataBuilder(capabilitiesBuilder, enhancementBuilder, contactCustomAttributePlusBuilder, groupAttributeBuilder, memshipAttributeBuilder);
        // The factory gives the wrapper its serializer, validator, HTTP service and deserializer,
        // and hands the logger field on to the HTTP service.
        this.saasWrapper = new SalesforceContactsWorkerFactory().make(adptLogger);
    }

    /**
     * Takes its collaborators directly. The single AttributeMetadataBuilder is stored as both the
     * lead and the contact builder, so getAttributes returns that builder's output whatever the
     * record type.
     */
    public SalesforceContactsWorker(ProvisionerInformationBuilder provisionerInformationBuilder,
                                    ConnectionProfilesBuilder connectionProfilesBuilder,
                                    AttributeMetadataBuilder attributeMetadataBuilder,
                                    SaasUserApi saasWrapper) {
        this.provisionerInformationBuilder = provisionerInformationBuilder;
        this.connectionProfilesBuilder = connectionProfilesBuilder;
        this.leadAttributeMetadataBuilder = attributeMetadataBuilder;
        this.contactAttributeMetadataBuilder = attributeMetadataBuilder;
        this.saasWrapper = saasWrapper;
    }

    /**
     * Creates the "GetInfoResponse" response object to the worker for provisioning
     *
     * @param request
     * @return complete GetInfoResponse object to the Worker for the provisioner
     */
    @Override
    public GetInfoResponse getInfo(GetInfoRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker.getInfo"));
        // The request argument is not read; the response carries only what the builder returns.
        ProvisionerInformation information = provisionerInformationBuilder.build();
        GetInfoResponse response = new GetInfoResponse();
        response.setInformation(information);
        return response;
    }

    /**
     * Creates the "GetConnectionProfilesResponse" response object to the worker for provisioning
     *
     * @param request
     * @return complete GetConnectionProfilesResponse object to the Worker for the provisioner
     */
    @Override
    public GetConnectionProfilesResponse getConnectionProfiles(GetConnectionProfilesRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker.getConnectionProfiles"));
        // As with getInfo, the request is ignored and the builder alone supplies the profiles.
        ConnectionProfiles connectionProfiles = connectionProfilesBuilder.build();
        GetConnectionProfilesResponse response = new GetConnectionProfilesResponse();
        response.setConnectionProfiles(connectionProfiles);
        return response;
    }

    /**
     * Builds the attribute metadata for the configured record type (Lead or Contact) and merges in
     * the attributes read from Salesforce when connection fields are given.
     * @param request
     * @return the attribute metadata response
     */
    @Override
    public GetAttributesResponse getAttributes(GetAttributesRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker.getAttributes"));
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker.getAttributes called at: " + System.currentTimeMillis()));
        GetAttributesResponse response = new GetAttributesResponse();

        ConnectionFields connectionFields = request.getConnectionFields();

        AttributeMetadata attributeMetadata;
        // The match is case-insensitive, so "Lead" and "LEAD" both select lead metadata. A null
        // map, a missing record type or any other value, such as "Contact", yields contact
        // metadata.
        if(connectionFields != null && connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()) != null &&
                "Lead".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))){
            attributeMetadata = this.leadAttributeMetadataBuilder.build();
        }else{
            attributeMetadata = this.contactAttributeMetadataBuilder.build();
        }
        response.setAttributeMetadata(attributeMetadata);

        // The guard means the per-attribute loop and its string building run only when debug
        // logging is enabled.
        if (adptLogger.isDebugEnabled()){
            adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker core object attributes count: " + attributeMetadata.getUserAttributes().size()));
            for (Map.Entry<String, BaseAttribute> attribute : attributeMetadata.getUserAttributes().entrySet()) {
                adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker core object attribute: " + attribute.getKey() + "of type " + attribute.getValue().getAttributeType().toString()));
            }
        }

        // Salesforce is queried only when connection fields are present. With a null or empty map,
        // the response holds just the core metadata set above.
        if (connectionFields != null && connectionFields.size() > 0) {

            try {

                // Fetches the attributes from the service through the wrapper, passing a new empty
                // User together with the connection fields.
                Attributes autogenAttributes = saasWrapper.getAttributeMetadataFromSaas(connectionFields, new User());

                // The merge runs only when the fetch succeeds. If the wrapper throws, the
                // exception is recorded on the response and the core metadata is returned without
                // the fetched attributes.
                finalizeAttributeList(attributeMetadata.getUserAttributes(), autogenAttributes);

            } catch (ServiceException e) {
                response.addServiceException(e);
            }

            response.setAttributeMetadata(attributeMetadata);
            adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker.getAttributes ended at: " + System.currentTimeMillis()));
        }

        return response;
    }

    /**
     * Checks the given connection fields against Salesforce
     *
     * @param request
     * @return CheckConnectionResponse object
     */
    @Override
    public CheckConnectionResponse checkConnection(CheckConnectionRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker.checkConnection"));

        ConnectionFields connectionFields = request.getConnectionFields();

        CheckConnectionResponse response = new CheckConnectionResponse();
        // A null or empty map is rejected here without contacting Salesforce.
        if(connectionFields == null || connectionFields.size() == 0) {
            // %1s pads the error code to a minimum width of one, so the message reads as the code
            // followed by the text. The failure is reported inside the response rather than
            // thrown.
            response.addServiceException(new ServiceAuthenticationException(String.format("%1s No connection fields to access Salesforce.", ApplicationMessage.ERR_BAD_REQUEST.getCode())));
        } else {
            try {
                // A normal return leaves the response without service exceptions, which is how a
                // successful check is reported.
                saasWrapper.checkConnection(connectionFields);
            } catch (ServiceException e) {
                response.addServiceException(e);
            }
        }
        return response;
    }

    /**
     * Reception location of the calls from the worker to get a User, by id or else by email
     *
     * @param request
     * @return a response object to the worker
     */
    @Override
    public GetUsersResponse getUsers(GetUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker.getUsers"));

        ConnectionFields connectionFields = request.getConnectionFields();
        // Only the first user in the request is looked up; any further users are not read.
        User requestUser = request.getUsers().get(0);
        ResourceUniqueId resourceUniqueId = requestUser.getResourceUniqueId();
        GetUsersResponse response = new GetUsersResponse();

        // When the email attribute is present, it is the fallback key used if there is no id or
        // the id lookup finds nothing.
        String secondaryGetAttribute = null;
        ResourceAttributes attributes = requestUser.getResourceAttributes();
        if (attributes != null && attributes.containsKey(ResourceFieldKey.EMAIL.getLabel())) {
            secondaryGetAttribute = attributes.getValueOf(ResourceFieldKey.EMAIL.getLabel());
        }

        ContactProfile contact = null;
        LeadProfile lead = null;
        String id = null;
        UserAttempt userAttempt = new UserAttempt();
        // The attempt is attached before any lookup, because add404UserToResponse reads attempt 0
        // and the catch blocks record exceptions on this same object.
        response.addUserAttempt(userAttempt);
        if(resourceUniqueId != null) {
            id = resourceUniqueId.getId();
        }
        try {

            Boolean attemptSecondaryGet = false;

            // The id lookup comes first. With id "abc" and a not-found result, a request that also
            // carries an email falls through to the email lookup, while one without an email ends
            // here with a not-found exception on the attempt.
            if (id != null && !id.isEmpty()) {
                try{
                    // Only "Contact", in any case, takes the contact path; any other record type,
                    // including a missing one, is treated as a lead.
                    if("Contact".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))){
                        contact = (ContactProfile)saasWrapper.getContactBySaasGuid(connectionFields, requestUser);
                    }else{
                        lead = (LeadProfile) saasWrapper.getLeadBySaasGuid(connectionFields, requestUser);
                    }
                }catch (ResourceNotFoundException e){
                    if(secondaryGetAttribute == null || secondaryGetAttribute.isEmpty()){
                        return add404UserToResponse(resourceUniqueId, response);
                    }else{
                        attemptSecondaryGet = true;
                    }
                }
            } else {
                // There is no usable id, so the email is the only remaining way to find the
                // record.
                attemptSecondaryGet = true;
            }
            if (attemptSecondaryGet) {
                // With neither an id nor an email, a not-found exception is recorded, built from
                // the request's unique id, which may be null.
                if (secondaryGetAttribute == null || secondaryGetAttribute.isEmpty()) {
                    response = add404UserToResponse(resourceUniqueId, response);
                    return response;
                } else {
                    try{
                        if("Contact".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))){
                            contact = (ContactProfile)saasWrapper.getContactBySecondaryId(connectionFields, requestUser);
                            // The unique id of the record found by email is copied onto the
                            // request user.
                            requestUser.setResourceUniqueId(contact.getCplUser().getResourceUniqueId());
                        }else{
                            lead = (LeadProfile) saasWrapper.getLeadBySecondaryId(connectionFields, requestUser);
                            requestUser.setResourceUniqueId(lead.getCplUser().getResourceUniqueId());
                        }
                    }catch(ResourceNotFoundException e){
                        // If the request had an id, the email miss is reported with the generic
                        // not-found exception for that id; otherwise the wrapper's own exception
                        // is recorded as it is.
                        if(resourceUniqueId != null) {
                            response = add404UserToResponse(resourceUniqueId, response);
                            return response;
                        }else{
                            userAttempt.addResourceException(e);
                            return response;
                        }
                    }
                }
            }
            // At most one of contact and lead is non-null, because both lookups branch on the same
            // record type test, so only one setUser can run.
            if (contact != null) {
                userAttempt.setUser(contact.getCplUser());
            }if (lead != null) {
                userAttempt.setUser(lead.getCplUser());
            }
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException e) {
            userAttempt.addResourceException(e);
        }

        return response;
    }

    /**
     * Reception location of the calls from the worker to create a User
     *
     * @param request
     * @return a response object to the worker
     */
    @Override
    public CreateUsersResponse createUsers(CreateUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker.createUsers"));
        ConnectionFields connectionFields = request.getConnectionFields();
        // As in getUsers, only the first user of the request is created.
        User requestUser = request.getUsers().get(0);
        CreateUsersResponse response = new CreateUsersResponse();
        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);
        SaasUser user = null;
        try {
            adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker.createUsers Entering create contact/lead"));
            // The same routing applies: only "Contact" creates a contact, and every other record
            // type value creates a lead.
            if("Contact".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))){
                user = saasWrapper.createContact(connectionFields, requestUser);
            }else{
                user = saasWrapper.createLead(connectionFields, requestUser);
            }
            // A service error returns before the trailing debug log, while a resource error still
            // reaches it, leaving the attempt without a user.
            userAttempt.setUser(user.getCplUser());
        } catch (ServiceException e) {
            response.addServiceException(e);
            return response;
        } catch (ResourceException e) {
            userAttempt.addResourceException(e);
        }
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker.createUsers Returning the Response"));
        return response;
    }

    /**
     * Reception location of the calls from the worker to update a User
     *
     * @param request
     * @return a response object to the worker
     */
    @Override
    public UpdateUsersResponse updateUsers(UpdateUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker.updateUsers"));
        ConnectionFields connectionFields = request.getConnectionFields();
        User user = request.getUsers().get(0);
        UpdateUsersResponse response = new UpdateUsersResponse();
        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);
        ResourceUniqueId userId = user.getResourceUniqueId();
        // The update is sent only when the id is non-empty. Otherwise a ResourceException is
        // recorded on the attempt and Salesforce is not contacted.
        if(userId != null && userId.getId() != null && !userId.getId().isEmpty()) {
            ContactProfile saasContact = null;
            LeadProfile saasLead = null;
            try {
                if("Contact".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))){
                    saasContact = saasWrapper.updateContact(connectionFields, user);
                    userAttempt.setUser(saasContact.getCplUser());
                }else{
                    // A lead update returns a LeadProfile; as in the other operations, any record
                    // type other than "Contact" takes this branch.
                    saasLead = saasWrapper.updateLead(connectionFields, user);
                    userAttempt.setUser(saasLead.getCplUser());
                }
            } catch (ServiceException e) {
                // Unlike getUsers and createUsers there is no early return, but the outcome is the
                // same: the method returns the response next.
                response.addServiceException(e);
            } catch (ResourceException e) {
                userAttempt.addResourceException(e);
            }
        }else{
            ResourceException re = new ResourceException(user, "Contact/Lead Id is null or empty on update request.");
            userAttempt.addResourceException(re);
        }

        return response;
    }

    /**
     * Reception location of the calls from the worker to delete a User
     *
     * @param request
     * @return a response object to the worker
     */
    @Override
    public DeleteUsersResponse deleteUsers(DeleteUsersRequest request) {
        adptLogger.debug(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("SalesforceContactsWorker.deleteUsers"));
        ConnectionFields connectionFields = request.getConnectionFields();
        User user = request.getUsers().get(0);
        DeleteUsersResponse response = new DeleteUsersResponse();
        UserAttempt userAttempt = new UserAttempt();
        response.addUserAttempt(userAttempt);
        ResourceUniqueId userId = user.getResourceUniqueId();
        // Deletion needs a non-empty id, as update does. deleteObject is called the same way for
        // contacts and leads, and the record type is not checked here.
        if(userId != null && userId.getId() != null && !userId.getId().isEmpty()) {
            try {
                saasWrapper.deleteObject(connectionFields, user);
            } catch (ServiceException e) {
                response.addServiceException(e);
            } catch (ResourceException e) {
                userAttempt.addResourceException(e);
            }
        }else{
            ResourceException re = new ResourceException(user, "Contact/Lead Id is null or empty on delete request.");
            userAttempt.addResourceException(re);
        }
        return response;
    }

    /**
     * Replaces the connection used by the wrapper. The call does nothing when the wrapper is null,
     * which only the injecting constructor can produce.
     */
    public void setSalesforceConnection(SalesforceContactsConnection connection){
        if(this.saasWrapper != null){
            this.saasWrapper.setSalesforceConnection(connection);
        }
    }

    /**
     * Records a not-found exception, with a message starting with the error code, on the first
     * user attempt, relying on getUsers having already added that attempt. It returns the same
     * response so callers can return it directly.
     */
    private GetUsersResponse add404UserToResponse(ResourceUniqueId resourceUniqueId, GetUsersResponse response){
        ResourceNotFoundException ex = new ResourceNotFoundException(new User(resourceUniqueId),
                String.format("%s Contact/Lead Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()));
        response.getUserAttempts().get(0).addResourceException(ex);
        return response;
    }

    /**
     * Adds each Salesforce attribute missing from the core list. For a name already present, it
     * keeps the core attribute but takes the Salesforce picklist values. Example: core {Email,
     * Status} merged with Salesforce {Status, Region__c} ends as Email, Status with the Salesforce
     * picklist, and Region__c.
     */
    private void finalizeAttributeList(Attributes coreAttributes, Attributes autogenAttributes){
        for (Map.Entry<String, BaseAttribute> autogenAttribute : autogenAttributes.entrySet()) {
            if(!coreAttributes.containsKey(autogenAttribute.getKey())){
                coreAttributes.add(autogenAttribute.getValue());
            }else if(coreAttributes.containsKey(autogenAttribute.getKey())) {
                BaseAttribute coreAttribute = coreAttributes.get(autogenAttribute.getKey());
                coreAttribute.setPicklistValues(autogenAttribute.getValue().getPicklistValues());
            }
        }
    }
}
