/*
 * Checks an HTTP response for a resource by returning normally or throwing; the full check may
 * also raise ResourceException, while the service check declares only ServiceException.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.http_service;

import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceException;
import com.teltatec.io.cpl.scimprovisioner.resource.Resource;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.HttpResponse;

public interface Validator {

    public void validateFullRequest(Resource resource, HttpResponse response) throws ServiceException, ResourceException;

    public void validateServiceRequest(Resource resource, HttpResponse response) throws ServiceException;
}
