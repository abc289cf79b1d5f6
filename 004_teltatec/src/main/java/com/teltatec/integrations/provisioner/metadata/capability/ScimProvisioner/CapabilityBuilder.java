/*
 * Contract for producing Capabilities metadata through a single build call.
 */
package com.teltatec.integrations.provisioner.metadata.capability.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.Capabilities;

public interface CapabilityBuilder {
    Capabilities build();
}
