// Stand-in for the host server's attribute contract of a WS-Trust token.
package org.sourceid.saml20.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WsTrustTokenAttributeContract implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<String> attributeNames = new ArrayList<String>();

    public WsTrustTokenAttributeContract() {
    }

    public void addMutableAttributeName(String name) {
        attributeNames.add(name);
    }
}
