/*
 * Holds the connection profiles of a worker's answer; the field stays null until
 * setConnectionProfiles is called.
 */
package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.metadata.ConnectionProfiles;

public class GetConnectionProfilesResponse extends Response {
    private ConnectionProfiles connectionProfiles;

    public ConnectionProfiles getConnectionProfiles() {
        return connectionProfiles;
    }

    public void setConnectionProfiles(ConnectionProfiles connectionProfiles) {
        this.connectionProfiles = connectionProfiles;
    }
}
