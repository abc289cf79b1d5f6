/*
 * Turns a failing HTTP status into the matching service or resource exception and returns normally
 * only on success. Both checks first test for success, then build an error message from the body,
 * then let validateService raise the connection-level cases. After that, a full request maps the
 * status to a resource exception that names the user or group involved. A service-only request
 * maps any remaining status to ServiceUnknownStateException.
 */
package com.teltatec.saas.wrapper.zscaler.http_service;

import com.teltatec.integrations.provisioner.zscaler.ApplicationMessage;
import com.teltatec.integrations.provisioner.zscaler.ResourceFieldKey;
import com.teltatec.io.cpl.zscaler.exception.ResourceCollisionException;
import com.teltatec.io.cpl.zscaler.exception.ResourceException;
import com.teltatec.io.cpl.zscaler.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.zscaler.exception.ResourceNotModifiedException;
import com.teltatec.io.cpl.zscaler.exception.ResourceUnknownStateException;
import com.teltatec.io.cpl.zscaler.exception.ServiceAuthenticationException;
import com.teltatec.io.cpl.zscaler.exception.ServiceException;
import com.teltatec.io.cpl.zscaler.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.zscaler.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.zscaler.resource.Group;
import com.teltatec.io.cpl.zscaler.resource.Resource;
import com.teltatec.io.cpl.zscaler.resource.User;
import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.annotation.JsonProperty;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.Header;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.HttpResponse;
import com.teltatec.saas.prov_zscaler.shade.org.apache.http.util.EntityUtils;
import com.teltatec.saas.wrapper.zscaler.resource_builder.deserialization.ZscalerDeserializer;

import java.io.IOException;

/**
 * Maps unsuccessful HTTP responses to exceptions; returning normally means 200, 201 or 204.
 * 401/403 fail the connection, 500/503 mean the service is unavailable; on a full request 400,
 * 404, 409 and 429 concern the one resource.
 */
public class ZscalerValidator {

    /**
     * The first placeholder takes the application message code and the second the service's
     * message.
     */
    private static final String MESSAGE = "%s ZPA responded with the message: %s";

    public void validateFullRequest(Resource resource, HttpResponse response) throws ServiceException, ResourceException {
        int statusCode = response.getStatusLine().getStatusCode();
        if (successful(statusCode)) {
            return;
        }
        // Reads the entity here, so the body can no longer be read after a failure.
        String errorMessage = errorMessage(response);
        // Runs before the switch, so a 401 on a full request is raised as a
        // ServiceAuthenticationException, not a resource exception.
        validateService(statusCode, errorMessage);

        switch (statusCode) {
            case 400:
                throw new ResourceNotModifiedException(resource, String.format(MESSAGE, ApplicationMessage.ERR_BAD_REQUEST.getCode(), errorMessage), getIdentifier(resource));
            case 404:
                // The service's message is not included for a 404.
                throw new ResourceNotFoundException(resource, String.format("%s Resource Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()), getIdentifier(resource));
            case 409:
                throw new ResourceCollisionException(resource, String.format(MESSAGE, ApplicationMessage.ERR_CONFLICT.getCode(), errorMessage), getIdentifier(resource));
            case 429:
                // Retry-After is in seconds; a missing or non-numeric value gives no delay.
                ResourceNotModifiedException exception = new ResourceNotModifiedException(resource,
                        String.format("%s Rate Limiting in process.", ApplicationMessage.ERR_RATE_LIMITED.getCode()), getIdentifier(resource));
                // For example, Retry-After "120" suggests 120000 ms, and one further attempt is
                // allowed.
                exception.setSuggestedMillisBeforeRetry(retryAfterMillis(response));
                exception.setRemainingAttempts(1);
                throw exception;
            default:
                // Any other failing status, such as 202, 302 or 422, ends here.
                throw new ResourceUnknownStateException(resource, String.format(MESSAGE, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), errorMessage), getIdentifier(resource));
        }
    }

    public void validateServiceRequest(Resource resource, HttpResponse response) throws ServiceException {
        int statusCode = response.getStatusLine().getStatusCode();
        if (successful(statusCode)) {
            return;
        }
        String errorMessage = errorMessage(response);
        validateService(statusCode, errorMessage);
        // Reached for any failing status that is not 401, 403, 500 or 503, such as 404 or 429.
        throw new ServiceUnknownStateException(String.format(MESSAGE, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), errorMessage));
    }

    private boolean successful(int statusCode) {
        // Any other 2xx status, such as 202, counts as a failure.
        return statusCode == 200 || statusCode == 201 || statusCode == 204;
    }

    private void validateService(int statusCode, String errorMessage) throws ServiceException {
        if (statusCode == 401 || statusCode == 403) {
            throw new ServiceAuthenticationException(String.format(MESSAGE, ApplicationMessage.ERR_FORBIDDEN.getCode(), errorMessage));
        }
        if (statusCode == 500 || statusCode == 503) {
            throw new ServiceUnavailableException(String.format(MESSAGE, ApplicationMessage.ERR_SERVER_ERROR.getCode(), errorMessage));
        }
    }

    /**
     * The SCIM 2.0 error "detail", else the body as sent, else the status code.
     */
    private String errorMessage(HttpResponse response) {
        // Stays "" when the response has no entity, which leads to the status fallback below.
        String body = "";
        try {
            if (response.getEntity() != null) {
                body = EntityUtils.toString(response.getEntity());
            }
            // A body that is not JSON, or that has no detail, is handled by the catch or by the
            // fallthrough below.
            ScimError error = new ZscalerDeserializer().deserialize(body, ScimError.class);
            if (error.detail != null && !error.detail.isEmpty()) {
                return error.detail;
            }
        } catch (IOException | ServiceException | RuntimeException e) {
            // not a SCIM error body; the raw body is used below
        }
        // For example, {"detail":"User exists"} gives "User exists", a plain-text body is returned
        // as it is, and an empty body with 409 gives "status: 409".
        return body.isEmpty() ? "status: " + response.getStatusLine().getStatusCode() : body;
    }

    private long retryAfterMillis(HttpResponse response) {
        Header retryAfter = response.getFirstHeader("Retry-After");
        try {
            // Only whole seconds parse; the HTTP-date form of the header throws
            // NumberFormatException and gives 0.
            return retryAfter == null ? 0 : 1000 * Long.parseLong(retryAfter.getValue());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The user name for a user and the group name for a group.
     */
    private String getIdentifier(Resource resource) {
        if (resource instanceof User) {
            return resource.getResourceAttributes().getValueOf(ResourceFieldKey.USERNAME.getLabel());
        }
        if (resource instanceof Group) {
            return resource.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
        }
        // For any other resource type the exceptions carry a null identifier.
        return null;
    }

    /**
     * A SCIM 2.0 error response.
     */
    public static class ScimError {
        /**
         * Only detail is mapped; other SCIM error fields are not read.
         */
        @JsonProperty
        private String detail;
    }
}
