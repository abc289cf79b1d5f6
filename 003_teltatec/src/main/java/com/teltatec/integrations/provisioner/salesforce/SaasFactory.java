/*
 * Contract for creating a ready SaasUserGroupApi that uses the logger the caller passes in.
 */
package com.teltatec.integrations.provisioner.salesforce;

import com.teltatec.saas.definition.salesforce.SaasUserGroupApi;
import com.teltatec.saas.prov_salesforce.shade.com.teltatec.common.adptlogger.AdptLogger;

public interface SaasFactory {
    public SaasUserGroupApi make(AdptLogger logger);
}
