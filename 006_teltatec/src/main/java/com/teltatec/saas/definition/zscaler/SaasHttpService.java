/*
 * Sends a prepared Apache HttpClient request on behalf of a resource and returns a String; the two
 * methods differ only in their throws clauses, executeFullRequest also declaring ResourceException
 * besides ServiceException.
 */
package com.teltatec.saas.definition.zscaler;

import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.exception.ServiceException;
import com.teltatec.io.cpl.zscaler.resource.Resource;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.client.methods.HttpUriRequest;

public interface SaasHttpService {
    String executeServiceOnlyRequest(final Resource resource, final HttpUriRequest uriRequest) throws ServiceException;

    String executeFullRequest(final Resource resource, final HttpUriRequest uriRequest) throws ServiceException, ResourceException;
}
