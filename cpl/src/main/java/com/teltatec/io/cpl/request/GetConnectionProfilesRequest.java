/*
 * Asks for connection profiles; its connection fields start as empty defaults.
 */
package com.teltatec.io.cpl.request;

public class GetConnectionProfilesRequest extends Request {

    public GetConnectionProfilesRequest() {
    }
}
