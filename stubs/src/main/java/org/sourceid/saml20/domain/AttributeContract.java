// Stand-in for the host server's attribute contract of a connection (attribute names and their name formats).
package org.sourceid.saml20.domain;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeContract implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public AttributeContract() {
    }

    public void addMutableAttributeName(String name) {
        if (!attributes.containsKey(name)) {
            attributes.put(name, null);
        }
    }

    public void addMutableAttributeInfo(String name, String nameFormat) {
        attributes.put(name, nameFormat);
    }
}
