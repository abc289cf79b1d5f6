package com.teltatec.io.cpl.exception;

import com.teltatec.io.cpl.resource.Resource;

/**
 * The resource, or the service's answer about it, could not be read.
 */
public class ResourceMalformedException extends ResourceException {
    private static final long serialVersionUID = 1L;

    public ResourceMalformedException(Resource resource, String message) {
        super(resource, message);
    }

    public ResourceMalformedException(Resource resource, String message, String identifier) {
        super(resource, message, identifier);
    }
}
