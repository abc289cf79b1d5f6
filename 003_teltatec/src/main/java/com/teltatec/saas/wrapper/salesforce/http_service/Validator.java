/*
 * Checks an HTTP response received for a resource; the two methods differ only in which failures
 * they may report.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.resource.Resource;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.HttpResponse;

public interface Validator {

    /**
     * May throw ServiceException or ResourceException, the latter for faults tied to the given
     * resource.
     */
    void validateFullRequest(Resource resource, HttpResponse response) throws ServiceException, ResourceException;

    /**
     * Declares only ServiceException, so callers have no resource-level error to handle.
     */
    void validateServiceRequest(Resource resource, HttpResponse response) throws ServiceException;
}
