// Stand-in for the host server's federation connection (the result of a connection template): only the members
// the templates call, plus the getters the runner prints.
package org.sourceid.saml20.domain;

import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConnectionBase implements Serializable {

    private static final long serialVersionUID = 1L;

    private String entityId;
    private String name;
    private final List<ProvisionerConfig> connectionModuleConfigurations = new ArrayList<ProvisionerConfig>();

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConnectiontype() {
        return "Unknown";
    }

    public void addConnectionModuleConfiguration(ProvisionerConfig config) {
        connectionModuleConfigurations.add(config);
    }

    public List<ProvisionerConfig> getConnectionModuleConfigurations() {
        return connectionModuleConfigurations;
    }
}
