/*
 * Declares how attribute metadata and profile objects are assembled: buildUserAttributes yields
 * Attributes for a named object, updateAccountsPicklist fills a BaseAttribute from an account
 * picklist, and the build methods turn a User into a ContactProfile or LeadProfile.
 */
package com.teltatec.saas.definition.salesforcecontacts;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsReferenceAttributePicklist;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceException;
import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;
import com.teltatec.io.cpl.salesforce_contacts.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce_contacts.resource.User;
import com.teltatec.saas.wrapper.salesforcecontacts.ContactProfile;
import com.teltatec.saas.wrapper.salesforcecontacts.LeadProfile;

public interface SaasUserBuilder {

	Attributes buildUserAttributes(String object) throws ServiceException;

	void updateAccountsPicklist(BaseAttribute attribute, SalesforceContactsReferenceAttributePicklist picklist);

	ContactProfile buildContact(String contactId, User user) throws ResourceException;

	/**
	 * Takes a field name instead of an id, and unlike buildContact may also throw
	 * ServiceException.
	 */
	ContactProfile buildContactByFilter(String fieldName, User user) throws ResourceException, ServiceException;

	LeadProfile buildLead(String contactId, User user) throws ResourceException;

}
