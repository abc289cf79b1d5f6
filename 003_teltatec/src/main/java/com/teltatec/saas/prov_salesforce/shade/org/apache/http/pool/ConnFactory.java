package com.teltatec.saas.prov_salesforce.shade.org.apache.http.pool;

import java.io.IOException;

/**
 * Factory used to create new connections.
 *
 * @param <T> the route type that represents the connection target.
 * @param <C> the connection type that represents an actual connection.
 */
public interface ConnFactory<T, C> {

    /**
     * Creates a new connection for the given route.
     *
     * @param route the route for the connection.
     * @return the connection.
     */
    C create(T route) throws IOException;

}
