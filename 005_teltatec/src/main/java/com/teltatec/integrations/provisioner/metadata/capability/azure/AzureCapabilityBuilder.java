/*
 * Declares the operations this provisioner supports, as bare CapabilityType entries with no
 * options, grouped into connection and metadata, users, groups and memberships. A type that is not
 * added here is not declared, so supporting a new operation also means adding its line here.
 */
package com.teltatec.integrations.provisioner.metadata.capability.azure;

import com.teltatec.io.cpl.azure.metadata.Capabilities;
import com.teltatec.io.cpl.azure.metadata.Capability;
import com.teltatec.io.cpl.azure.metadata.CapabilityType;

/**
 * The operations AzureWorker carries out. A new Capabilities is built on every call.
 */
public class AzureCapabilityBuilder implements CapabilityBuilder {

    @Override
    public Capabilities build() {
        Capabilities capabilities = new Capabilities();

        // Operations on the connection and on the provisioner's own metadata rather than on users
        // or groups.
        capabilities.add(new Capability(CapabilityType.CHECK_CONNECTION));
        capabilities.add(new Capability(CapabilityType.GET_INFO));
        capabilities.add(new Capability(CapabilityType.GET_CONNECTION_PROFILES));
        capabilities.add(new Capability(CapabilityType.GET_ATTRIBUTES));

        // The full create, read, list, update and delete set for users; the group block below
        // mirrors it.
        capabilities.add(new Capability(CapabilityType.CREATE_USERS));
        capabilities.add(new Capability(CapabilityType.GET_USERS));
        capabilities.add(new Capability(CapabilityType.GET_ALL_USERS));
        capabilities.add(new Capability(CapabilityType.UPDATE_USERS));
        capabilities.add(new Capability(CapabilityType.DELETE_USERS));

        capabilities.add(new Capability(CapabilityType.GET_ALL_GROUPS));
        capabilities.add(new Capability(CapabilityType.GET_GROUPS));
        capabilities.add(new Capability(CapabilityType.CREATE_GROUPS));
        capabilities.add(new Capability(CapabilityType.UPDATE_GROUPS));
        capabilities.add(new Capability(CapabilityType.DELETE_GROUPS));

        // Memberships are read per group only; there is no single-membership or all-memberships read.
        capabilities.add(new Capability(CapabilityType.CREATE_MEMBERSHIPS));
        capabilities.add(new Capability(CapabilityType.DELETE_MEMBERSHIPS));
        capabilities.add(new Capability(CapabilityType.GET_MEMBERS_OF_GROUP));

        // The caller gets its own instance each time, so changing it does not affect later builds.
        return capabilities;
    }
}
