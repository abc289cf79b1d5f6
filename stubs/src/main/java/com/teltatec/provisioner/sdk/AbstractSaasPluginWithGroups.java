// Stand-in for the host server's base class of plug-ins that also provision groups: only the members the plug-ins call.
package com.teltatec.provisioner.sdk;

public abstract class AbstractSaasPluginWithGroups extends AbstractSaasPlugin {

    private static final long serialVersionUID = 1L;

    public abstract boolean isUsingDnAsGroupName();

    public abstract boolean doesGroupExist(SaasGroupData group) throws SaasPluginException;

    public abstract String createGroup(SaasGroupData group) throws SaasPluginException;

    public abstract String updateGroup(SaasGroupData group, boolean mergeMembership) throws SaasPluginException;

    public abstract void deleteGroup(SaasGroupData group) throws SaasPluginException;

    public abstract boolean isConfiguredForGroups();
}
