/*
 * Base of every request, holding the connection fields and an attempt number.
 */
package com.teltatec.io.cpl.request;

/**
 * A request to a worker. The connection fields are never null.
 */
public abstract class Request {
    private ConnectionFields connectionFields;
    /**
     * Stays 0 until setAttemptNumber is called.
     */
    private int attemptNumber;

    protected Request() {
        // The no-argument path passes null on, so the setter swaps in empty fields.
        this(null);
    }

    protected Request(ConnectionFields connectionFields) {
        setConnectionFields(connectionFields);
    }

    public ConnectionFields getConnectionFields() {
        return connectionFields;
    }

    public void setConnectionFields(ConnectionFields connectionFields) {
        // Every constructor routes through this setter, so a null passed at construction or later
        // becomes new empty fields.
        this.connectionFields = connectionFields == null ? new ConnectionFields() : connectionFields;
    }

    public void setAttemptNumber(int attemptNumber) {
        this.attemptNumber = attemptNumber;
    }
}
