package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.resource.Membership;

/**
 * SaasMembership is an interface that lists the function required to be implemented by Membership wrapper class.
 */
public interface SaasMembership {

    /**
     * Returns the CPL Membership behind this wrapper, for callers that need the CPL type.
     */
    Membership getCplMembership();

}
