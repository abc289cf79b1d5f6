/*
 * Checks an HTTP response for a resource, using the Azure exception types for failures.
 */
package com.teltatec.saas.wrapper.azure.http_service;

import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.resource.Resource;

import org.shaded.azure.apache.http.HttpResponse;

public interface Validator {

    /**
     * Can report either a service failure or a fault tied to the given resource.
     */
    void validateFullRequest(Resource resource, HttpResponse response) throws ServiceException, ResourceException;

    /**
     * Reports only service failures through ServiceException.
     */
    void validateServiceRequest(Resource resource, HttpResponse response) throws ServiceException;
}
