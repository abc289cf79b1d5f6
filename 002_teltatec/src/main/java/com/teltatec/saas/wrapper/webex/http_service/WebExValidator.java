/*
 * Turns an HTTP response from the WebEx XML API into either its raw body text or a typed
 * exception. Both validate methods first call serviceUnavailable to reject any HTTP status other
 * than WebEx success. They then read the body once with getResponseBody, deserialize it into a
 * MessageType and check the result of the first response in its header. On a failed result, the
 * WebEx exception id is mapped through WebExExceptionId to an exception class. validateFullRequest
 * raises resource-level exceptions tied to the resource and its identifier for most ids, while
 * validateServiceRequest raises only service-level exceptions; no state is kept between calls.
 */
package com.teltatec.saas.wrapper.webex.http_service;

import com.teltatec.integrations.provisioner.webex.ApplicationMessage;
import com.teltatec.integrations.provisioner.webex.ResourceFieldKey;
import com.teltatec.io.cpl.webex.exception.ResourceCollisionException;
import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ResourceMalformedException;
import com.teltatec.io.cpl.webex.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.webex.exception.ResourceNotModifiedException;
import com.teltatec.io.cpl.webex.exception.ResourceUnknownStateException;
import com.teltatec.io.cpl.webex.exception.ServiceAuthenticationException;
import com.teltatec.io.cpl.webex.exception.ServiceException;
import com.teltatec.io.cpl.webex.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.webex.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.webex.resource.Resource;
import com.teltatec.io.cpl.webex.resource.User;
import com.teltatec.saas.wrapper.webex.resource_builder.deserialization.DeserializationException;
import com.teltatec.saas.wrapper.webex.resource_builder.deserialization.Deserializer;
import com.teltatec.saas.wrapper.webex.resource_builder.deserialization.WebExDeserializer;
import com.teltatec.saas.wrapper.webex.schema.service.MessageType;
import com.teltatec.saas.wrapper.webex.schema.service.ResponseType;
import com.teltatec.saas.wrapper.webex.schema.service.ResultTypeType;

import java.io.IOException;

import org.shaded.webex.apache.HttpEntity;
import org.shaded.webex.apache.HttpResponse;
import org.shaded.webex.apache.ParseException;
import org.shaded.webex.apache.StatusLine;
import org.shaded.webex.apache.util.EntityUtils;

/**
 * Implements Validator with two parallel entry points that share the same parsing steps but differ
 * in which exception family each WebEx error id is mapped to.
 */
public class WebExValidator implements Validator {

    /**
     * Used with WEBEX_SUGGESTED_WAIT_TIME to build the rate-limit retry delay: 60 * 1000 = 60000
     * milliseconds.
     */
    private static final int NUMBER_OF_MILLIS_IN_A_SECOND = 1000;
    private static final int WEBEX_SUGGESTED_WAIT_TIME = 60;

    /**
     * Filled with the application error code, the WebEx exception id and the WebEx reason, in that
     * order. In Java format syntax %1s, %2s and %3s are minimum widths, not argument indexes, so
     * arguments still fill left to right and values shorter than the width are left-padded with
     * spaces.
     */
    final String MESSAGE = "%1s WebEx responded with Exception Id: [%2s] and the message: %3s";
    /**
     * Used when there is no WebEx payload to report, only the application error code and the
     * numeric HTTP status.
     */
    final String HTTP_STATUS_CODE = "%1s Http Status Code: %2s";

    /*
     * Validations for Full Requests.
     */
    @Override
    public String validateFullRequest(Resource resource, HttpResponse response) throws ServiceException,
            ResourceException {
        // A fresh deserializer is created per call, so nothing is shared between concurrent
        // validations.
        Deserializer deserializer = new WebExDeserializer();
        StatusLine statusLine = response.getStatusLine();
        int statusCode = statusLine.getStatusCode();

        String body = "";

        // Must run before the body is read: on a non-success status it reads the body itself and
        // always throws, so control only reaches the next read when the status was success.
        serviceUnavailable(statusCode, resource, response);

        try {
            // Reading the body consumes the entity, so this is the single place the payload is
            // taken from the response on the success path.
            body = getResponseBody(response);
        } catch (IOException e) {
            throw new ResourceNotModifiedException(resource,
                    String.format("%s Bad request.",
                            ApplicationMessage.ERR_BAD_REQUEST.getCode()),
                    getIdentifier(resource));
        } catch (ParseException e) {
            // The message is built with a null exception id because no WebEx payload could be
            // parsed yet.
            throw new ResourceNotModifiedException(resource,
                    String.format(MESSAGE, ApplicationMessage.ERR_BAD_REQUEST.getCode(), null, body),
                    getIdentifier(resource));
        }


        ResponseType responseType;
        ResultTypeType result;
        try {
            // Only DeserializationException is turned into a malformed-resource error here. The
            // result is taken from the first response element in the header, so a reply with
            // several responses is judged by the first alone.
            MessageType messageTypeResponse = deserializer.deserialize(body, MessageType.class);
            MessageType.Header header = messageTypeResponse.getHeader();
            responseType = header.getResponse().get(0);
            result = responseType.getResult();
        } catch (DeserializationException e) {
            throw new ResourceMalformedException(resource, "There was a problem deserializing resource: \"" + body
                    + "\"", getIdentifier(resource));
        }

        // On success the caller receives the unparsed body text and does its own extraction from
        // it.
        if (successful(result)) {
            return body;
        }

        String exceptionID = responseType.getExceptionID(); // payload parsing to obtain result description and exception id
        String message = responseType.getReason();
        // Any id that the enum does not single out falls through to the default branch below as an
        // unknown-state error.
        WebExExceptionId id = WebExExceptionId.fromExceptionId(exceptionID); // maps webEx xml exception id to identifiable enum

        switch (id) {
            case WEBEX_ID_IN_USE:
            case EMAIL_IN_USE:
            case EMAIL_IS_IN_USE:
                // Duplicate WebEx ids or e-mail addresses become a collision so the caller can
                // tell a conflict from a bad request.
                throw new ResourceCollisionException(resource, String.format(MESSAGE,
                        ApplicationMessage.ERR_CONFLICT.getCode(), exceptionID, message),
                        getIdentifier(resource));

            case INVALID_XML:
            case INVALID_DATE:
            case INVALID_DATE_FORMAT:
            case UNABLED_TO_PARSE_DATE:
            case PASSWORD_REQUIRES_MIXED_CASE:
            case PASSWORD_MUST_CONTAIN_X_CHARACTERS:
            case PASSWORD_MUST_CONTAIN_X_ALPHA:
            case PASSWORD_MUST_CONTAIN_X_SPECIAL:
            case PASSWORD_IN_USERNAME_HOSTNAME_URL:
            case PASSWORD_IN_USERNAME_HOSTNAME_URL_MEETINGNAME:
            case PASSWORD_CANNOT_BE_ON_SHORT_LIST:
            case PASSWORD_CANNOT_CONTAIN_SPACE:
            case PASSWORD_CANNOT_CONTAIN_SPACE_OR_SPECIAL:
            case PASSWORD_CANNOT_BE_CHANGED:
            case PASSWORD_CANNOT_HAVE_REPEATED_CHARACTERS:
            case INVALID_PASSWORD:
            case PASSWORD_TOO_SHORT:
            case MISSING_REQUIRED_FIELD:
            case CANNOT_USE_PREVIOUS_PASSWORD:
            case PASSWORD_NOT_ALLOWED:
            case EMAIL_ADDRESS_NOT_ACCEPTED:
            case MEETING_TYPE_NOT_FOUND:
            case MEETING_TYPE_NOT_SUPPORTED:
            case INVALID_LANGUAGE:
            case INVALID_EMAIL:
            case MEETING_CENTER_PRO_MEETING_TYPE_REQUIRED:
                // Every id in this group describes input WebEx rejected (XML, dates, password
                // rules, required fields, meeting types, language, e-mail), reported with the
                // bad-request code and the WebEx id and reason.
                throw new ResourceMalformedException(resource, String.format(MESSAGE,
                        ApplicationMessage.ERR_BAD_REQUEST.getCode(), exceptionID, message),
                        getIdentifier(resource));

            case RESOURCE_NOT_FOUND:
            case NO_RECORD_FOUND:
            case SORRY_NOT_RECORD_FOUND:
            case USER_NOT_FOUND:
            case WEBEX_ID_NOT_FOUND:
                // The message holds only the not-found code, not the WebEx id or reason.
                throw new ResourceNotFoundException(resource,
                        String.format("%s Resource Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()),
                        getIdentifier(resource));

            case EXCEEDED_HOST_LIMIT:
            case USER_REJECTED:
            case USER_EXPIRED:
            case USER_NOT_ACTIVE:
            case HOST_LIMIT_EXCEEDED:
            case NO_PRO_LICENSES_AVAILABLE:
            case PASSWORD_MUST_BE_CHANGED:
            case ACCOUNT_LOCKED:
            case PASSWORD_EXPIRED:
            case ACCOUNT_NOT_CONFIRMED:
                // Account and licence states map to not-modified. The text reads "Resource Not
                // Found" but carries the bad-request code, and the WebEx id and reason are
                // dropped.
                throw new ResourceNotModifiedException(resource,
                        String.format("%s Resource Not Found",
                                ApplicationMessage.ERR_BAD_REQUEST.getCode()),
                        getIdentifier(resource));

            case CONTEXTUAL:
                // Reported like the default branch, with the unknown-state code and the WebEx id
                // and reason.
                throw new ResourceUnknownStateException(resource, String.format(MESSAGE,
                        ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), exceptionID, message), getIdentifier(resource));

            //AUTH Errors
            case NO_PRIVILEGE_REQUEST:
            case ADDITIONAL_PRIVILEGES_REQUIRED:
            case NO_PRIVILEGE_RESOURCE:
            case ACCESS_DENIED:
            case PARTNER_ID_NOT_CORRECT:
            case ACCESS_DENIED_PRIVILEGE_REQUIRED:
                // Privilege and partner-id failures are service-level, so no resource or
                // identifier is attached.
                throw new ServiceAuthenticationException(
                        String.format(MESSAGE, ApplicationMessage.ERR_FORBIDDEN.getCode(), exceptionID, message));

            case WEBEX_SERVER_ERROR:
            case AUTHENTICATION_SERVER_ERROR:
            case FAILED_SITE_URL:
            case SITE_EXPIRED:
            case SITE_NOT_ACTIVE:
                // Server-side and site problems are reported as the service being unavailable,
                // formatted with the forbidden code.
                throw new ServiceUnavailableException(
                        String.format(MESSAGE, ApplicationMessage.ERR_FORBIDDEN.getCode(), exceptionID, message));

            case SERVER_ERROR:
            case SQL_EXCEPTION:
                throw new ServiceUnknownStateException(
                        String.format(MESSAGE, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), exceptionID, message));

            case RATE_LIMITED:
                // Rate limiting stays a resource-level not-modified error but without an
                // identifier argument, and it carries retry hints for the caller.
                ResourceNotModifiedException e = new ResourceNotModifiedException(resource,
                        String.format("%s Rate Limiting in process.",
                                ApplicationMessage.ERR_RATE_LIMITED.getCode()));
                // 60 seconds times 1000 gives 60000 milliseconds; the int product is widened to
                // long before boxing.
                Long suggestedMillisBeforeRetry = (long) (WEBEX_SUGGESTED_WAIT_TIME * NUMBER_OF_MILLIS_IN_A_SECOND);

                e.setSuggestedMillisBeforeRetry(suggestedMillisBeforeRetry);
                // Signals that one further attempt is allowed after the suggested wait.
                e.setRemainingAttempts(1);
                throw e;

            default:
                throw new ResourceUnknownStateException(resource, String.format(MESSAGE,
                        ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), exceptionID, message), getIdentifier(resource));
        }
    }

    /*
     * Validations for Service Requests.
     */
    @Override
    public String validateServiceRequest(Resource resource, HttpResponse response) throws ServiceException {
        // Same parsing pipeline as validateFullRequest, but every failure below is raised as a
        // ServiceException subtype because no single resource is the subject.
        Deserializer deserializer = new WebExDeserializer();
        StatusLine statusLine = response.getStatusLine();
        int statusCode = statusLine.getStatusCode();

        String body = "";

        serviceUnavailable(statusCode, resource, response);

        try {
            body = getResponseBody(response);
        } catch (IOException e) {
            // Both read failures give the same unknown-state error; body is still the empty string
            // here, so the message carries no payload.
            throw new ServiceUnknownStateException(
                    String.format(MESSAGE, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), null, body));
        } catch (ParseException e) {
            throw new ServiceUnknownStateException(
                    String.format(MESSAGE, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), null, body));
        }


        ResponseType responseType;
        ResultTypeType result;
        try {
            MessageType messageTypeResponse = deserializer.deserialize(body, MessageType.class);
            MessageType.Header header = messageTypeResponse.getHeader();
            responseType = header.getResponse().get(0);
            result = responseType.getResult();
        } catch (DeserializationException e) {
            // A body that cannot be deserialized is treated as an unknown service state rather
            // than a malformed resource.
            throw new ServiceUnknownStateException(
                    String.format(MESSAGE, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), null, body));
        }


        if (successful(result)) {
            return body;
        }

        String exceptionID = responseType.getExceptionID();
        String message = responseType.getReason();
        WebExExceptionId id = WebExExceptionId.fromExceptionId(exceptionID);

        // Unlike the full-request mapping, an invalid password here is treated as an
        // authentication failure of the service call.
        switch (id) {
            /**
             * Service Error Types
             */
            case INVALID_PASSWORD:
            case NO_PRIVILEGE_REQUEST:
            case ADDITIONAL_PRIVILEGES_REQUIRED:
            case NO_PRIVILEGE_RESOURCE:
            case ACCESS_DENIED:
            case ACCESS_DENIED_PRIVILEGE_REQUIRED:
            case PARTNER_ID_NOT_CORRECT:
                throw new ServiceAuthenticationException(
                        String.format(MESSAGE, ApplicationMessage.ERR_FORBIDDEN.getCode(), exceptionID, message));

            case WEBEX_SERVER_ERROR:
            case AUTHENTICATION_SERVER_ERROR:
            case FAILED_SITE_URL:
            case SITE_EXPIRED:
            case SITE_NOT_ACTIVE:
                throw new ServiceUnavailableException(
                        String.format(MESSAGE, ApplicationMessage.ERR_FORBIDDEN.getCode(), exceptionID, message));

            case RATE_LIMITED:
                // Rate limiting on a service request uses an unknown-state exception, but with the
                // same 60000 ms retry hint and one remaining attempt as the resource case.
                ServiceUnknownStateException e = new ServiceUnknownStateException(
                        String.format("%s Rate Limiting in process.",
                                ApplicationMessage.ERR_RATE_LIMITED.getCode())
                );
                Long suggestedMillisBeforeRetry = (long) (WEBEX_SUGGESTED_WAIT_TIME * NUMBER_OF_MILLIS_IN_A_SECOND);

                e.setSuggestedMillisBeforeRetry(suggestedMillisBeforeRetry);
                e.setRemainingAttempts(1);
                throw e;
            default:
                // Every id not listed above, including those that are resource-level errors in
                // validateFullRequest, ends up here.
                throw new ServiceUnknownStateException(
                        String.format(MESSAGE, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), exceptionID, message));
        }
    }

    private boolean successful(ResultTypeType result) {
        // Calls equals on result, so a response without a result element would fail here rather
        // than be treated as unsuccessful.
        return result.equals(ResultTypeType.SUCCESS);
    }

    /**
     * Despite returning void, this method is a guard: it returns normally only when the HTTP
     * status equals the WebEx success code, and it throws in every other case.
     */
    private void serviceUnavailable(int statusCode, Resource resource, HttpResponse response) throws ServiceException {

        String body = "";
        if (statusCode != WebExStatusCode.SUCCESS.getStatusCode()) {
            try {
                body = getResponseBody(response);
                // A non-empty body is put in the message so WebEx's own error text reaches the
                // caller; with an empty body only the status code is reported.
                if (body.length() > 0) {
                    throw new ServiceUnavailableException(
                            String.format(MESSAGE, ApplicationMessage.ERR_SERVER_ERROR.getCode(), null, body));
                } else {
                    throw new ServiceUnavailableException(String.format(HTTP_STATUS_CODE,
                            ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                            String.valueOf(statusCode)));
                }
            } catch (IOException e) {
                throw new ServiceUnavailableException(
                        String.format(HTTP_STATUS_CODE, ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                                String.valueOf(statusCode)));
            } catch (ParseException e) {
                // A body that cannot be parsed as text gives an unknown-state error instead of
                // unavailable, still reporting only the status code.
                throw new ServiceUnknownStateException(
                        String.format(HTTP_STATUS_CODE, ApplicationMessage.ERR_SERVER_ERROR.getCode(),
                                String.valueOf(statusCode)));
            }
        }
    }

    /**
     * Returns the empty string when the response has no entity, so callers cannot tell a missing
     * entity from an empty one.
     */
    public String getResponseBody(HttpResponse response) throws IOException, ParseException {
        String body = "";

        if (response.getEntity() != null) {
            HttpEntity entity = response.getEntity();
            try {
                // EntityUtils.toString decodes the content using the entity's declared charset, or
                // its default when none is declared.
                body = EntityUtils.toString(entity);
            } finally {
                if (entity != null) {
                    // Runs even when reading fails, so the entity content is always consumed. For
                    // a streamed entity the body cannot be read a second time afterwards.
                    EntityUtils.consumeQuietly(entity);
                }
            }
        }

        return body;
    }

    /**
     * The identifier attached to resource-level exceptions: the e-mail attribute for a User and a
     * fixed placeholder text for any other resource type.
     */
    private String getIdentifier(Resource resource) {
        if (resource instanceof User) {
            return resource.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
        } else {
            return "Unknown Resource type";
        }
    }

}
