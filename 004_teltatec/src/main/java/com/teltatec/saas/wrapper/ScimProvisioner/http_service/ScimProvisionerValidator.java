/*
 * Turns an HTTP response from the provisioning service into either a normal return or a typed
 * exception. Both public checks return only for 200, 201 or 204 and throw for every other status.
 * They first call shared helpers for 401/403 and 500/503, each of which throws when its status
 * matches and otherwise does nothing. Each check then maps the remaining statuses to its own
 * exceptions: resource-level ones for the full check, service-level ones for the service check.
 * Error text comes from the response body, parsed as a SCIM v1 error list first and a SCIM v2
 * detail second, and 429 responses carry a retry hint taken from Retry-After.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.http_service;

import com.teltatec.integrations.provisioner.ScimProvisioner.ApplicationMessage;
import com.teltatec.integrations.provisioner.ScimProvisioner.ResourceFieldKey;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceCollisionException;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceNotModifiedException;
import com.teltatec.io.cpl.scimprovisioner.exception.ResourceUnknownStateException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceAuthenticationException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.scimprovisioner.resource.Group;
import com.teltatec.io.cpl.scimprovisioner.resource.Membership;
import com.teltatec.io.cpl.scimprovisioner.resource.Resource;
import com.teltatec.io.cpl.scimprovisioner.resource.User;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.Header;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.HttpEntity;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.HttpResponse;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.ParseException;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.StatusLine;
import com.teltatec.saas.scim_provisioner.shade.org.apache.http.util.EntityUtils;
import com.teltatec.saas.wrapper.ScimProvisioner.ScimProvisionerError;
import com.teltatec.saas.wrapper.ScimProvisioner.ScimProvisionerErrorMessage;
import com.teltatec.saas.wrapper.ScimProvisioner.ScimProvisionerErrorProblems;
import com.teltatec.saas.wrapper.ScimProvisioner.ScimProvisionerScimV2ErrorMessage;
import com.teltatec.saas.wrapper.ScimProvisioner.resource_builder.deserialization.ScimProvisionerDeserializer;

import java.io.IOException;

public class ScimProvisionerValidator implements Validator {

    /**
     * Converts the Retry-After seconds value into the milliseconds stored on the exceptions.
     */
    private static final int NUMBER_OF_MILLIS_IN_A_SECOND = 1000;

    /**
     * Both templates take an error code and then a text; %1s is a string of minimum width one, not
     * a positional argument reference.
     */
    final String MESSAGE = "%1s ScimProvisioner responded with the message: %2s";
    final String HTTP_STATUS_CODE = "%1s Http Status Code: %2s";

    @Override
    public void validateFullRequest(Resource resource, HttpResponse response) throws ServiceException, ResourceException {
        final StatusLine statusLine = response.getStatusLine();
        final int statusCode = statusLine.getStatusCode();

        if (successful(statusCode)) {
            return;
        }
        // Order matters: each helper throws for its own statuses and returns silently otherwise,
        // so only statuses that none of them match reach the body parsing below.
        forbidden(statusCode, resource, response);
        serviceUnavailable(statusCode, resource, response);
        // A 429 becomes a ResourceNotModifiedException carrying the retry hint, so rate limiting
        // is reported at resource level in this check.
        rateLimited(statusCode, resource, response);

        String errorMessage = "";
        // The body is read here once for all remaining statuses; the read consumes the entity, so
        // it should not be read again later.
        try {
            errorMessage = createErrorMessage(resource, response);
        } catch (IOException | ServiceUnknownStateException e) {
            // Any status reaching this point, including 404 or 409, ends as the generic
            // bad-request exception if the body cannot be read or the deserializer raises
            // ServiceUnknownStateException.
            throw new ResourceNotModifiedException(resource,
                    String.format("%s Bad request.",
                            ApplicationMessage.ERR_BAD_REQUEST.getCode()),
                    getIdentifier(resource));
        }

        // A 400 uses the parsed error text when there is one, and a plain "Bad request." message
        // otherwise.
        if (statusCode == ScimProvisionerStatusCode.BAD_REQUEST.getStatusCode()) {
            if (errorMessage != null && !errorMessage.isEmpty()) {
                throw new ResourceNotModifiedException(resource,
                        String.format(MESSAGE,
                                ApplicationMessage.ERR_BAD_REQUEST.getCode(),
                                errorMessage),
                        getIdentifier(resource));
            }
            throw new ResourceNotModifiedException(resource,
                    String.format("%s Bad request.",
                            ApplicationMessage.ERR_BAD_REQUEST.getCode()),
                    getIdentifier(resource));
        }

        // A 404 ignores any error text taken from the body.
        if (statusCode == ScimProvisionerStatusCode.RESOURCE_NOT_FOUND.getStatusCode()) {
            throw new ResourceNotFoundException(resource,
                    String.format("%s Resource Not Found",
                            ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()),
                    getIdentifier(resource));
        }

        // A 409 maps to ResourceCollisionException, preferring the parsed text when present.
        if (statusCode == ScimProvisionerStatusCode.CONFLICT.getStatusCode()) {
            if (errorMessage != null && !errorMessage.isEmpty()) {
                throw new ResourceCollisionException(resource,
                        String.format(MESSAGE,
                                ApplicationMessage.ERR_CONFLICT.getCode(),
                                errorMessage),
                        getIdentifier(resource));
            }
            throw new ResourceCollisionException(resource,
                    String.format("%s Conflict.",
                            ApplicationMessage.ERR_CONFLICT.getCode()),
                    getIdentifier(resource));
        }

        // Fallback for all other statuses; for example, a 302 with an empty body gives the text
        // "status: 302".
        String defaultMessage = (errorMessage != null && !errorMessage.isEmpty()) ? errorMessage : String.format("status: %d", statusCode);
        throw new ResourceUnknownStateException(resource, String.format(MESSAGE, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), defaultMessage), getIdentifier(resource));
    }

    @Override
    public void validateServiceRequest(Resource resource, HttpResponse response) throws ServiceException {

        final StatusLine statusLine = response.getStatusLine();
        final int statusCode = statusLine.getStatusCode();
        String body = "";

        if (successful(statusCode)) {
            return;
        }
        forbidden(statusCode, resource, response);
        serviceUnavailable(statusCode, resource, response);

        // Unlike the full check, a 429 here becomes a ServiceUnavailableException, still with the
        // retry hint and one remaining attempt.
        if (statusCode == ScimProvisionerStatusCode.RATE_LIMITED.getStatusCode()) {
            ServiceUnavailableException exception = new ServiceUnavailableException(
                    String.format("%s Rate Limiting in process.",
                            ApplicationMessage.ERR_RATE_LIMITED.getCode()));
            Long suggestedMillisBeforeRetry = getSuggestedWaitTimeInMillis(response);
            exception.setSuggestedMillisBeforeRetry(suggestedMillisBeforeRetry);
            exception.setRemainingAttempts(1);
            throw exception;
        }

        // A 400 reports the raw body text rather than a parsed error; an empty body or a read
        // failure falls back to the status code.
        if (statusCode == ScimProvisionerStatusCode.BAD_REQUEST.getStatusCode()) {
            try {
                body = getResponseBody(resource, response);

                if (body.length() > 0) {
                    throw new ServiceException(String.format(MESSAGE,
                            ApplicationMessage.ERR_BAD_REQUEST.getCode(),
                            body));
                }
            } catch (IOException e) {
                throw new ServiceException(String.format(HTTP_STATUS_CODE,
                        ApplicationMessage.ERR_BAD_REQUEST.getCode(),
                        String.valueOf(statusCode)));
            } catch (ParseException e) {
                // Only the entity read can raise this, so body is still empty when the message is
                // built.
                throw new ServiceException(String.format(MESSAGE,
                        ApplicationMessage.ERR_BAD_REQUEST.getCode(),
                        body));
            }
            throw new ServiceException(String.format(HTTP_STATUS_CODE,
                    ApplicationMessage.ERR_BAD_REQUEST.getCode(),
                    String.valueOf(statusCode)));
        }

        // A 404 has no resource context here, so it becomes a service-level unknown-state
        // exception.
        if (statusCode == ScimProvisionerStatusCode.RESOURCE_NOT_FOUND.getStatusCode()) {
            throw new ServiceUnknownStateException(String.format("%s Resource Not Found",
                    ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()));
        }

        // Every other status, including 409, ends here with only the status code in the message.
        throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE,
                ApplicationMessage.ERR_UNKNOWN_STATE.getCode(),
                String.valueOf(statusCode)));
    }

    /**
     * Only these three codes count as success; other 2xx codes such as 202 fall through to the
     * error handling.
     */
    private boolean successful(int statusCode) {
        return (statusCode == ScimProvisionerStatusCode.CREATED.getStatusCode()
                || statusCode == ScimProvisionerStatusCode.UPDATED.getStatusCode()
                || statusCode == ScimProvisionerStatusCode.NO_CONTENT.getStatusCode());
    }

    /**
     * Handles 500 and 503 by throwing with the body text, or with the status code when the body is
     * empty or unreadable; a parse failure yields ServiceUnknownStateException instead. Any other
     * status returns without reading the body.
     */
    private void serviceUnavailable(int statusCode, Resource resource, HttpResponse response) throws ServiceException {
        String body = "";
        if (statusCode == ScimProvisionerStatusCode.SERVICE_UNAVAILABLE.getStatusCode()
                || statusCode == ScimProvisionerStatusCode.SERVER_ERROR.getStatusCode()) {
            try {
                body = getResponseBody(resource, response);
                if (body.length() > 0) {
                    throw new ServiceUnavailableException(String.format(MESSAGE,
                            ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                            body));
                }
            } catch (IOException e) {
                throw new ServiceUnavailableException(String.format(HTTP_STATUS_CODE,
                        ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                        String.valueOf(statusCode)));
            } catch (ParseException e) {
                throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE,
                        ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                        String.valueOf(statusCode)));
            }
            throw new ServiceUnavailableException(String.format(HTTP_STATUS_CODE,
                    ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                    String.valueOf(statusCode)));
        }
    }

    /**
     * Same pattern as serviceUnavailable, applied to 401 and 403 and throwing
     * ServiceAuthenticationException; it returns untouched for any other status.
     */
    private void forbidden(int statusCode, Resource resource, HttpResponse response) throws ServiceException {
        String body = "";
        if (statusCode == ScimProvisionerStatusCode.FORBIDDEN.getStatusCode()
                || statusCode == ScimProvisionerStatusCode.UNAUTHORIZED.getStatusCode()) {
            try {
                body = getResponseBody(resource, response);
                if (body.length() > 0) {
                    throw new ServiceAuthenticationException(String.format(MESSAGE,
                            ApplicationMessage.ERR_FORBIDDEN.getCode(),
                            body));
                }
            } catch (IOException e) {
                throw new ServiceAuthenticationException(String.format(HTTP_STATUS_CODE,
                        ApplicationMessage.ERR_FORBIDDEN.getCode(),
                        String.valueOf(statusCode)));
            } catch (ParseException e) {
                throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE,
                        ApplicationMessage.ERR_FORBIDDEN.getCode(),
                        String.valueOf(statusCode)));
            }
            throw new ServiceAuthenticationException(String.format(HTTP_STATUS_CODE,
                    ApplicationMessage.ERR_FORBIDDEN.getCode(),
                    String.valueOf(
                            statusCode)));
        }
    }

    /**
     * Throws only for 429, attaching the Retry-After hint and allowing one more attempt; does
     * nothing otherwise.
     */
    private void rateLimited(int statusCode, Resource resource, HttpResponse response)
            throws ResourceNotModifiedException {
        if (statusCode == ScimProvisionerStatusCode.RATE_LIMITED.getStatusCode()) {
            ResourceNotModifiedException exception = new ResourceNotModifiedException(resource,
                    String.format("%s Rate Limiting in process.",
                            ApplicationMessage.ERR_RATE_LIMITED.getCode()));
            Long suggestedMillisBeforeRetry = getSuggestedWaitTimeInMillis(response);
            exception.setSuggestedMillisBeforeRetry(suggestedMillisBeforeRetry);
            exception.setRemainingAttempts(1);
            throw exception;
        }
    }

    /**
     * Returns an empty string when there is no entity; otherwise it reads the entity as text and
     * consumes it even if reading fails, so the body should be read only once per response.
     */
    public String getResponseBody(Resource resource, HttpResponse response) throws IOException, ParseException {
        String body = "";
        if (response.getEntity() != null) {
            HttpEntity entity = response.getEntity();

            try {
                body = EntityUtils.toString(entity);
            } finally {
                if (entity != null)
                    EntityUtils.consumeQuietly(entity);
            }
        }
        return body;
    }

    /**
     * Reads Retry-After as whole seconds: "120" gives 120000 ms, while a missing header or a
     * non-numeric value such as an HTTP date gives 0.
     */
    private long getSuggestedWaitTimeInMillis(HttpResponse response) {
        Header retryAfterHeader = response.getFirstHeader(ScimProvisionerHttpHeader.RETRY_AFTER.getValue());
        if (retryAfterHeader == null)
            return 0;

        long suggestedWaitTimeInSeconds = 0;
        try {
            suggestedWaitTimeInSeconds = Long.parseLong(retryAfterHeader.getValue());
        } catch (NumberFormatException e) {
            return 0;
        }
        return NUMBER_OF_MILLIS_IN_A_SECOND * suggestedWaitTimeInSeconds;
    }

    /**
     * Builds the identifier attached to resource exceptions: the username for users, the group
     * name for groups, member and group ids for memberships, and a fixed placeholder for anything
     * else.
     */
    private String getIdentifier(Resource resource) {
        if (resource instanceof User) {
            return resource.getResourceAttributes().getValueOf(ResourceFieldKey.USERNAME.getLabel());
        }
        if (resource instanceof Group) {
            return resource.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
        }
        if (resource instanceof Membership) {
            Membership membership = (Membership) resource;
            return "User " + membership.getMemberId().getId() + " of Group " + membership.getGroupId().getId();
        }
        return "Unknown Resource type";

    }

    /**
     * Returns null when the body is empty or neither format yields text; callers check for null
     * and empty alike.
     */
    private String createErrorMessage(Resource resource, HttpResponse response) throws ServiceException, ParseException, IOException {
        String errorMessage = null;
        String errorJson = getResponseBody(resource, response);
        ScimProvisionerDeserializer deserializer = new ScimProvisionerDeserializer();

        if (errorJson != null && !errorJson.isEmpty()) {
            // The v1 list format is tried first; the v2 detail format is parsed only when v1 gives
            // nothing.
            errorMessage = scimV1ErrorMessage(errorJson, deserializer);
            if (errorMessage == null || errorMessage.isEmpty()) {
                errorMessage = scimV2ErrorMessage(errorJson, deserializer);
            }
        }
        return errorMessage;
    }

    /**
     * Uses only the first error in the list. For description "Invalid" with problems (userName,
     * required) and (email, invalid), the result is "Invalid userName: required, email: invalid";
     * with no problems, a trailing space remains after the description.
     */
    private String scimV1ErrorMessage(String errorJson, ScimProvisionerDeserializer deserializer) throws ServiceException, IOException {
        String errorMessage = null;
        ScimProvisionerErrorMessage errors = deserializer.deserialize(errorJson, ScimProvisionerErrorMessage.class);

        if (errors.getErrors() != null && !errors.getErrors().isEmpty()) {
            ScimProvisionerError error = errors.getErrors().get(0);
            StringBuilder problems = new StringBuilder();

            if (error.getProblems() != null) {
                for (ScimProvisionerErrorProblems p : error.getProblems()) {

                    // A separator goes before every problem except the first.
                    if (!problems.toString().isEmpty()) {
                        problems.append(", ");
                    }

                    problems.append(String.format("%s: %s", p.getAttribute(), p.getMessage()));
                }
            }
            errorMessage = String.format("%s %s", error.getDescription(), problems);
        }
        return errorMessage;
    }


    /**
     * Returns the detail field when it is present and non-empty, and null otherwise.
     */
    private String scimV2ErrorMessage(String errorJson, ScimProvisionerDeserializer deserializer) throws ServiceException, ParseException, IOException {
        String errorMessage = null;

        ScimProvisionerScimV2ErrorMessage error = deserializer.deserialize(errorJson, ScimProvisionerScimV2ErrorMessage.class);
        if (error.getDetail() != null && !error.getDetail().isEmpty()) {
            errorMessage = error.getDetail();
        }
        return errorMessage;
    }
}
