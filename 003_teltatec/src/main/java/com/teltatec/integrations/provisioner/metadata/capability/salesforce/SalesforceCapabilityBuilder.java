/*
 * Builds the fixed list of operations the Salesforce connector advertises: connection checks and
 * lookups, user operations, group operations and membership operations. Each call to build creates
 * a new Capabilities object and adds seventeen Capability entries in a fixed order. No input or
 * configuration affects the result.
 */
package com.teltatec.integrations.provisioner.metadata.capability.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.Capabilities;
import com.teltatec.io.cpl.salesforce.metadata.Capability;
import com.teltatec.io.cpl.salesforce.metadata.CapabilityType;

public class SalesforceCapabilityBuilder implements CapabilityBuilder {

    @Override
    public Capabilities build() {
        Capabilities capabilities = new Capabilities();

        // Connection-level entries cover the health check, connector info, connection profiles and
        // attribute discovery.
        capabilities.add(new Capability(CapabilityType.CHECK_CONNECTION));
        capabilities.add(new Capability(CapabilityType.GET_INFO));
        capabilities.add(new Capability(CapabilityType.GET_CONNECTION_PROFILES));
        capabilities.add(new Capability(CapabilityType.GET_ATTRIBUTES));

        // Users get create, read and update entries only; no user delete entry is added here.
        capabilities.add(new Capability(CapabilityType.CREATE_USERS));
        capabilities.add(new Capability(CapabilityType.GET_USERS));
        capabilities.add(new Capability(CapabilityType.UPDATE_USERS));

        // Groups get the full set: list all, read, create, update and delete.
        capabilities.add(new Capability(CapabilityType.GET_ALL_GROUPS));
        capabilities.add(new Capability(CapabilityType.GET_GROUPS));
        capabilities.add(new Capability(CapabilityType.CREATE_GROUPS));
        capabilities.add(new Capability(CapabilityType.UPDATE_GROUPS));
        capabilities.add(new Capability(CapabilityType.DELETE_GROUPS));

        // Membership entries cover reads by member and by group, plus create and delete, with no
        // update entry.
        capabilities.add(new Capability(CapabilityType.GET_MEMBERSHIPS));
        capabilities.add(new Capability(CapabilityType.CREATE_MEMBERSHIPS));
        capabilities.add(new Capability(CapabilityType.DELETE_MEMBERSHIPS));
        capabilities.add(new Capability(CapabilityType.GET_MEMBERS_OF_GROUP));
        capabilities.add(new Capability(CapabilityType.GET_ALL_MEMBERSHIPS));

        return capabilities;
    }

}
