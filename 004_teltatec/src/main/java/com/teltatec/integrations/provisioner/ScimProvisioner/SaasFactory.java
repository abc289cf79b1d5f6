/*
 * Produces a SaasApi; implementations decide how its parts are built and wired.
 */
package com.teltatec.integrations.provisioner.ScimProvisioner;

import com.teltatec.saas.definition.ScimProvisioner.SaasApi;

public interface SaasFactory {
    SaasApi make();
}
