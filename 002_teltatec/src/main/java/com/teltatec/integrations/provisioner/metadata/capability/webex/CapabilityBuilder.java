package com.teltatec.integrations.provisioner.metadata.capability.webex;

import com.teltatec.io.cpl.webex.metadata.Capabilities;

/**
 * Used to build up a Capabilities object that describes what capabilities
 * the provisioner has.
 *
 */
public interface CapabilityBuilder {

	/**
	 * Called on every metadata build; the result is set as the metadata's capabilities.
	 */
	public Capabilities build();
}
