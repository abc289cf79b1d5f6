package com.teltatec.saas.prov_salesforce.shade.org.apache.http.io;

/**
 * Mutable interface representing a collection of HTTP transport metrics.
 *
 */
public interface HttpTransportMetrics {

    /**
     * Returns the total count of bytes transferred.
     *
     * @return number of bytes.
     */
    long getBytesTransferred();

    /**
     * Resets the counts maintained by this object.
     */
    void reset();

}
