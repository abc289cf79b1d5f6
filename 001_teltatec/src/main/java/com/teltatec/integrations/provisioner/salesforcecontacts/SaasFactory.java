package com.teltatec.integrations.provisioner.salesforcecontacts;

import com.teltatec.saas.definition.salesforcecontacts.SaasUserApi;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger.AdptLogger;

/**
 * Creates a SaasUserApi that uses the given logger.
 */
public interface SaasFactory {
    public SaasUserApi make(AdptLogger logger);
}
