package com.teltatec.saas.prov_salesforce.shade.org.apache.http.io;

/**
 * Provides information about an input or output buffer.
 */
public interface BufferInfo {

    /**
     * Returns the current length of the buffer.
     *
     * @return int buffer length.
     */
    int length();
    /**
     * Returns the total buffer capacity.
     *
     * @return int buffer capacity.
     */
    int capacity();

    /**
     * Returns the number of bytes available in the buffer and ready for
     * consumption.
     *
     * @return int available bytes.
     */
    int available();

}
