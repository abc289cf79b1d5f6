// Stand-in for the host server's WS-Trust settings of a connection.
package org.sourceid.saml20.domain;

import java.io.Serializable;

public class WsTrustFederatedWscSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private WsTrustTokenAttributeContract attributeContract;
    private int assertionValidityBeforeMinutes;
    private int assertionValidityAfterMinutes;
    private String tokenType;

    public WsTrustFederatedWscSettings() {
    }

    public void setAttributeContract(WsTrustTokenAttributeContract attributeContract) {
        this.attributeContract = attributeContract;
    }

    public void setAssertionValidityBeforeMinutes(int minutes) {
        this.assertionValidityBeforeMinutes = minutes;
    }

    public void setAssertionValidityAfterMinutes(int minutes) {
        this.assertionValidityAfterMinutes = minutes;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
