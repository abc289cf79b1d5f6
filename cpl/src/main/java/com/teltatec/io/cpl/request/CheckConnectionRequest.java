/*
 * Request that carries nothing but the connection settings it is given.
 */
package com.teltatec.io.cpl.request;

public class CheckConnectionRequest extends Request {

    public CheckConnectionRequest(ConnectionFields connectionFields) {
        super(connectionFields);
    }
}
