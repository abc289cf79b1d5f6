package com.teltatec.saas.definition.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.resource.Group;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonIgnore;

public interface SaasGroup {
    /**
     * Get the CplGroup Object.
     * @return CplGroup of this SaaSGroup object
     */
    @JsonIgnore
    Group getCplGroup();
}
