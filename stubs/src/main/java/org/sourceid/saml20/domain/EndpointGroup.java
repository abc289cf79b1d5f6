// Stand-in for the host server's plain group of endpoints (e.g. single logout services).
package org.sourceid.saml20.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EndpointGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Endpoint> endpoints = new ArrayList<Endpoint>();

    public EndpointGroup() {
    }

    public void setEndpoints(List<Endpoint> endpoints) {
        this.endpoints = endpoints;
    }
}
