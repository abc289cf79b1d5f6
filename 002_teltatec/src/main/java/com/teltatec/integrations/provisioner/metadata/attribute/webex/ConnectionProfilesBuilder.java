/*
 * Declares a builder that produces a ConnectionProfiles object through one build method.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.webex;

import com.teltatec.io.cpl.webex.metadata.ConnectionProfiles;

public interface ConnectionProfilesBuilder {
	
	public ConnectionProfiles build();
	
}
