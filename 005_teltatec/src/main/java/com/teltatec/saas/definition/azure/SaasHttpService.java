package com.teltatec.saas.definition.azure;

import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.resource.Resource;

import org.shaded.azure.apache.http.client.methods.HttpUriRequest;

/**
 * Executes HTTP requests against the Azure service
 */
public interface SaasHttpService {

    /**
     * Executes a request and returns the full response
     *
     * @param requestToExecute The request to be executed along with the used resource
     * @return JSON response return for the given request
     * @throws ServiceException
     */
    String executeFullRequest(Resource resource, HttpUriRequest requestToExecute) throws ServiceException, ResourceException;

    /**
     * Executes a request and doesn't parse the response in any form
     *
     * @param requestToExecute The request to be executed along with the used resource
     * @return JSON response return for the given request
     * @throws ServiceException
     */
    String executeServiceOnlyRequest(Resource resource, HttpUriRequest requestToExecute) throws ServiceException;

}
