package com.teltatec.saas.prov_salesforce.shade.org.apache.http.impl.conn;

/**
 * An exception indicating that the connection has been shut down.
 */
public class ConnectionShutdownException extends IllegalStateException {

    /**
     * A fixed serial version keeps serialized instances readable across recompiles.
     */
    private static final long serialVersionUID = 5868657401162844497L;

}
