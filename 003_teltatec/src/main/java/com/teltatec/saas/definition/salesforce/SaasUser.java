package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.resource.User;

/**
 * SaasUser is an interface that lists the function required to be implemented by user wrapper class.
 */
public interface SaasUser {

    /**
     * Returns the CPL User behind this wrapper, for callers that need the CPL type.
     */
    User getCplUser();

}
