/*
 * Declares an empty factory type with no methods.
 */
package com.teltatec.provisioner.saas.salesforce;

public interface SalesforcePluginWorkerFactory {
}
