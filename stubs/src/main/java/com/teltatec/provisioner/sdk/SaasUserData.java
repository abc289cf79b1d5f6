// Stand-in for the host server's user record handed to plug-ins: only the members the plug-ins call.
package com.teltatec.provisioner.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SaasUserData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String saasUserGuid;
    private Map<String, List<String>> attributeMap = new LinkedHashMap<String, List<String>>();
    private boolean accountEnabled = true;
    private String internalGuid;

    public SaasUserData(String saasUserGuid) {
        this.saasUserGuid = saasUserGuid;
    }

    public String getSaasUserGuid() {
        return saasUserGuid;
    }

    public void addAttribute(String name, String value) {
        List<String> values = attributeMap.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            attributeMap.put(name, values);
        }
        values.add(value);
    }

    public String getAttributeFirstValue(String name) {
        List<String> values = attributeMap.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> getAttributeValues(String name) {
        return attributeMap.get(name);
    }

    public Map<String, List<String>> getAttributeMap() {
        return attributeMap;
    }

    public void setAttributeMap(Map<String, List<String>> attributeMap) {
        this.attributeMap = attributeMap;
    }

    public boolean isAccountEnabled() {
        return accountEnabled;
    }

    public void setAccountEnabled(boolean accountEnabled) {
        this.accountEnabled = accountEnabled;
    }

    public String getInternalGuid() {
        return internalGuid;
    }

    public void setInternalGuid(String internalGuid) {
        this.internalGuid = internalGuid;
    }
}
