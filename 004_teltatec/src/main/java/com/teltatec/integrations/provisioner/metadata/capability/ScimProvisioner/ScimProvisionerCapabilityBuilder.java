/*
 * Builds a new Capabilities object on every build() call. It adds the connection and metadata
 * operations first, then the user operations, then the group operations, and returns the result
 * without caching it.
 */
package com.teltatec.integrations.provisioner.metadata.capability.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.Capabilities;
import com.teltatec.io.cpl.scimprovisioner.metadata.Capability;
import com.teltatec.io.cpl.scimprovisioner.metadata.CapabilityType;

/**
 * The operations ScimProvisionerWorker implements. Memberships travel as a group attribute, so no
 * membership capability is declared.
 */
public class ScimProvisionerCapabilityBuilder implements CapabilityBuilder {

    @Override
    public Capabilities build() {
        Capabilities capabilities = new Capabilities();

        // Capabilities that concern the connection and the target's metadata rather than any
        // record.
        capabilities.add(new Capability(CapabilityType.CHECK_CONNECTION));
        capabilities.add(new Capability(CapabilityType.GET_INFO));
        capabilities.add(new Capability(CapabilityType.GET_CONNECTION_PROFILES));
        capabilities.add(new Capability(CapabilityType.GET_ATTRIBUTES));

        // User operations, covering single reads and full listing as well as changes.
        capabilities.add(new Capability(CapabilityType.CREATE_USERS));
        capabilities.add(new Capability(CapabilityType.GET_USERS));
        capabilities.add(new Capability(CapabilityType.GET_ALL_USERS));
        capabilities.add(new Capability(CapabilityType.UPDATE_USERS));
        capabilities.add(new Capability(CapabilityType.DELETE_USERS));

        // Group operations; group members are handled through these as well.
        capabilities.add(new Capability(CapabilityType.GET_ALL_GROUPS));
        capabilities.add(new Capability(CapabilityType.GET_GROUPS));
        capabilities.add(new Capability(CapabilityType.CREATE_GROUPS));
        capabilities.add(new Capability(CapabilityType.UPDATE_GROUPS));
        capabilities.add(new Capability(CapabilityType.DELETE_GROUPS));

        // A new object every time, so a caller can change the result without affecting later
        // calls.
        return capabilities;
    }
}
