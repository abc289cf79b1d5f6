/*
 * Wraps one CapabilityType; the type is final, so a capability cannot change after construction.
 */
package com.teltatec.io.cpl.metadata;

public class Capability {
    private final CapabilityType capabilityType;

    public Capability(CapabilityType capabilityType) {
        this.capabilityType = capabilityType;
    }

    public CapabilityType getCapabilityType() {
        return capabilityType;
    }
}
