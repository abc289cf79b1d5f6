/*
 * Declares one method, build(), which produces a ConnectionProfiles object.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.azure;

import com.teltatec.io.cpl.azure.metadata.ConnectionProfiles;

public interface ConnectionProfilesBuilder {
    ConnectionProfiles build();
}
