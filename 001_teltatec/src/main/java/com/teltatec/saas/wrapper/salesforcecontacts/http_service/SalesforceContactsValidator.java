/*
 * Turns the HTTP response of a Salesforce call into either a normal return or a typed exception,
 * so callers learn the outcome only by whether an exception is raised. Both entry points follow
 * one order: the success check first, then the forbidden/unauthorized and service-unavailable
 * helpers, which throw service exceptions when their status matches and otherwise return, then
 * per-status handling of conflicts, rate limits, bad requests and missing resources. Bodies are
 * read through getResponseBody, which consumes the entity, and on each path at most one check
 * reads it. Resource errors carry a name from getIdentifier, and rate-limit errors carry a retry
 * delay parsed from the Retry-After header.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.http_service;

import com.teltatec.integrations.provisioner.salesforcecontacts.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforcecontacts.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceCollisionException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceNotModifiedException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ResourceUnknownStateException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceAuthenticationException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.salesforce_contacts.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.salesforce_contacts.resource.Group;
import com.teltatec.io.cpl.salesforce_contacts.resource.Membership;
import com.teltatec.io.cpl.salesforce_contacts.resource.Resource;
import com.teltatec.io.cpl.salesforce_contacts.resource.User;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.Header;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.HttpEntity;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.HttpResponse;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.ParseException;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.StatusLine;
import com.teltatec.saas.prov_salesforce_contacts.shade.org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * SalesforceContactsValidator validates the response from Salesforce calls and throws respective service and resource 
 * specific exceptions or indicating success.
 *  
 */
public class SalesforceContactsValidator implements Validator {
    /**
     * Converts the Retry-After value, given in seconds, into milliseconds.
     */
    private static final int NUMBER_OF_MILLIS_IN_A_SECOND = 1000;
    
    /**
     * Substring looked for in a bad-request body; when present, the bad request is reported as
     * rate limiting rather than as a plain failure.
     */
    private static final CharSequence LICENSE_LIMIT_EXCEEDED = "LICENSE_LIMIT_EXCEEDED";
    /**
     * Substring looked for in a forbidden body; when present, the response is reported as service
     * rate limiting instead of an authentication failure.
     */
    private static final CharSequence REQUEST_LIMIT_EXCEEDED = "REQUEST_LIMIT_EXCEEDED";

    /**
     * Takes the application message code first, then the text of the Salesforce body.
     */
    final String MESSAGE = "%1s Salesforce responded with the message: %2s";
    /**
     * Takes the application message code first, then the numeric status as a string; used when no
     * body text is available.
     */
    final String HTTP_STATUS_CODE = "%1s Http Status Code: %2s";
    
    /**
     * Throws a ServiceException or Resource Exception in response to a failed request. For 
     * Full Requests, the Salesforce Service will be validated as well as the Salesforce resource.
     */
    @Override
    public void validateFullRequest(Resource resource, HttpResponse response) throws ServiceException, ResourceException {

        StatusLine statusLine = response.getStatusLine();
        final int statusCode = statusLine.getStatusCode();
        String body = "";
        // Only the three codes accepted by successful return normally; every other status ends in
        // an exception further down.
        if (successful(statusCode)) {
            return;
        }

        // These helpers throw for the forbidden, unauthorized and service-unavailable statuses and
        // do nothing for any other code, so the checks below only ever see the remaining statuses.
        forbidden(statusCode, resource, response);
        serviceUnavailable(statusCode, resource, response);

        // Multiple choices means several contacts share the email address, so it is reported as a
        // collision, with the resource identifier attached.
        if (statusCode == SalesforceContactsStatusCode.MULTIPLE_CHOICES.getStatusCode()) {
            throw new ResourceCollisionException(resource, String.format("%s Conflict. There are multiple contacts with this email address", ApplicationMessage.ERR_CONFLICT.getCode()), getIdentifier(resource));

        } else if (statusCode == SalesforceContactsStatusCode.RATE_LIMITED.getStatusCode()) {
            // This call always throws, so a rate-limited response never reaches the bad-request
            // check.
            throwResourceRateLimitingError(resource, response, null);
        } 
        
        if (statusCode == SalesforceContactsStatusCode.BAD_REQUEST.getStatusCode()) {
            try {
                // Exceptions thrown inside this try are neither IOException nor ParseException, so
                // they leave the method unchanged; only failures while reading the body reach the
                // catch clauses.
                body = getResponseBody(resource, response);
                if (body.length() > 0) {
                    // For example, a body containing LICENSE_LIMIT_EXCEEDED becomes a rate-limit
                    // ResourceNotModifiedException with the Retry-After delay, not a plain bad
                    // request.
                    if (body.contains(LICENSE_LIMIT_EXCEEDED)) {
                        throwResourceRateLimitingError(resource, response, body);
                    } else {
                        throw new ResourceNotModifiedException(resource, String.format(MESSAGE, ApplicationMessage.ERR_BAD_REQUEST.getCode(), body), getIdentifier(resource));
                    }
                }
            } catch (IOException e) {
                throw new ResourceNotModifiedException(resource, String.format("%s Bad request.", ApplicationMessage.ERR_BAD_REQUEST.getCode()), getIdentifier(resource));
            } catch (ParseException e) {
                // If the read itself failed, body still holds its empty initial value, so the
                // message may carry no Salesforce text.
                throw new ResourceNotModifiedException(resource, String.format(MESSAGE, ApplicationMessage.ERR_BAD_REQUEST.getCode(), body), getIdentifier(resource));
            }
            // Reached when the body is empty, which yields a generic bad-request message.
            throw new ResourceNotModifiedException(resource, String.format("%s Bad request.", ApplicationMessage.ERR_BAD_REQUEST.getCode()), getIdentifier(resource));

        } else if (statusCode == SalesforceContactsStatusCode.RESOURCE_NOT_FOUND.getStatusCode()) {
            throw new ResourceNotFoundException(resource, String.format("%s Resource Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()), getIdentifier(resource));
             
        } else {
            // Any status not handled above ends as an unknown resource state, with the numeric
            // code in the message.
            throw new ResourceUnknownStateException(resource, String.format(HTTP_STATUS_CODE, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), String.valueOf(statusCode)), getIdentifier(resource));
        }
    }

    /**
     * Throws a ServiceException in response to a failed request. Only the Service is validated.
     */
    @Override
    public void validateServiceRequest(Resource resource, HttpResponse response) throws ServiceException {

        StatusLine statusLine = response.getStatusLine();
        final int statusCode = statusLine.getStatusCode();
        String body = "";
        if (successful(statusCode)) {
            return;
        }

        forbidden(statusCode, resource, response);
        serviceUnavailable(statusCode, resource, response);

        // Unlike the full validation, this raises the service-level rate-limit exception, which
        // has no resource attached.
        if (statusCode == SalesforceContactsStatusCode.RATE_LIMITED.getStatusCode()) {
            throwServiceRateLimitingError(resource, response, null);
        } 
        
        if (statusCode == SalesforceContactsStatusCode.BAD_REQUEST.getStatusCode()) {
            try {
                body = getResponseBody(resource, response);
                if (body.length() > 0) {
                    if (body.contains(LICENSE_LIMIT_EXCEEDED)) {
                        throwServiceRateLimitingError(resource, response, body);
                    } else {
                        // Here bad requests are reported as a service unknown state instead of a
                        // resource error.
                        throw new ServiceUnknownStateException(String.format(MESSAGE, ApplicationMessage.ERR_BAD_REQUEST.getCode(), body));
                    }
                }
            } catch (IOException e) {
                // When the body cannot be read, the numeric status takes the place of the
                // Salesforce message.
                throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE, ApplicationMessage.ERR_BAD_REQUEST.getCode(), String.valueOf(statusCode)));
            } catch (ParseException e) {
                throw new ServiceUnknownStateException(String.format(MESSAGE, ApplicationMessage.ERR_BAD_REQUEST.getCode(), body));
            }
            throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE, ApplicationMessage.ERR_BAD_REQUEST.getCode(), String.valueOf(statusCode)));

        } else if (statusCode == SalesforceContactsStatusCode.RESOURCE_NOT_FOUND.getStatusCode()) {
            // A missing resource is also reported as a service unknown state, since only the
            // service is checked here.
            throw new ServiceUnknownStateException(String.format("%s Resource Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()));
        
        } else {
            throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), String.valueOf(statusCode)));
        }
    }
    
    /**
     * Reads the whole entity as a string and, in the finally block, releases it even when
     * conversion fails. A response without an entity yields the empty string, which callers treat
     * as no message.
     */
    public String getResponseBody(Resource resource, HttpResponse response) throws IOException, ParseException {
        String body = "";
        if (response.getEntity() != null) {
            HttpEntity entity = response.getEntity();
            try {
                body = EntityUtils.toString(entity);
            } finally {
                if (entity != null) {
                    EntityUtils.consumeQuietly(entity);
                }
            }
        }
        
        return body;
    }

    /**
     * Confirm that the request was successful. 
     */
    
    private boolean successful(final int httpStatusCode) {
        // Success is decided by equality with exactly these three enum codes.
        return httpStatusCode == SalesforceContactsStatusCode.CREATED.getStatusCode() || 
                httpStatusCode == SalesforceContactsStatusCode.UPDATED.getStatusCode()||
                httpStatusCode == SalesforceContactsStatusCode.NO_CONTENT.getStatusCode();
    }
    
    /**
     * Throws a service error in response to a service unavailability error
     * @throws ServiceException 
     */
    
    private void serviceUnavailable(final int statusCode, Resource resource, HttpResponse response) throws ServiceException {
        String body = "";

        // For any other status, this method returns without effect.
        if (statusCode == SalesforceContactsStatusCode.SERVICE_UNAVAILABLE.getStatusCode()) {
            try {
                body = getResponseBody(resource, response);
                if (body.length() > 0) {
                    // A non-empty body becomes the message; an empty body falls through to the
                    // status-code message after the try.
                    throw new ServiceUnavailableException(String.format(MESSAGE, ApplicationMessage.ERR_SERVER_ERROR.getCode(), body));
                }
            } catch (IOException e) {
                throw new ServiceUnavailableException(String.format(HTTP_STATUS_CODE, ApplicationMessage.ERR_SERVER_ERROR.getCode(), String.valueOf(statusCode)));
            } catch (ParseException e) {
                // A parse failure is reported as an unknown state rather than as unavailability.
                throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE, ApplicationMessage.ERR_SERVER_ERROR.getCode(), String.valueOf(statusCode)));
            }
            throw new ServiceUnavailableException(String.format(HTTP_STATUS_CODE, ApplicationMessage.ERR_SERVER_ERROR.getCode(), String.valueOf(statusCode)));
        }
    }

    /**
     * Throws a service error in response to a forbidden or unauthorized response;
     * a forbidden response reporting an exceeded request limit is treated as rate limiting.
     * @throws ServiceException 
     */
    
    private void forbidden(final int statusCode, Resource resource, HttpResponse response) throws ServiceException {
        String body = "";
        if (statusCode == SalesforceContactsStatusCode.FORBIDDEN.getStatusCode() || statusCode == SalesforceContactsStatusCode.UNAUTHORIZED.getStatusCode()) { 
            try {
                body = getResponseBody(resource, response);
                if (body.length() > 0) {
                    // Only the forbidden status, not unauthorized, can turn into rate limiting,
                    // and only when the body names the exceeded request limit.
                    if (statusCode == SalesforceContactsStatusCode.FORBIDDEN.getStatusCode() && body.contains(REQUEST_LIMIT_EXCEEDED)) {
                        throwServiceRateLimitingError(resource, response, body);
                    } else {
                        throw new ServiceAuthenticationException(String.format(MESSAGE, ApplicationMessage.ERR_FORBIDDEN.getCode(), body));
                    }
                }
            } catch (IOException e) {
                throw new ServiceAuthenticationException(String.format(HTTP_STATUS_CODE, ApplicationMessage.ERR_FORBIDDEN.getCode(), String.valueOf(statusCode)));
            } catch (ParseException e) {
                throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE, ApplicationMessage.ERR_FORBIDDEN.getCode(), String.valueOf(statusCode)));
            }
            // Reached when the body is empty.
            throw new ServiceAuthenticationException(String.format(HTTP_STATUS_CODE, ApplicationMessage.ERR_FORBIDDEN.getCode(), String.valueOf(statusCode)));
        }
    }

    /**
     * Builds a ResourceNotModifiedException with or without the Salesforce body in its message,
     * attaches the Retry-After delay (0 when the header is absent or unparsable), sets remaining
     * attempts to 1, and throws it. It never returns normally.
     */
    private void throwResourceRateLimitingError(Resource resource, HttpResponse response, String body) throws ResourceNotModifiedException {
        String message = null;
        if (body != null) {
            message = String.format("%1s Rate Limiting in process. Message from Salesforce: %2s", ApplicationMessage.ERR_RATE_LIMITED.getCode(), body);
        } else  {
            message = String.format("%1s Rate Limiting in process.", ApplicationMessage.ERR_RATE_LIMITED.getCode());
        }
        
        
        ResourceNotModifiedException exception = new ResourceNotModifiedException(resource, message);
        Long suggestedMillisBeforeRetry = getSuggestedWaitTimeInMillis(response);
        exception.setSuggestedMillisBeforeRetry(suggestedMillisBeforeRetry);
        exception.setRemainingAttempts(1);
        throw exception;
    }
    
    /**
     * Service-level counterpart of the method above: it uses the same message, delay and attempt
     * count, but throws a ServiceUnavailableException that has no resource.
     */
    private void throwServiceRateLimitingError(Resource resource, HttpResponse response, String body) throws ServiceUnavailableException {
        String message = null;
        if (body != null) {
            message = String.format("%1s Rate Limiting in process. Message from Salesforce: %2s", ApplicationMessage.ERR_RATE_LIMITED.getCode(), body);
        } else  {
            message = String.format("%1s Rate Limiting in process.", ApplicationMessage.ERR_RATE_LIMITED.getCode());
        }
        
        ServiceUnavailableException exception = new ServiceUnavailableException(message);
        Long suggestedMillisBeforeRetry = getSuggestedWaitTimeInMillis(response);
        exception.setSuggestedMillisBeforeRetry(suggestedMillisBeforeRetry);
        exception.setRemainingAttempts(1);
        throw exception;
    }
    
    /**
     * Reads the first Retry-After header as whole seconds and converts it to milliseconds: "30"
     * gives 30000. A missing header, or a value that is not a plain integer such as an HTTP date,
     * gives 0.
     */
    private long getSuggestedWaitTimeInMillis(HttpResponse response) {

        final Header retryAfterHeader = response.getFirstHeader(SalesforceContactsHttpHeader.RETRY_AFTER.getValue());
        if (retryAfterHeader == null) {
            return 0;
        }
        long suggestedWaitTimeInSeconds = 0;

        try {
            suggestedWaitTimeInSeconds = Long.parseLong(retryAfterHeader.getValue());
        }
        catch (NumberFormatException e) {
            return 0;
        }

        return NUMBER_OF_MILLIS_IN_A_SECOND * suggestedWaitTimeInSeconds;
    }
    
    /**
     * Names the resource in exception messages: the email attribute for a User, the group name
     * attribute for a Group, or "User 5 of Group 9" for a Membership with member id 5 and group id
     * 9. Any other type yields a fixed placeholder.
     */
    private String getIdentifier(Resource resource) {
        if (resource instanceof User) {
            return resource.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
        } else if (resource instanceof Group) {
            return resource.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
        } else if (resource instanceof Membership) {
            Membership membership = (Membership) resource;
            return "User " + membership.getMemberId().getId() + " of Group " + membership.getGroupId().getId();
        }
        return "Unknown Resource type";
    }
}
