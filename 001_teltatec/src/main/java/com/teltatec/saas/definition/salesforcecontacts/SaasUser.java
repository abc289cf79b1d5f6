/*
 * Exposes an object as a User resource through getCplUser.
 */
package com.teltatec.saas.definition.salesforcecontacts;

import com.teltatec.io.cpl.salesforce_contacts.resource.User;

public interface SaasUser {

	User getCplUser();

}
