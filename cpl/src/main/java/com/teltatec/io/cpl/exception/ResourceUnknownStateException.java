package com.teltatec.io.cpl.exception;

import com.teltatec.io.cpl.resource.Resource;

/**
 * The service answered in a way that leaves the resource's state unknown.
 */
public class ResourceUnknownStateException extends ResourceException {
    private static final long serialVersionUID = 1L;

    public ResourceUnknownStateException(Resource resource, String message) {
        super(resource, message);
    }

    public ResourceUnknownStateException(Resource resource, String message, String identifier) {
        super(resource, message, identifier);
    }
}
