/*
 * Declares how a built HttpUriRequest for a Resource is executed with ConnectionFields and
 * returned as a String, plus a setter and getter for the SalesforceConnection.
 */
package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.resource.Resource;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceConnection;

public interface SaasHttpService {

    /**
     * Declares both ServiceException and ResourceException, so callers must handle resource errors
     * too.
     */
    String executeFullRequest(Resource resource, HttpUriRequest request, ConnectionFields connectionFields) throws ServiceException, ResourceException;

    /**
     * Declares only ServiceException, so callers need not handle ResourceException.
     */
    String executeServiceOnlyRequest(Resource resource, HttpUriRequest request, ConnectionFields connectionFields) throws ServiceException;

    void setSalesforceConnection(SalesforceConnection salesforceConnection);

    SalesforceConnection getSalesforceConnection();

}
