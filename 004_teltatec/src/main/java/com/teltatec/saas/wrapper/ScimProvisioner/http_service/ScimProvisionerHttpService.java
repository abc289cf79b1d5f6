/*
 * Sends one HTTP request per call to the provisioning service and returns the response body as a
 * string, or an empty string when the response has no entity. Each call builds a fresh client from
 * the injected factory, executes the request, and hands the response to the injected Validator
 * before any body is read. Entity, response and client are then released in a finally block. The
 * two public methods differ only in which validator check they run. I/O failures during execution
 * or body reading become ServiceUnavailableException.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.http_service;

import com.teltatec.integrations.provisioner.ScimProvisioner.ApplicationMessage;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.scimprovisioner.resource.Resource;
import com.teltatec.saas.definition.ScimProvisioner.SaasHttpService;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.HttpEntity;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.CloseableHttpResponse;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.impl.client.CloseableHttpClient;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.util.EntityUtils;

import java.io.IOException;

public class ScimProvisionerHttpService implements SaasHttpService {
    
    private final Validator validator;
    private HttpClientFactory clientFactory;
    
    public ScimProvisionerHttpService(Validator validator, HttpClientFactory clientFactory) {
    	this.validator = validator;
    	this.clientFactory = clientFactory;
    }

	@Override
	public String executeFullRequest(Resource resource, HttpUriRequest request) throws ServiceException, ResourceException {
        // A new client is built and closed on every call, so no connection state is shared between
        // requests.
        CloseableHttpClient httpClient = clientFactory.buildClient();
        CloseableHttpResponse response = null;
        HttpEntity entity = null;
        // Stays empty when the response carries no entity, and that empty string is what the
        // caller receives.
        String body = "";
        
        try {
            response = httpClient.execute(request);
            // Runs before the body is read; a non-success status throws here, leaving entity null
            // so the cleanup only closes the response and the client.
            validator.validateFullRequest(resource, response);
            entity = response.getEntity();
            
            if (entity != null) {
                body = EntityUtils.toString(entity);
            }
            
        } catch (IOException e) {
            // Covers failures from execute and from reading the entity; the message keeps the I/O
            // exception's text after the error code.
            throw new ServiceUnavailableException(String.format("%1s There was a problem with the HTTP Request sent to ScimProvisioner, ScimProvisioner responsed with the message: %2s",
                                                                ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                                                                e.getMessage()));
        } finally {
            // Runs on every path; an exception thrown here replaces any exception already leaving
            // the try block, per Java's finally rules.
            tidyUpHttpClient(httpClient, response, entity);
        }
		return body;
	}

	@Override
	public String executeServiceOnlyRequest(Resource resource, HttpUriRequest request) throws ServiceException {
        CloseableHttpClient httpClient = clientFactory.buildClient();
        CloseableHttpResponse response = null;
        HttpEntity entity = null;
        String body = "";
        
        try {
            response = httpClient.execute(request);
            // Uses the service-level check, which declares only ServiceException, instead of the
            // full check used above.
            validator.validateServiceRequest(resource, response);
            entity = response.getEntity();
            
            if (entity != null) {
                body = EntityUtils.toString(entity);
            }
            
        } catch (IOException e) {
            throw new ServiceUnavailableException(String.format("%1s There was a problem with the HTTP Request sent to ScimProvisioner, ScimProvisioner responsed with the message: %2s",
                                                                ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                                                                e.getMessage()));
        } finally {
            tidyUpHttpClient(httpClient, response, entity);
        }
        return body;
	}

	/**
	 * Releases resources in the order entity, response, client; consuming the entity first drains
	 * any unread content before the response is closed.
	 */
	private void tidyUpHttpClient(CloseableHttpClient httpClient, CloseableHttpResponse response, HttpEntity entity) throws ServiceUnavailableException {
		if (entity != null) {
            EntityUtils.consumeQuietly(entity);
        }

        if (response != null) {
            try {
                response.close();
            } catch (IOException e) {
                // If the response cannot be closed, the client is still closed before the error is
                // raised, and a client close failure is ignored so the response error is the one
                // thrown.
                if (httpClient != null) {
                    try {
                        httpClient.close();
                    } catch (IOException ignored) {
                        // The response close failure is the one reported.
                    }
                }
                throw new ServiceUnavailableException(String.format("%1s here was a problem closing the ScimProvisioner http response: %2s",
                                                                    ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                                                                    e.getMessage()));
            }
        }

        // Reached only when the response was null or closed without error.
        if (httpClient != null) {
            try {
                httpClient.close();
            } catch (IOException e) {
                throw new ServiceUnavailableException(String.format("%1s There was a problem closing the http client: %2s",
                                                                    ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                                                                    e.getMessage()));
            }
        }		
	}
}
