/*
 * Runs a prepared HTTP request on behalf of a resource and returns a String result;
 * executeServiceOnlyRequest declares ServiceException alone, while executeFullRequest may also
 * throw ResourceException.
 */
package com.teltatec.saas.definition.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceException;
import com.teltatec.io.cpl.scimprovisioner.resource.Resource;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpUriRequest;

public interface SaasHttpService {
    String executeFullRequest(Resource resource, HttpUriRequest request) throws ServiceException, ResourceException;

    String executeServiceOnlyRequest(Resource resource, HttpUriRequest request) throws ServiceException;
}
