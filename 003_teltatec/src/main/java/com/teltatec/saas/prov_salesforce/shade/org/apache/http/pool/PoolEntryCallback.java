package com.teltatec.saas.prov_salesforce.shade.org.apache.http.pool;

/**
 * Callback interface for processing of {@link PoolEntry}s
 *
 * @param <T> the route type that represents the opposite endpoint of a pooled
 *   connection.
 * @param <C> the connection type of a pooled connection.
 */
public interface PoolEntryCallback<T, C> {

    /**
     * Method called back for every {@link PoolEntry} enumerated.
     *
     * @param entry the pool entry.
     */
    void process(PoolEntry<T, C> entry);

}
