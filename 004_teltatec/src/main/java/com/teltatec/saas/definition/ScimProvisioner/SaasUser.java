package com.teltatec.saas.definition.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.resource.User;
import com.teltatec.saas.wrapper.ScimProvisioner.ScimVersion;

/**
 * Unlike the group getter, this one needs the SCIM version.
 */
public interface SaasUser {
    /**
     * Get the CplUser Object.
     * @return CplUser of this SaaSUser object
     */
    User getCplUser(ScimVersion scimVersion);
}
