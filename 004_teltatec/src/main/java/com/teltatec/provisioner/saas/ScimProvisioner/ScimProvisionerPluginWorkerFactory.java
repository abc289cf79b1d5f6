/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.teltatec.provisioner.saas.ScimProvisioner;

public interface ScimProvisionerPluginWorkerFactory {

}
