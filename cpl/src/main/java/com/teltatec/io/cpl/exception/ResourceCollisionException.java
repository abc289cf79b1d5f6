/*
 * Marks a resource failure as a clash; both constructors pass straight to ResourceException, so
 * message formatting and retry hints work as there.
 */
package com.teltatec.io.cpl.exception;

import com.teltatec.io.cpl.resource.Resource;

/**
 * The resource clashes with one that already exists.
 */
public class ResourceCollisionException extends ResourceException {
    private static final long serialVersionUID = 1L;

    public ResourceCollisionException(Resource resource, String message) {
        super(resource, message);
    }

    /**
     * With an identifier, getFormattedMessage gives for example "Exists [u-1]"; the other
     * constructor leaves it null, so only the message shows.
     */
    public ResourceCollisionException(Resource resource, String message, String identifier) {
        super(resource, message, identifier);
    }
}
