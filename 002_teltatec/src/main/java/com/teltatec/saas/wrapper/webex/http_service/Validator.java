/*
 * Checks an HTTP response against a resource and returns the string that WebExHttpService hands
 * back as the request's body.
 */
package com.teltatec.saas.wrapper.webex.http_service;

import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ServiceException;
import com.teltatec.io.cpl.webex.resource.Resource;

import org.shaded.webex.apache.HttpResponse;

public interface Validator {

    /**
     * Unlike the service-only check, this one may also raise ResourceException for the resource
     * itself.
     */
    String validateFullRequest(Resource resource, HttpResponse response) throws ServiceException, ResourceException;

    String validateServiceRequest(Resource resource, HttpResponse response) throws ServiceException;

}
