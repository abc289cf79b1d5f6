// Stand-in for the host server's set of single sign-on / logout profiles enabled on a connection.
package org.sourceid.saml20.domain;

import java.io.Serializable;

public class EnabledProfiles implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean idpInitiatedSLOEnabled;
    private boolean idpInitiatedSSOEnabled;
    private boolean spInitiatedSLOEnabled;
    private boolean spInitiatedSSOEnabled;

    public EnabledProfiles() {
    }

    public void setIdpInitiatedSLOEnabled(boolean enabled) {
        this.idpInitiatedSLOEnabled = enabled;
    }

    public void setIdpInitiatedSSOEnabled(boolean enabled) {
        this.idpInitiatedSSOEnabled = enabled;
    }

    public void setSpInitiatedSLOEnabled(boolean enabled) {
        this.spInitiatedSLOEnabled = enabled;
    }

    public void setSpInitiatedSSOEnabled(boolean enabled) {
        this.spInitiatedSSOEnabled = enabled;
    }

    @Override
    public String toString() {
        return "idpSSO=" + idpInitiatedSSOEnabled + " idpSLO=" + idpInitiatedSLOEnabled + " spSSO="
                + spInitiatedSSOEnabled + " spSLO=" + spInitiatedSLOEnabled;
    }
}
