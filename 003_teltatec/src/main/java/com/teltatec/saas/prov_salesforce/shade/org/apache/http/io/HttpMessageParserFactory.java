/*
 * Creates message parsers bound to a session input buffer, passing along the limits each parser
 * must enforce while reading.
 */
package com.teltatec.saas.prov_salesforce.shade.org.apache.http.io;

import com.teltatec.saas.prov_salesforce.shade.org.apache.http.HttpMessage;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.config.MessageConstraints;

/**
 * Factory for {@link HttpMessageParser} instances.
 */
public interface HttpMessageParserFactory<T extends HttpMessage> {

    HttpMessageParser<T> create(SessionInputBuffer buffer, MessageConstraints constraints);

}
