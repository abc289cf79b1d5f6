/*
 * Declares a type with no methods, so implementing it requires no code.
 */
package com.teltatec.provisioner.saas.zscaler;

public interface ZscalerPluginWorkerFactory {

}
