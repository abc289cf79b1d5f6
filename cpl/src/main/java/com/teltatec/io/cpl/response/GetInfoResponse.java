/*
 * Holds the provisioner information of a worker's answer; it stays null until setInformation is
 * called.
 */
package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.metadata.ProvisionerInformation;

public class GetInfoResponse extends Response {
    private ProvisionerInformation information;

    public ProvisionerInformation getInformation() {
        return information;
    }

    public void setInformation(ProvisionerInformation information) {
        this.information = information;
    }
}
