/*
 * Contract for checking a Salesforce HTTP response against the resource it concerns: both methods
 * signal failure by throwing. validateFullRequest may also throw resource exceptions, while
 * validateServiceRequest declares only service exceptions.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.http_service;

import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceException;
import com.teltatec.io.cpl.salesforce_contacts.resource.Resource;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.HttpResponse;

public interface Validator {

    void validateFullRequest(Resource resource, HttpResponse response) throws ServiceException, ResourceException;

    void validateServiceRequest(Resource resource, HttpResponse response) throws ServiceException;
}
