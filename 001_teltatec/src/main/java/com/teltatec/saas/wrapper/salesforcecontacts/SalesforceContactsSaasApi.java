/*
 * Wraps Salesforce contact and lead records behind the SaasUserApi operations. Each operation
 * follows the same path: requestBuilder builds an HttpUriRequest, httpService executes it and
 * returns the response body, and userBuilder turns that body into a profile or attribute metadata.
 * Create and update calls do not trust the write response; they read the record back by its unique
 * id so the returned profile reflects what is stored. The attribute-metadata call also pages
 * through the accounts list and attaches it as a picklist. setSalesforceConnection only forwards
 * the connection to httpService, which reads it when it refreshes an OAuth token.
 */
package com.teltatec.saas.wrapper.salesforcecontacts;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsReferenceAttributePicklist;
import com.teltatec.integrations.provisioner.salesforcecontacts.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforcecontacts.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.salesforcecontacts.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;
import com.teltatec.io.cpl.salesforce_contacts.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce_contacts.metadata.StringAttribute;
import com.teltatec.io.cpl.salesforce_contacts.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce_contacts.request.PageFields;
import com.teltatec.io.cpl.salesforce_contacts.resource.User;
import com.teltatec.saas.definition.salesforcecontacts.SaasHttpService;
import com.teltatec.saas.definition.salesforcecontacts.SaasUser;
import com.teltatec.saas.definition.salesforcecontacts.SaasUserApi;
import com.teltatec.saas.definition.salesforcecontacts.SaasUserBuilder;
import com.teltatec.saas.definition.salesforcecontacts.UserRequestBuilder;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.wrapper.salesforcecontacts.http_service.SalesforceContactsConnection;
import com.teltatec.saas.wrapper.salesforcecontacts.resource_builder.deserialization.DeserializationException;
import com.teltatec.saas.wrapper.salesforcecontacts.resource_builder.deserialization.Deserializer;

public class SalesforceContactsSaasApi implements SaasUserApi {

    /**
     * Turns ConnectionFields plus a record id, attribute set or User into the concrete HTTP
     * request for each operation.
     */
    private final UserRequestBuilder requestBuilder;
    private final SaasHttpService httpService;
    private final SaasUserBuilder userBuilder;
    /**
     * Used only by getAccountsPicklistValues, to merge each accounts page into the picklist
     * object.
     */
    private final Deserializer deserializer;

    public SalesforceContactsSaasApi(
            UserRequestBuilder requestBuilder,
            SaasHttpService httpService,
            SaasUserBuilder userBuilder,
            Deserializer deserializer) {

        this.requestBuilder = requestBuilder;
        this.httpService = httpService;
        this.userBuilder = userBuilder;
        this.deserializer = deserializer;
    }

    @Override
    public ContactProfile getContactBySaasGuid(ConnectionFields connectionFields, User user)
            throws ResourceException, ServiceException {

        // The lookup key is the user's resource unique id. executeFullRequest is used here
        // because, unlike executeServiceOnlyRequest, it may throw ResourceException, so
        // record-level failures reach the caller as declared.
        HttpUriRequest request = requestBuilder.buildGetObjectRequest(connectionFields, user.getResourceUniqueId());
        String userString = httpService.executeFullRequest(user, request, connectionFields);
        return userBuilder.buildContact(userString, user);
    }

    @Override
    public SaasUser getContactBySecondaryId(ConnectionFields connectionFields, User user)
            throws ResourceException, ServiceException {

        // Takes the EMAIL attribute and lower-cases it, so a differently cased address gives the
        // same key. The same get-object builder as the guid lookup receives it, with the email in
        // place of the id.
        String secondaryId = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel()).toLowerCase();
        HttpUriRequest request = requestBuilder.buildGetObjectRequest(connectionFields, secondaryId);
        String userString = httpService.executeFullRequest(user, request, connectionFields);
        return userBuilder.buildContact(userString, user);
    }

    @Override
    public ContactProfile createContact(ConnectionFields connectionFields, User user)
            throws ServiceException, ResourceException {

        HttpUriRequest request = requestBuilder.buildCreateObjectRequest(connectionFields, user.getResourceAttributes());
        String contactString = httpService.executeFullRequest(user, request, connectionFields);
        // Parsing the create response gives a SaasUser whose getCplUser() is handed to the guid
        // lookup. That lookup reads getResourceUniqueId from it, so the create response must parse
        // into a user carrying the new record's id.
        SaasUser saasUser = userBuilder.buildContact(contactString, user);
        //return SaasUser dto to provisionerService
        return getContactBySaasGuid(connectionFields, saasUser.getCplUser());
    }

    @Override
    public ContactProfile updateContact(ConnectionFields connectionFields, User user)
            throws ServiceException, ResourceException {

        HttpUriRequest request = requestBuilder.buildUpdateObjectRequest(connectionFields, user);
        // The update response body is discarded; the profile returned comes from a fresh read that
        // uses the same user's unique id.
        httpService.executeFullRequest(user, request, connectionFields);
        ContactProfile saasUser = getContactBySaasGuid(connectionFields, user);
        return saasUser;
    }

    @Override
    public void deleteObject(ConnectionFields connectionFields, User user)
            throws ServiceException, ResourceException {

        // The same delete request serves contacts and leads, keyed by the resource unique id; the
        // response body is ignored.
        HttpUriRequest request = requestBuilder.buildDeleteObjectRequest(connectionFields, user.getResourceUniqueId());
        httpService.executeFullRequest(user, request, connectionFields);
    }

    @Override
    public LeadProfile getLeadBySaasGuid(ConnectionFields connectionFields, User user)
            throws ResourceException, ServiceException {

        // Same as getContactBySaasGuid, but the body is parsed with buildLead.
        HttpUriRequest request = requestBuilder.buildGetObjectRequest(connectionFields, user.getResourceUniqueId());
        String userString = httpService.executeFullRequest(user, request, connectionFields);
        return userBuilder.buildLead(userString, user);
    }

    @Override
    public SaasUser getLeadBySecondaryId(ConnectionFields connectionFields, User user)
            throws ResourceException, ServiceException {

        // Lower-cases the email just as the contact variant does, so both record types resolve
        // secondary ids the same way.
        String secondaryId = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel()).toLowerCase();
        HttpUriRequest request = requestBuilder.buildGetObjectRequest(connectionFields, secondaryId);
        String userString = httpService.executeFullRequest(user, request, connectionFields);
        return userBuilder.buildLead(userString, user);
    }

    @Override
    public LeadProfile createLead(ConnectionFields connectionFields, User user)
            throws ServiceException, ResourceException {

        // The lead body is parsed only to get the user for the read-back by guid, as in
        // createContact.
        HttpUriRequest request = requestBuilder.buildCreateObjectRequest(connectionFields, user.getResourceAttributes());
        String contactString = httpService.executeFullRequest(user, request, connectionFields);
        SaasUser saasUser = userBuilder.buildLead(contactString, user);
        //return SaasUser dto to provisionerService
        return getLeadBySaasGuid(connectionFields, saasUser.getCplUser());
    }

    @Override
    public LeadProfile updateLead(ConnectionFields connectionFields, User user)
            throws ServiceException, ResourceException {

        // As with contacts, the update result is discarded and the lead is read back by unique id.
        HttpUriRequest request = requestBuilder.buildUpdateObjectRequest(connectionFields, user);
        httpService.executeFullRequest(user, request, connectionFields);
        LeadProfile saasUser = getLeadBySaasGuid(connectionFields, user);
        return saasUser;
    }

    @Override
    public void checkConnection(ConnectionFields connectionFields) throws ServiceException {

        try {
            // The probe queries on "id" only to prove that the connection works; no result is
            // used.
            HttpUriRequest request = requestBuilder.buildGetObjectByQueryRequest(connectionFields, "id");
            // A blank User is enough because the service-only path needs no record context.
            httpService.executeServiceOnlyRequest(new User(), request, connectionFields);
        } catch (ResourceException e) {
            // The check is on the exact class, so a subclass of ResourceNotFoundException would
            // still be rethrown as an unknown state. ServiceExceptions from the request pass
            // through unchanged.
            if (e.getClass() != ResourceNotFoundException.class) //a not-found result is expected for the probe query, everything else is an error
                throw new ServiceUnknownStateException(String.format("%1s Unknown Server state. Message returned: %2s",
                        ApplicationMessage.ERR_UNKNOWN_STATE.getCode(),
                        e.getMessage()));
        }
    }

    @Override
    public void setSalesforceConnection(SalesforceContactsConnection connection) {
        // Stored in httpService, which prefers this connection's client id and secret over the
        // connection fields when refreshing a token.
        httpService.setSalesforceConnection(connection);
    }

    @Override
    public Attributes getAttributeMetadataFromSaas(ConnectionFields connectionFields, User user) throws ServiceException {

        HttpUriRequest attributeMetadataRequest = requestBuilder.buildGetSalesforceObjectAttributeMetadataRequest(connectionFields);
        // Service-only execution: metadata failures are reported as service errors, never as
        // resource errors.
        String userAttributeMetadata = httpService.executeServiceOnlyRequest(user, attributeMetadataRequest, connectionFields);

        Attributes attributes = userBuilder.buildUserAttributes(userAttributeMetadata);

        // Mutates attributes in place, adding the picklist to either the account id or the company
        // attribute, so this must run before attributes is returned.
        getAccountsPicklistValues(connectionFields, user, attributes);

        return attributes;
    }

    public void getAccountsPicklistValues(ConnectionFields connectionFields, User user, Attributes attributes) throws ServiceException {

        // need to call salesforce db and get the finished 'SalesforceContactsReferenceAttributePicklist' object
        // need to return a populated 'accounts' picklist, and update the attribute metadata with it

        //get accounts list, follow the pages...
        PageFields accountsPageFields             = new PageFields();
        // The picklist starts not done so the paging loop makes at least one request.
        SalesforceContactsReferenceAttributePicklist accountsPicklist = new SalesforceContactsReferenceAttributePicklist();
        accountsPicklist.setDone(false);

        HttpUriRequest accountsPicklistRequest;
        String accountPicklistMetadata;

        // One request per page. For example, if the first page returns a next-records URL and the
        // second returns none, the loop makes two requests and then stops.
        while (!accountsPicklist.isDone()) {
            accountsPicklistRequest    = requestBuilder.buildGetAccountsPicklistRequest(connectionFields, accountsPageFields);
            accountPicklistMetadata    = httpService.executeServiceOnlyRequest(user, accountsPicklistRequest, connectionFields);

            try {
                // The picklist built so far goes in as the target and the returned object replaces
                // it, so results from every page end up in the one picklist.
                accountsPicklist = deserializer.deserialize(accountPicklistMetadata, SalesforceContactsReferenceAttributePicklist.class, accountsPicklist);
            } catch (DeserializationException e) {
                throw new ServiceException("There was an exception deserializing Accounts Picklist data.");
            }

            // Storing the URL in accountsPageFields is what makes the next
            // buildGetAccountsPicklistRequest fetch the following page rather than the first one
            // again.
            if (accountsPicklist.getNextRecordsUrl() != null) {
                accountsPageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), accountsPicklist.getNextRecordsUrl());
            } else {
                accountsPicklist.setDone(true); //we have no more next records URLs so we've ended
            }
        }
        // The match ignores case, so "contact" also takes this branch; any other record type, or
        // none, updates the company attribute instead.
        if ("Contact".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.RECORD_TYPE.getKey()))) {
            
            //get account md from attributes

            BaseAttribute accounts = attributes.get(ResourceFieldKey.ACCOUNT_ID.getLabel());
            // If the metadata has no account id attribute, a plain string attribute with that
            // label is created so the picklist still has somewhere to go.
            accounts = (accounts == null) ? new StringAttribute(ResourceFieldKey.ACCOUNT_ID.getLabel()) : accounts;
            userBuilder.updateAccountsPicklist(accounts, accountsPicklist);

            // The put makes a newly created attribute part of the returned metadata; for an
            // existing one it replaces the entry with the same object.
            attributes.put(ResourceFieldKey.ACCOUNT_ID.getLabel(), accounts);

        } else { //recordtype is not 'Contact'
            
            //get company md from attributes

            BaseAttribute companies = attributes.get(ResourceFieldKey.COMPANY.getLabel());
            // Same fallback for the company attribute when the record type is not Contact.
            companies = (companies == null) ? new StringAttribute(ResourceFieldKey.COMPANY.getLabel()) : companies;
            userBuilder.updateAccountsPicklist(companies, accountsPicklist);

            attributes.put(ResourceFieldKey.COMPANY.getLabel(), companies);
        }
    }
}
