/*
 * Sends a prepared HTTP request to WebEx and returns the body string that the Validator extracts
 * from the response. Both execute methods take the same path: build a client from the factory,
 * execute the request, pass the response to the validator, then close the response and client in a
 * finally block through tidyUpHttpClient. They differ only in which validator check runs.
 * Transport IOExceptions become ServiceUnavailableException. Calls share no state beyond the two
 * injected collaborators.
 */
package com.teltatec.saas.wrapper.webex.http_service;

import com.teltatec.integrations.provisioner.webex.ApplicationMessage;
import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ServiceException;
import com.teltatec.io.cpl.webex.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.webex.resource.Resource;
import com.teltatec.saas.definition.webex.SaasHttpService;

import java.io.IOException;

import org.shaded.webex.apache.HttpEntity;
import org.shaded.webex.apache.client.methods.CloseableHttpResponse;
import org.shaded.webex.apache.client.methods.HttpUriRequest;
import org.shaded.webex.apache.impl.client.CloseableHttpClient;
import org.shaded.webex.apache.util.EntityUtils;

public class WebExHttpService implements SaasHttpService {

    /**
     * Decides whether a response is acceptable and extracts the body string that both execute
     * methods return.
     */
    private final Validator validator;
    private HttpClientFactory clientFactory;

    /**
     * Constructor.
     * @param validator - the validator.
     * @param clientFactory - the clientfactory, usually the real factory, but mockable for tests.
     */
    public WebExHttpService(Validator validator, HttpClientFactory clientFactory) {
        this.validator = validator;
        this.clientFactory = clientFactory;
    }

    @Override
    public String executeFullRequest(Resource resource, HttpUriRequest request) throws ServiceException, ResourceException {
        // A new client is built on every call and closed in the finally block, so no client is
        // reused across requests.
        CloseableHttpClient httpClient = clientFactory.buildClient();
        CloseableHttpResponse response = null;
        HttpEntity entity = null;
        String body = "";

        try {
            response = httpClient.execute(request);
            // Validator exceptions propagate unchanged; the catch below only wraps IOException
            // thrown by execute.
            body = validator.validateFullRequest(resource, response);
        } catch (IOException e) {
            // %1s and %2s are plain string conversions with minimum widths 1 and 2, so the
            // arguments fill them in order: the error code first, then the IOException message,
            // and a null message prints as null.
            throw new ServiceUnavailableException(String.format("%1s There was a problem with the HTTP Request sent to WebEx, WebEx responsed with the message: %2s",
                    ApplicationMessage.ERR_SERVER_ERROR.getCode(), e.getMessage()));
        } finally {
            // If tidying throws, that exception replaces any exception already leaving the try
            // block.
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
            // Same flow as executeFullRequest, but the service-level check can raise only
            // ServiceException.
            body = validator.validateServiceRequest(resource, response);
        } catch (IOException e) {
            throw new ServiceUnavailableException(String.format("%1s There was a problem with the HTTP Request sent to WebEx, WebEx responsed with the message: %2s",
                    ApplicationMessage.ERR_SERVER_ERROR.getCode(), e.getMessage()));
        } finally {
            tidyUpHttpClient(httpClient, response, entity);
        }

        return body;
    }


    /**
     * Tidy's up the Apache httpClient, entity and response.
     *
     * @param httpClient the http client to tidy.
     * @param response   the response to check.
     * @param entity     the entity to consume.
     * @throws ServiceUnavailableException the exception we can throw if there is a problem tidying
     */
    private void tidyUpHttpClient(CloseableHttpClient httpClient, CloseableHttpResponse response, HttpEntity entity)
            throws ServiceUnavailableException {
        if (entity != null) {
            EntityUtils.consumeQuietly(entity);
        }

        // Closing the response first releases its connection before the client itself is shut
        // down.
        if (response != null) {
            try {
                response.close();
            } catch (IOException e) {
                // The client is closed here because the throw below skips the client close that
                // follows.
                if (httpClient != null) {
                    try {
                        httpClient.close();
                    } catch (IOException ignored) {
                        // The response close failure is the one reported.
                    }
                }
                throw new ServiceUnavailableException(String.format("%1s here was a problem closing the WebEx http response: %2s",
                        ApplicationMessage.ERR_SERVER_ERROR.getCode(), e.getMessage()));
            }
        }
        // Reached when there was no response or the response closed without error.
        if (httpClient != null) {
            try {
                httpClient.close();
            } catch (IOException e) {
                throw new ServiceUnavailableException(String.format("%1s There was a problem closing the http client: %2s",
                        ApplicationMessage.ERR_SERVER_ERROR.getCode(), e.getMessage()));
            }
        }
    }

}
