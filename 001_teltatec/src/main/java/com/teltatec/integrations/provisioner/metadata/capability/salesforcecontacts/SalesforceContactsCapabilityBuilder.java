/*
 * Each call returns a new Capabilities with eight fixed entries and takes no input, so the result
 * never depends on the connection settings.
 */
package com.teltatec.integrations.provisioner.metadata.capability.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.metadata.Capabilities;
import com.teltatec.io.cpl.salesforce_contacts.metadata.Capability;
import com.teltatec.io.cpl.salesforce_contacts.metadata.CapabilityType;

/**
 * Fixed list of operations this connector declares: contacts and leads are created, read,
 * updated and deleted; there are no groups.
 */
public class SalesforceContactsCapabilityBuilder implements CapabilityBuilder {

    @Override
    public Capabilities build() {
        Capabilities capabilities = new Capabilities();

        // The first four describe the connector itself: connection check, information, connection
        // profiles and the attribute schema.
        capabilities.add(new Capability(CapabilityType.CHECK_CONNECTION));
        capabilities.add(new Capability(CapabilityType.GET_INFO));
        capabilities.add(new Capability(CapabilityType.GET_CONNECTION_PROFILES));
        capabilities.add(new Capability(CapabilityType.GET_ATTRIBUTES));

        // The user capabilities cover the full create, get, update and delete cycle for the
        // provisioned records.
        capabilities.add(new Capability(CapabilityType.CREATE_USERS));
        capabilities.add(new Capability(CapabilityType.GET_USERS));
        capabilities.add(new Capability(CapabilityType.UPDATE_USERS));
        capabilities.add(new Capability(CapabilityType.DELETE_USERS));

        return capabilities;
    }

}
