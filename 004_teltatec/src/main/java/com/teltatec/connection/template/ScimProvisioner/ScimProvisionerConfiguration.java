/*
 * Holds the provisioner information that Jackson reads from JSON. The ignoreUnknown setting lets
 * extra JSON properties pass without a mapping error.
 */
package com.teltatec.connection.template.ScimProvisioner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScimProvisionerConfiguration {

    private ScimProvisionerInformation provisionerInformation;

    public ScimProvisionerInformation getProvisionerInformation() {
        return provisionerInformation;
    }

    public void setProvisionerInformation(ScimProvisionerInformation provisionerInformation) {
        this.provisionerInformation = provisionerInformation;
    }
}
