package com.teltatec.saas.prov_salesforce.shade.org.apache.http.io;

import com.teltatec.saas.prov_salesforce.shade.org.apache.http.HttpException;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.HttpMessage;

import java.io.IOException;

/**
 * HTTP message parser intended to build a discrete HTTP message
 * from an input stream.
 * <p>
 * Please note implementations of this interface are expected to be
 * stateful and may not be safely accessed by multiple concurrent
 * threads.
 * <p>
 *
 * @param <T> the HTTP message type.
 */
public interface HttpMessageParser<T extends HttpMessage> {

    /**
     * Parses HTTP headers from the data receiver stream according to the generic
     * format as given in Section 3.1 of RFC 822, <i>Standard for ARPA Internet Text
     * Messages</i>.
     *
     * @return HTTP message based on the input from the session buffer.
     * @throws IOException in case of an I/O error of the underlying data stream.
     * @throws HttpException in case of HTTP protocol violation or the input stream
     * being out of sync.
     */
    T parse() throws IOException, HttpException;

}
