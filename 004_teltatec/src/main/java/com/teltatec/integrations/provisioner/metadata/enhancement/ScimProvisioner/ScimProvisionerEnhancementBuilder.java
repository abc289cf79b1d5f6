/*
 * Builds an Enhancements set holding only MEMBERSHIP_AS_GROUP_ATTRIBUTE. Each call returns a fresh
 * instance, so a caller can change its copy without affecting the others.
 */
package com.teltatec.integrations.provisioner.metadata.enhancement.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.Enhancement;
import com.teltatec.io.cpl.scimprovisioner.metadata.Enhancements;

public class ScimProvisionerEnhancementBuilder implements EnhancementBuilder {

    @Override
    public Enhancements build() {
        Enhancements enhancements = new Enhancements();
        enhancements.add(Enhancement.MEMBERSHIP_AS_GROUP_ATTRIBUTE);

        return enhancements;
    }
}
