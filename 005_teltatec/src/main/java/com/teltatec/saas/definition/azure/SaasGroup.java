/*
 * Declares a wrapper type that exposes its underlying Group resource.
 */
package com.teltatec.saas.definition.azure;

import com.teltatec.io.cpl.azure.resource.Group;

public interface SaasGroup {

    Group getCplGroup();

}
