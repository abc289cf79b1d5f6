// Stand-in for the host server's provisioning channel: only the members the plug-ins call.
package com.teltatec.provisioner.domain;

import java.io.Serializable;

public class Channel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int id;

    public Channel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
