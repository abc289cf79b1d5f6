/*
 * Asks for provisioner information; its connection fields start as empty defaults.
 */
package com.teltatec.io.cpl.request;

public class GetInfoRequest extends Request {

    public GetInfoRequest() {
    }
}
