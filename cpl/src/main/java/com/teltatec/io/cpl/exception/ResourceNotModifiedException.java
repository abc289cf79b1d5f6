package com.teltatec.io.cpl.exception;

import com.teltatec.io.cpl.resource.Resource;

/**
 * The service did not apply the change to the resource.
 */
public class ResourceNotModifiedException extends ResourceException {
    private static final long serialVersionUID = 1L;

    public ResourceNotModifiedException(Resource resource, String message) {
        super(resource, message);
    }

    public ResourceNotModifiedException(Resource resource, String message, String identifier) {
        super(resource, message, identifier);
    }
}
