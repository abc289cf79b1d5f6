/*
 * Wraps a user obtained from the SaaS side and exposes it as a CPL User.
 */
package com.teltatec.saas.definition.webex;

import com.teltatec.io.cpl.webex.resource.User;

public interface SaasUser {

  User getCplUser();
}
