/*
 * Builds a new provisioner information record on each call, with the ZPA key and display name, and
 * marks both a base URL and connection information as required.
 */
package com.teltatec.integrations.provisioner.metadata.zscaler;

import com.teltatec.io.cpl.zscaler.metadata.ProvisionerInformation;

/**
 * Builds the connector's provisioning information.
 */
public class ZscalerProvisionerInformationBuilder {

    /**
     * Same text as ApplicationMessage.APP_MESSAGE_CODE, the prefix of the connector's message
     * codes.
     */
    private static final String KEY = "ZPA";
    private static final String DISPLAY_NAME = "ZScaler ZPA Connector";

    public ProvisionerInformation build() {
        ProvisionerInformation provisionerInformation = new ProvisionerInformation();
        provisionerInformation.setKey(KEY);
        provisionerInformation.setDisplayName(DISPLAY_NAME);
        provisionerInformation.setBaseURLRequired(true);
        provisionerInformation.setConnectionInformationRequired(true);
        return provisionerInformation;
    }
}
