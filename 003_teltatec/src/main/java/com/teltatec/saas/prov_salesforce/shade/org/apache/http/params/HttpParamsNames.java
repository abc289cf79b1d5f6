package com.teltatec.saas.prov_salesforce.shade.org.apache.http.params;

import java.util.Set;

/**
 * An interface of the objects holding a set of parameters
 * with the ability to return the names of all the parameters of the
 * set.
 */
@Deprecated
public interface HttpParamsNames {

    /**
     * Obtains a set of all the parameter names.
     *
     * @return  set of all the parameter names.
     *          The result is a copy.
     *          Modifications will not affect this object.
     */
    Set<String> getNames();

}
