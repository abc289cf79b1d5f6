// Stand-in for the host server's set of SAML bindings a connection accepts for incoming messages.
package org.sourceid.saml20.domain;

import java.io.Serializable;

public class IncomingBindings implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean artifactBinding;
    private boolean postBinding;
    private boolean redirectBinding;
    private boolean soapBinding;

    public void setArtifactBinding(boolean artifactBinding) {
        this.artifactBinding = artifactBinding;
    }

    public void setPostBinding(boolean postBinding) {
        this.postBinding = postBinding;
    }

    public void setRedirectBinding(boolean redirectBinding) {
        this.redirectBinding = redirectBinding;
    }

    public void setSoapBinding(boolean soapBinding) {
        this.soapBinding = soapBinding;
    }

    @Override
    public String toString() {
        return "artifact=" + artifactBinding + " post=" + postBinding + " redirect=" + redirectBinding + " soap="
                + soapBinding;
    }
}
