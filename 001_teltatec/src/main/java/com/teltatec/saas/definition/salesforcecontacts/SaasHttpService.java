/*
 * Contract for sending a prepared Apache HttpUriRequest for a Resource with given ConnectionFields
 * and getting a String back. executeFullRequest may raise both ServiceException and
 * ResourceException, while executeServiceOnlyRequest declares only ServiceException. The
 * SalesforceContactsConnection used is held through the setter and getter pair.
 */
package com.teltatec.saas.definition.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceException;
import com.teltatec.io.cpl.salesforce_contacts.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce_contacts.resource.Resource;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.wrapper.salesforcecontacts.http_service.SalesforceContactsConnection;

public interface SaasHttpService {

	String executeFullRequest(Resource resource, HttpUriRequest request, ConnectionFields fields) throws ServiceException, ResourceException;

	String executeServiceOnlyRequest(Resource resource, HttpUriRequest request, ConnectionFields fields) throws ServiceException;

	void setSalesforceConnection(SalesforceContactsConnection salesforceConnection);

	SalesforceContactsConnection getSalesforceConnection();

}
