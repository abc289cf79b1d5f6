package com.teltatec.integrations.provisioner.metadata.webex;

import com.teltatec.io.cpl.webex.metadata.ProvisionerInformation;

/**
 * Used to build the information about the connector that the console
 * will use to label and describe it.
 *
 */
public interface ProvisionerInformationBuilder {

	/**
	 * The WebEx implementation fills this from ProvisionerInformationKey.PROVISIONER_INFORMATION.
	 */
	public ProvisionerInformation build() ;
}
