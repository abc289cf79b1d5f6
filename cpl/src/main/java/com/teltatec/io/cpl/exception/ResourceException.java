package com.teltatec.io.cpl.exception;

import com.teltatec.io.cpl.resource.Resource;

/**
 * One resource failed while the service as a whole answered. Workers record it on the attempt for
 * that resource with addResourceException.
 */
public class ResourceException extends Exception {
    private static final long serialVersionUID = 1L;

    private final Resource resource;
    private final String identifier;
    private Long suggestedMillisBeforeRetry;
    private Integer remainingAttempts;

    public ResourceException(Resource resource, String message) {
        this(resource, message, null);
    }

    public ResourceException(Resource resource, String message, String identifier) {
        super(message);
        this.resource = resource;
        this.identifier = identifier;
    }

    public Resource getResource() {
        return resource;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * The message, followed by the identifier of the resource in brackets when there is one.
     */
    public String getFormattedMessage() {
        if (identifier == null) {
            return getMessage();
        }
        return getMessage() + " [" + identifier + "]";
    }

    public Long getSuggestedMillisBeforeRetry() {
        return suggestedMillisBeforeRetry;
    }

    public void setSuggestedMillisBeforeRetry(Long suggestedMillisBeforeRetry) {
        this.suggestedMillisBeforeRetry = suggestedMillisBeforeRetry;
    }

    public Integer getRemainingAttempts() {
        return remainingAttempts;
    }

    public void setRemainingAttempts(Integer remainingAttempts) {
        this.remainingAttempts = remainingAttempts;
    }
}
