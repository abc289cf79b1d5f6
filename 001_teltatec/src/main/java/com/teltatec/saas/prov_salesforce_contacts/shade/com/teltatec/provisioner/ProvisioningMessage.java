package com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.provisioner;

/**
 * Names the logger that provisioning messages go to: callers pass its class name to AdptLogger.
 */
public class ProvisioningMessage {
}
