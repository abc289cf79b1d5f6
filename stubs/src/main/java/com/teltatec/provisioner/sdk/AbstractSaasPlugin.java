// Stand-in for the host server's SaaS plug-in base class: only the members the plug-ins call,
// plus setParameters for the runner and tests.
package com.teltatec.provisioner.sdk;

import com.teltatec.provisioner.saas.SaasException;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Properties;

import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

public abstract class AbstractSaasPlugin implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The channel's saved connection fields; the host fills them before initSaasConnection. */
    protected SimpleFieldList _parameters = new SimpleFieldList();

    private int channelId;

    public AbstractSaasPlugin() {
    }

    public void setParameters(SimpleFieldList parameters) {
        _parameters = parameters == null ? new SimpleFieldList() : parameters;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void startSession() throws SaasException {
    }

    public void stopSession() throws SaasException {
    }

    public abstract String getSaasUserIdFieldName();

    public abstract String getSaasUsernameFieldCode();

    public abstract SaasUserData getUser(String saasUserGuid, String saasUsername) throws SaasPluginException;

    public abstract String createUser(SaasUserData user) throws SaasPluginException;

    public abstract String updateUser(SaasUserData oldUser, SaasUserData newUser) throws SaasPluginException;

    public abstract void initSaasConnection(List<Field> fields) throws SaasPluginException;

    public abstract void checkSaasConnection() throws SaasPluginException;

    public abstract void closeSaasConnection() throws SaasPluginException;

    public abstract List<FieldDescriptor> getConnectionParameterDescriptors();

    public abstract String getId();

    public abstract String getDescription();

    public abstract List<SaasPluginFieldInfo> getFieldInfo() throws SaasPluginException;

    public abstract Properties loadDefaultMappings() throws IOException;

    public abstract int getDefaultMaxThreads();
}
