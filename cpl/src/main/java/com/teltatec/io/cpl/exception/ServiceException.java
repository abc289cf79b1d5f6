/*
 * Carries a whole-service failure plus two optional retry hints; the hints start null and are
 * filled only by setters after construction.
 */
package com.teltatec.io.cpl.exception;

/**
 * The whole service failed: connection, authentication or an unexpected answer. Workers record it
 * on the response with Response.addServiceException.
 */
public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed so that null can mean no hint was given, distinct from a wait of zero.
     */
    private Long suggestedMillisBeforeRetry;
    private Integer remainingAttempts;

    public ServiceException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying throwable reachable through getCause.
     */
    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * There is no identifier here, unlike ResourceException, so this is just getMessage.
     */
    public String getFormattedMessage() {
        return getMessage();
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
