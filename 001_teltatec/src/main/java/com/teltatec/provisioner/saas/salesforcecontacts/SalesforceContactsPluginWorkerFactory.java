/*
 * Empty interface for Salesforce contacts worker factories; it declares no methods.
 */
package com.teltatec.provisioner.saas.salesforcecontacts;

public interface SalesforceContactsPluginWorkerFactory
{
}
