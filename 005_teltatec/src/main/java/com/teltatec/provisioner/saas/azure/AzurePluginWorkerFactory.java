/*
 * Interface with no members, so implementers must provide nothing.
 */
package com.teltatec.provisioner.saas.azure;

public interface AzurePluginWorkerFactory  {
}
