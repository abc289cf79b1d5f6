/*
 * Declares a wrapper type that exposes its underlying Membership resource.
 */
package com.teltatec.saas.definition.azure;

import com.teltatec.io.cpl.azure.resource.Membership;

public interface SaasMembership {

    Membership getCplMembership();

}
