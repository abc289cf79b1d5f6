/*
 * Asks for attribute metadata; without connection fields, Request supplies empty ones.
 */
package com.teltatec.io.cpl.request;

public class GetAttributesRequest extends Request {

    public GetAttributesRequest() {
    }

    public GetAttributesRequest(ConnectionFields connectionFields) {
        super(connectionFields);
    }
}
