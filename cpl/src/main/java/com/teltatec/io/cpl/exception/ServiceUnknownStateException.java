package com.teltatec.io.cpl.exception;

/**
 * The service answered in a way that leaves its state unknown.
 */
public class ServiceUnknownStateException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public ServiceUnknownStateException(String message) {
        super(message);
    }
}
