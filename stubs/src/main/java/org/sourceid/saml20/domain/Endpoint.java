// Stand-in for the host server's endpoint of a connection (binding and location).
package org.sourceid.saml20.domain;

import java.io.Serializable;

public class Endpoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String binding;
    private String location;

    public Endpoint(String binding, String location) {
        this.binding = binding;
        this.location = location;
    }

    public String getBinding() {
        return binding;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
