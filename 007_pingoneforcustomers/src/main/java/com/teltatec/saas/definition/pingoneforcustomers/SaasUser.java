/*
 * A service user that yields its CPL User; @JsonIgnore keeps getCplUser out of JSON.
 */
package com.teltatec.saas.definition.pingoneforcustomers;

import com.fasterxml.jackson.pingoneforcustomers.annotation.JsonIgnore;
import com.teltatec.io.cpl.pingoneforcustomers.resource.User;

public interface SaasUser {

    @JsonIgnore
    User getCplUser();
}
