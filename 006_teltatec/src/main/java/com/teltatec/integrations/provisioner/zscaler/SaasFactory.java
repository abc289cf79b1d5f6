package com.teltatec.integrations.provisioner.zscaler;

import com.teltatec.saas.definition.zscaler.SaasUserGroupApi;

/**
 * Builds a SaasUserGroupApi; ZscalerWorkerFactory wires the SCIM implementation.
 */
public interface SaasFactory {
    SaasUserGroupApi make();
}
