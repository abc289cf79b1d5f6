/*
 * Sends one prepared request and returns the response body as text once the validator has accepted
 * the status. Each call opens a client built from system properties, executes the request,
 * validates, reads the body, and closes both response and client, so nothing is kept between
 * calls. The two entry points differ only in which validator check they call, and a network or
 * read failure becomes ServiceUnavailableException.
 */
package com.teltatec.saas.wrapper.zscaler.http_service;

import com.teltatec.integrations.provisioner.zscaler.ApplicationMessage;
import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.exception.ServiceException;
import com.teltatec.io.cpl.zscaler.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.zscaler.resource.Resource;
import com.teltatec.saas.definition.zscaler.SaasHttpService;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.HttpEntity;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.client.methods.CloseableHttpResponse;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.client.methods.HttpUriRequest;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.impl.client.CloseableHttpClient;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.impl.client.HttpClients;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Sends each request with its own client, built from the JVM's system properties (proxy, trust
 * store), and closes it before returning. The validator turns an unsuccessful status into an
 * exception.
 */
public class ZscalerHttpService implements SaasHttpService {

    /**
     * The first placeholder takes the application message code and the second the I/O exception's
     * message.
     */
    private static final String ERR_REQUEST = "%s There was a problem with the HTTP Request sent to ZPA: %s";

    private final ZscalerValidator validator;

    public ZscalerHttpService(ZscalerValidator validator) {
        this.validator = validator;
    }

    @Override
    public String executeFullRequest(Resource resource, HttpUriRequest request) throws ServiceException, ResourceException {
        // Try-with-resources closes the response before the client, and the body is read inside
        // the block, before either is closed.
        try (CloseableHttpClient httpClient = HttpClients.createSystem();
             CloseableHttpResponse response = httpClient.execute(request)) {
            // The status is checked first; on a failing status the validator throws, so no body is
            // returned.
            validator.validateFullRequest(resource, response);
            return readBody(response);
        } catch (IOException e) {
            throw new ServiceUnavailableException(String.format(ERR_REQUEST, ApplicationMessage.ERR_SERVER_ERROR.getCode(), e.getMessage()));
        }
    }

    @Override
    public String executeServiceOnlyRequest(Resource resource, HttpUriRequest request) throws ServiceException {
        // Only service-level exceptions can leave this path, because validateServiceRequest maps
        // every failing status to a ServiceException.
        try (CloseableHttpClient httpClient = HttpClients.createSystem();
             CloseableHttpResponse response = httpClient.execute(request)) {
            validator.validateServiceRequest(resource, response);
            return readBody(response);
        } catch (IOException e) {
            throw new ServiceUnavailableException(String.format(ERR_REQUEST, ApplicationMessage.ERR_SERVER_ERROR.getCode(), e.getMessage()));
        }
    }

    /**
     * "" when the response has no entity.
     */
    private String readBody(CloseableHttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        // Returning "" rather than null gives callers text to parse even on a 204 with no entity.
        return entity == null ? "" : EntityUtils.toString(entity);
    }
}
