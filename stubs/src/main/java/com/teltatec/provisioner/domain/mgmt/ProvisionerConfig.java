// Stand-in for the host server's saved provisioning configuration of a connection (its target's connection fields
// and its channels): only the members the plug-ins call.
package com.teltatec.provisioner.domain.mgmt;

import com.teltatec.provisioner.domain.Channel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.conf.SimpleFieldList;

public class ProvisionerConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String entityId;
    private final Target target = new Target();
    private final List<Channel> channels = new ArrayList<Channel>();

    public ProvisionerConfig(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityId() {
        return entityId;
    }

    public Target getTarget() {
        return target;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    /** The SaaS target of the configuration: the connection fields entered for the plug-in. */
    public static class Target implements Serializable {

        private static final long serialVersionUID = 1L;

        private SimpleFieldList parameterValues = new SimpleFieldList();

        public SimpleFieldList getParameterValues() {
            return parameterValues;
        }

        public void setParameterValues(SimpleFieldList parameterValues) {
            this.parameterValues = parameterValues;
        }
    }
}
