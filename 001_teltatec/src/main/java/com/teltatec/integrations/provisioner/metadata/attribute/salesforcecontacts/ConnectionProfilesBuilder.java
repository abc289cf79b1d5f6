/*
 * Contract for a builder whose build() produces a ConnectionProfiles object.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.ConnectionProfiles;

public interface ConnectionProfilesBuilder {
	public ConnectionProfiles build();
}
