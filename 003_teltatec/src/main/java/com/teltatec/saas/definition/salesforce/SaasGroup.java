package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.resource.Group;

/**
 * SaasGroup is an interface that lists the function required to be implemented by Group wrapper class.
 */
public interface SaasGroup {

    /**
     * Returns the CPL Group behind this wrapper, for callers that need the CPL type.
     */
    Group getCplGroup();

}
