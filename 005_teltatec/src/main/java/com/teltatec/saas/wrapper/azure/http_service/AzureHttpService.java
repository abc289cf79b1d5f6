/*
 * Both execute methods follow one path: send through the client, let the validator check the
 * status, read the body, and close the response in finally whatever happened. They differ only in
 * which validator method runs, so only executeFullRequest can raise ResourceException.
 */
package com.teltatec.saas.wrapper.azure.http_service;

import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.azure.resource.Resource;
import com.teltatec.saas.definition.azure.SaasHttpService;

import java.io.IOException;

import org.shaded.azure.apache.http.HttpEntity;
import org.shaded.azure.apache.http.HttpResponse;
import org.shaded.azure.apache.http.client.HttpClient;
import org.shaded.azure.apache.http.client.methods.HttpUriRequest;
import org.shaded.azure.apache.http.client.utils.HttpClientUtils;
import org.shaded.azure.apache.http.impl.client.HttpClients;
import org.shaded.azure.apache.http.util.EntityUtils;

/**
 * Sends requests to the Azure service over one client, which keeps its connections for the next
 * request. Each response's body is consumed before returning, which hands its connection back to
 * the client; the body is read only after the validator accepted the status.
 */
public class AzureHttpService implements SaasHttpService {

    private final Validator validator;
    private final HttpClient httpClient;

    public AzureHttpService(Validator validator) {
        this(validator, HttpClients.createDefault());
    }

    public AzureHttpService(Validator validator, HttpClient httpClient) {
        this.validator = validator;
        this.httpClient = httpClient;
    }

    @Override
    public String executeFullRequest(Resource resource, HttpUriRequest request) throws ServiceException, ResourceException {
        // Starts as null so the finally block still runs when execute itself throws; closeQuietly
        // accepts a null response.
        HttpResponse response = null;
        try {
            response = httpClient.execute(request);
            validator.validateFullRequest(resource, response);
            return body(response.getEntity());
        } catch (IOException e) {
            throw unavailable(request, e);
        } finally {
            HttpClientUtils.closeQuietly(response);
        }
    }

    @Override
    public String executeServiceOnlyRequest(Resource resource, HttpUriRequest request) throws ServiceException {
        HttpResponse response = null;
        try {
            response = httpClient.execute(request);
            validator.validateServiceRequest(resource, response);
            return body(response.getEntity());
        } catch (IOException e) {
            throw unavailable(request, e);
        } finally {
            HttpClientUtils.closeQuietly(response);
        }
    }

    /**
     * Returns "" when the response carries no entity.
     */
    private String body(HttpEntity entity) throws IOException {
        // EntityUtils.toString decodes with the charset named in the Content-Type header, or
        // ISO-8859-1 when it names none.
        return entity == null ? "" : EntityUtils.toString(entity);
    }

    private ServiceUnavailableException unavailable(HttpUriRequest request, IOException e) {
        return new ServiceUnavailableException("There was a problem with the HTTP request " + request.getMethod()
                + " " + request.getURI().getPath() + " sent to Azure: " + e.getMessage());
    }
}
