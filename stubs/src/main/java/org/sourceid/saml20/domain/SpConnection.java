// Stand-in for the host server's connection to a service provider: only the members the templates call, plus the
// getters the runner prints.
package org.sourceid.saml20.domain;

import java.net.URL;

import org.sourceid.websso.Protocol;

public class SpConnection extends ConnectionBase {

    private static final long serialVersionUID = 1L;

    private Protocol protocol = Protocol.SAML20;
    private Object organization;
    private URL baseUrl;
    private IndexedEndpoints assertionConsumerServiceEndpoints = new IndexedEndpoints();
    private EnabledProfiles enabledProfiles = new EnabledProfiles();
    private final IncomingBindings incomingBindings = new IncomingBindings();
    private AttributeContract attributeContract;
    private EndpointGroup singleLogoutServices;
    private WsTrustFederatedWscSettings wsTrustSettings;

    public SpConnection() {
    }

    @Override
    public String getConnectiontype() {
        return "SP";
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public void setOrganization(Object organization) {
        this.organization = organization;
    }

    public URL getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(URL baseUrl) {
        this.baseUrl = baseUrl;
    }

    public IndexedEndpoints getAssertionConsumerServiceEndpoints() {
        return assertionConsumerServiceEndpoints;
    }

    public void setAssertionConsumerServiceEndpoints(IndexedEndpoints endpoints) {
        this.assertionConsumerServiceEndpoints = endpoints;
    }

    public EnabledProfiles getEnabledProfiles() {
        return enabledProfiles;
    }

    public void setEnabledProfiles(EnabledProfiles enabledProfiles) {
        this.enabledProfiles = enabledProfiles;
    }

    public IncomingBindings getIncomingBindings() {
        return incomingBindings;
    }

    public void setAttributeContract(AttributeContract attributeContract) {
        this.attributeContract = attributeContract;
    }

    public void setSingleLogoutServices(EndpointGroup singleLogoutServices) {
        this.singleLogoutServices = singleLogoutServices;
    }

    public void setWsTrustSettings(WsTrustFederatedWscSettings wsTrustSettings) {
        this.wsTrustSettings = wsTrustSettings;
    }
}
