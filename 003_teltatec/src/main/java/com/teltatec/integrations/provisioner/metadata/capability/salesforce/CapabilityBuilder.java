/*
 * Contract for any source that produces a Capabilities set on demand.
 */
package com.teltatec.integrations.provisioner.metadata.capability.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.Capabilities;

public interface CapabilityBuilder {

    Capabilities build();
}
