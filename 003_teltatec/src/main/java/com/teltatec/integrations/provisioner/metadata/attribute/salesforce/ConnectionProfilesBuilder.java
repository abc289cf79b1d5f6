/*
 * A single build call produces the ConnectionProfiles; each implementation decides what it holds.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfiles;

public interface ConnectionProfilesBuilder {
	public ConnectionProfiles build();
}
