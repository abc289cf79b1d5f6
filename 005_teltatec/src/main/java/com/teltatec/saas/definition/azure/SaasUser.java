/*
 * Declares a wrapper type that exposes its underlying User resource.
 */
package com.teltatec.saas.definition.azure;

import com.teltatec.io.cpl.azure.resource.User;

public interface SaasUser {

    User getCplUser();

}
