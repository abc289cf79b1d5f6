/*
 * Creates message writers that serialize HTTP messages into the given session output buffer.
 */
package com.teltatec.saas.prov_salesforce.shade.org.apache.http.io;

import com.teltatec.saas.prov_salesforce.shade.org.apache.http.HttpMessage;

/**
 * Factory for {@link HttpMessageWriter} instances.
 */
public interface HttpMessageWriterFactory<T extends HttpMessage> {

    HttpMessageWriter<T> create(SessionOutputBuffer buffer);

}
