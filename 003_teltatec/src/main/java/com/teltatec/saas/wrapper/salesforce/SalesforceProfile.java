package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

/**
 * Salesforce profile record; its user type tells internal from external (community) users.
 */
public class SalesforceProfile {

    @SerializedName("UserType")
    private String userType;

    public String getUserType() {
        return userType;
    }
}
