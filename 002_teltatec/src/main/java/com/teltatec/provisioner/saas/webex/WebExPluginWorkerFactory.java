/*
 * Declares no methods, so it puts no contract on implementers.
 */
package com.teltatec.provisioner.saas.webex;

public interface WebExPluginWorkerFactory {
}
