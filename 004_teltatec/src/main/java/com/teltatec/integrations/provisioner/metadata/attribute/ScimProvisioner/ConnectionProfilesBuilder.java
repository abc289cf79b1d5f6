package com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.ConnectionProfiles;

/**
 * Produces the connection profiles offered by the connector from its configuration.
 */
public interface ConnectionProfilesBuilder {
    /**
     * Builds the connection profile based on the config
     * @return profile
     */
    public ConnectionProfiles build();

}
