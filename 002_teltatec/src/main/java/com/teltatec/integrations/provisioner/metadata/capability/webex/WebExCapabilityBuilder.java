/*
 * Builds the set of operations the WebEx connector says it supports. It adds four connection-level
 * ones (check connection, info, connection profiles and attributes), then five user ones (create,
 * get, get all, update and delete). Each call to build makes a new Capabilities object, so no two
 * callers share one.
 */
package com.teltatec.integrations.provisioner.metadata.capability.webex;

import com.teltatec.io.cpl.webex.metadata.Capabilities;
import com.teltatec.io.cpl.webex.metadata.Capability;
import com.teltatec.io.cpl.webex.metadata.CapabilityType;

/**
 * Fixed list of operations that WebExWorker implements: users only, no groups.
 */
public class WebExCapabilityBuilder implements CapabilityBuilder {

	@Override
	public Capabilities build() {
		Capabilities capabilities = new Capabilities();

		capabilities.add(new Capability(CapabilityType.CHECK_CONNECTION));
		capabilities.add(new Capability(CapabilityType.GET_INFO));
		capabilities.add(new Capability(CapabilityType.GET_CONNECTION_PROFILES));
		capabilities.add(new Capability(CapabilityType.GET_ATTRIBUTES));

		capabilities.add(new Capability(CapabilityType.CREATE_USERS));
		capabilities.add(new Capability(CapabilityType.GET_USERS));
		capabilities.add(new Capability(CapabilityType.GET_ALL_USERS));
		capabilities.add(new Capability(CapabilityType.UPDATE_USERS));
		capabilities.add(new Capability(CapabilityType.DELETE_USERS));

		return capabilities;
	}
}
