/*
 * Contract for producing Enhancements metadata through a single build call.
 */
package com.teltatec.integrations.provisioner.metadata.enhancement.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.Enhancements;

public interface EnhancementBuilder {
    Enhancements build();
}
