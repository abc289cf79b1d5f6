// Stand-in for the host server's list of endpoints addressed by index, one of them the default.
package org.sourceid.saml20.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexedEndpoints implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<Endpoint> endpoints = new ArrayList<Endpoint>();
    private int defaultIndex;

    public IndexedEndpoints() {
    }

    public List<Endpoint> getEndpoints() {
        return endpoints;
    }

    public void setEndpoint(int index, Endpoint endpoint) {
        while (endpoints.size() <= index) {
            endpoints.add(null);
        }
        endpoints.set(index, endpoint);
    }

    public void setDefault(int index) {
        this.defaultIndex = index;
    }
}
