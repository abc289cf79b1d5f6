/*
 * Each validate method checks the status first and returns at once on 2xx. Otherwise it reads the
 * error text, lets serviceFailure throw for authentication and availability codes, and only then
 * picks its own exception. Because of that order, the service-level mapping wins in both methods,
 * and the resource exceptions of validateFullRequest see only the remaining codes. Reading the
 * error text consumes the entity, so a rejected response has no body left for the caller.
 */
package com.teltatec.saas.wrapper.azure.http_service;

import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.io.cpl.azure.exception.ResourceCollisionException;
import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ResourceMalformedException;
import com.teltatec.io.cpl.azure.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.azure.exception.ResourceUnknownStateException;
import com.teltatec.io.cpl.azure.exception.ServiceAuthenticationException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.azure.resource.Group;
import com.teltatec.io.cpl.azure.resource.Membership;
import com.teltatec.io.cpl.azure.resource.Resource;
import com.teltatec.io.cpl.azure.resource.User;
import com.teltatec.saas.wrapper.azure.resource_builder.deserialization.AzureDeserializer;
import com.teltatec.saas.wrapper.azure.resource_builder.deserialization.DeserializationException;

import java.io.IOException;

import org.shaded.azure.apache.http.HttpEntity;
import org.shaded.azure.apache.http.HttpResponse;
import org.shaded.azure.apache.http.util.EntityUtils;
import org.shaded.azure.gson.JsonElement;
import org.shaded.azure.gson.JsonObject;

/**
 * Maps unsuccessful Graph API responses to exceptions, with the message of the service's error
 * body ({"odata.error":{"code":..,"message":{"value":..}}}) when there is one. Returning normally
 * means success (2xx), and then the entity is left unread for the caller.
 */
public class AzureValidator implements Validator {

    private static final String MESSAGE = "Azure responded with status %d: %s";

    /**
     * Created per validator and used only to parse error bodies.
     */
    private final AzureDeserializer deserializer = new AzureDeserializer();

    /**
     * 401 and 403 fail the service; 404, 409 and 400 name the resource as not found, colliding
     * and malformed; 429 and 5xx mean the service is unavailable.
     */
    @Override
    public void validateFullRequest(Resource resource, HttpResponse response) throws ServiceException, ResourceException {
        final int statusCode = response.getStatusLine().getStatusCode();
        if (successful(statusCode)) {
            return;
        }
        // Example: a 400 whose Graph error body has message value "Invalid value" gives "Azure
        // responded with status 400: Invalid value".
        final String message = String.format(MESSAGE, statusCode, errorMessage(response));
        serviceFailure(statusCode, message);
        if (statusCode == 404) {
            throw new ResourceNotFoundException(resource, message, getIdentifier(resource));
        }
        if (statusCode == 409) {
            throw new ResourceCollisionException(resource, message, getIdentifier(resource));
        }
        if (statusCode == 400) {
            throw new ResourceMalformedException(resource, message, getIdentifier(resource));
        }
        // Any code still left, such as a 3xx, 405 or 412, ends here as unknown state.
        throw new ResourceUnknownStateException(resource, message, getIdentifier(resource));
    }

    @Override
    public void validateServiceRequest(Resource resource, HttpResponse response) throws ServiceException {
        final int statusCode = response.getStatusLine().getStatusCode();
        if (successful(statusCode)) {
            return;
        }
        final String message = String.format(MESSAGE, statusCode, errorMessage(response));
        serviceFailure(statusCode, message);
        // Resource-level exceptions are not allowed here, so 404, 409, 400 and every other code
        // not taken by serviceFailure become a plain ServiceException.
        throw new ServiceException(message);
    }

    private boolean successful(int statusCode) {
        // The upper bound is exclusive: 204 passes, while 199 and 300 do not.
        return statusCode >= 200 && statusCode < 300;
    }

    private void serviceFailure(int statusCode, String message) throws ServiceException {
        if (statusCode == 401 || statusCode == 403) {
            throw new ServiceAuthenticationException(message);
        }
        if (statusCode == 429 || statusCode >= 500) {
            throw new ServiceUnavailableException(message);
        }
    }

    /**
     * The message of the Graph error body; any other body is returned as it is.
     */
    private String errorMessage(HttpResponse response) {
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return "";
        }
        String body;
        try {
            // If reading fails, the IOException's message is used as the error text instead.
            body = EntityUtils.toString(entity);
        } catch (IOException e) {
            return e.getMessage();
        }
        try {
            JsonObject json = deserializer.deserialize(body, JsonObject.class);
            JsonElement error = json == null ? null : json.get("odata.error");
            // has("message") only proves that the key exists. A message that is not an object, or
            // has no value, throws a RuntimeException, and the catch below then falls back to the
            // raw body.
            if (error != null && error.isJsonObject() && error.getAsJsonObject().has("message")) {
                return error.getAsJsonObject().getAsJsonObject("message").get("value").getAsString();
            }
        } catch (DeserializationException | RuntimeException e) {
            // not a Graph error body
        }
        // Reached for non-JSON bodies, for JSON without odata.error and for an empty body, which
        // is returned as "".
        return body;
    }

    private String getIdentifier(Resource resource) {
        if (resource instanceof User) {
            return resource.getResourceAttributes().getValueOf(ResourceFieldKey.USER_PRINCIPAL_NAME.getLabel());
        }
        if (resource instanceof Group) {
            return resource.getResourceAttributes().getValueOf(ResourceFieldKey.DISPLAY_NAME.getLabel());
        }
        if (resource instanceof Membership) {
            Membership membership = (Membership) resource;
            // A member id u1 and a group id g1 give "User u1 of Group g1".
            return "User " + membership.getMemberId().getId() + " of Group " + membership.getGroupId().getId();
        }
        // Also reached for a null resource, since instanceof is false for null.
        return null;
    }
}
