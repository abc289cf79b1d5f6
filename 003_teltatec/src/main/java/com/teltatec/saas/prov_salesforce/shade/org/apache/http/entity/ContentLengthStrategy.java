/*
 * Decides the body length of an HTTP message, returning a byte count or one of two negative
 * sentinels.
 */
package com.teltatec.saas.prov_salesforce.shade.org.apache.http.entity;

import com.teltatec.saas.prov_salesforce.shade.org.apache.http.HttpException;
import com.teltatec.saas.prov_salesforce.shade.org.apache.http.HttpMessage;

public interface ContentLengthStrategy {

    int IDENTITY = -1;

    int CHUNKED = -2;

    long determineLength(HttpMessage message) throws HttpException;

}
