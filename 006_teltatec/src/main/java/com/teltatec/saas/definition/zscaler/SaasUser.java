/*
 * Exposes the wrapped User of a user result; @JsonIgnore keeps that accessor out of Jackson
 * serialization.
 */
package com.teltatec.saas.definition.zscaler;

import com.teltatec.io.cpl.zscaler.resource.User;
import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.annotation.JsonIgnore;

public interface SaasUser {

    @JsonIgnore
    User getCplUser();
}
