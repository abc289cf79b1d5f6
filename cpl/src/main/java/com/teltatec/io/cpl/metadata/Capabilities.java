package com.teltatec.io.cpl.metadata;

import java.util.ArrayList;

public class Capabilities extends ArrayList<Capability> {
    private static final long serialVersionUID = 1L;

    public boolean supports(CapabilityType capabilityType) {
        for (Capability capability : this) {
            if (capability.getCapabilityType() == capabilityType) {
                return true;
            }
        }
        return false;
    }
}
