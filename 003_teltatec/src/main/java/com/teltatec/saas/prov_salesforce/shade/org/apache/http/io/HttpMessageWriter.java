package com.teltatec.saas.prov_salesforce.shade.org.apache.http.io;

import com.teltatec.saas.prov_salesforce.shade.org.apache.http.HttpException;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.HttpMessage;

import java.io.IOException;

/**
 * HTTP message writer intended to serialize a HTTP messages
 * to an output stream.
 * <p>
 * Please note implementations of this interface are expected to be
 * stateful and may not be safely accessed by multiple concurrent
 * threads.
 * <p>
 *
 * @param <T> the HTTP message type.
 */
public interface HttpMessageWriter<T extends HttpMessage> {

    /**
     * Writes out the message.
     *
     * @throws IOException in case of an I/O error.
     * @throws HttpException in case of HTTP protocol violation.
     */
    void write(T message)
        throws IOException, HttpException;

}
