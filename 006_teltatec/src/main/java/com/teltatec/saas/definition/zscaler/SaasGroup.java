/*
 * Exposes the wrapped Group of a group result; @JsonIgnore keeps that accessor out of Jackson
 * serialization.
 */
package com.teltatec.saas.definition.zscaler;

import com.teltatec.io.cpl.zscaler.resource.Group;
import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.annotation.JsonIgnore;

public interface SaasGroup {

    @JsonIgnore
    Group getCplGroup();
}
