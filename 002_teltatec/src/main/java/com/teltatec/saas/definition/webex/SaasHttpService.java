/*
 * Contract for running a prepared HTTP request on behalf of a resource and returning the response
 * body as a string.
 */
package com.teltatec.saas.definition.webex;

import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ServiceException;
import com.teltatec.io.cpl.webex.resource.Resource;

import org.shaded.webex.apache.client.methods.HttpUriRequest;

public interface SaasHttpService {

  /**
   * WebExSaasApi uses this variant for calls about a single user, where both service errors and
   * resource errors can arise.
   */
  String executeFullRequest(Resource resource, HttpUriRequest request)
      throws ServiceException, ResourceException;

  /**
   * Can throw only ServiceException, so callers such as the listing and the connection check need
   * not handle resource errors.
   */
  String executeServiceOnlyRequest(Resource resource, HttpUriRequest request)
      throws ServiceException;
}
