/*
 * Declares the operations run against contacts and leads, each given ConnectionFields and a User:
 * create, look up by SaasGuid or by secondary id, update and delete, plus a connection check and
 * an attribute metadata fetch. Creates and lookups return SaasUser, while updates return
 * ContactProfile or LeadProfile. The SalesforceContactsConnection is supplied through a setter
 * rather than as an argument.
 */
package com.teltatec.saas.definition.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceException;
import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;
import com.teltatec.io.cpl.salesforce_contacts.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce_contacts.resource.User;
import com.teltatec.saas.wrapper.salesforcecontacts.ContactProfile;
import com.teltatec.saas.wrapper.salesforcecontacts.LeadProfile;
import com.teltatec.saas.wrapper.salesforcecontacts.http_service.SalesforceContactsConnection;

public interface SaasUserApi {

	/**
	 * Takes no User and declares only ServiceException.
	 */
	void checkConnection(ConnectionFields fields) throws ServiceException;

	SaasUser createContact(ConnectionFields fields, User user) throws ServiceException, ResourceException;

	SaasUser getContactBySaasGuid(ConnectionFields fields, User user) throws ServiceException, ResourceException;

	SaasUser getContactBySecondaryId(ConnectionFields fields, User user) throws ServiceException, ResourceException;

	ContactProfile updateContact(ConnectionFields fields, User user) throws ServiceException, ResourceException;

	SaasUser createLead(ConnectionFields fields, User user) throws ServiceException, ResourceException;

	SaasUser getLeadBySaasGuid(ConnectionFields fields, User user) throws ServiceException, ResourceException;

	SaasUser getLeadBySecondaryId(ConnectionFields fields, User user) throws ServiceException, ResourceException;

	LeadProfile updateLead(ConnectionFields fields, User user) throws ServiceException, ResourceException;

	/**
	 * A single delete serves both contacts and leads.
	 */
	void deleteObject(ConnectionFields fields, User user) throws ServiceException, ResourceException;

	Attributes getAttributeMetadataFromSaas(ConnectionFields fields, User user) throws ServiceException;

	void setSalesforceConnection(SalesforceContactsConnection salesforceConnection);

}
