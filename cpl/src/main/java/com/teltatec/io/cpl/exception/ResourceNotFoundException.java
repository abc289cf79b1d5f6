/*
 * Marks a resource as absent in the service; it adds no state, and both constructors hand
 * everything to ResourceException.
 */
package com.teltatec.io.cpl.exception;

import com.teltatec.io.cpl.resource.Resource;

/**
 * The resource does not exist in the service.
 */
public class ResourceNotFoundException extends ResourceException {
    private static final long serialVersionUID = 1L;

    public ResourceNotFoundException(Resource resource, String message) {
        super(resource, message);
    }

    /**
     * Pass the service's id for the resource to get it appended in brackets by
     * getFormattedMessage.
     */
    public ResourceNotFoundException(Resource resource, String message, String identifier) {
        super(resource, message, identifier);
    }
}
