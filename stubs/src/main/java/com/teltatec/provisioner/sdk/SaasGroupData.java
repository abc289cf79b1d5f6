// Stand-in for the host server's group record handed to plug-ins: only the members the plug-ins call.
package com.teltatec.provisioner.sdk;

import java.io.Serializable;
import java.util.Iterator;

public class SaasGroupData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String guid;
    private final String name;
    private String internalGuid;
    private String description;
    private transient Iterator<SaasUserData> membersIterator;

    public SaasGroupData(String guid, String name) {
        this.guid = guid;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public boolean hasGuid() {
        return guid != null && !guid.isEmpty();
    }

    public Iterator<SaasUserData> getMembersIterator() {
        return membersIterator;
    }

    public void setMembersIterator(Iterator<SaasUserData> membersIterator) {
        this.membersIterator = membersIterator;
    }

    public String getInternalGuid() {
        return internalGuid;
    }

    public void setInternalGuid(String internalGuid) {
        this.internalGuid = internalGuid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
