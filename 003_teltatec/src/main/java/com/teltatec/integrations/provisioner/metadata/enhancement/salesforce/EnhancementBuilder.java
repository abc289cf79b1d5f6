/*
 * Contract for any source that produces an Enhancements set on demand.
 */
package com.teltatec.integrations.provisioner.metadata.enhancement.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.Enhancements;

public interface EnhancementBuilder {

    Enhancements build();
}
