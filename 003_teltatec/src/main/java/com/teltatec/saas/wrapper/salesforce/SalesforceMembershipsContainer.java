/*
 * Gson target for one page of a Salesforce group-membership query, carrying the membership records
 * plus the next-page URL and completion flag.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

/**
 * Wrapper for a list of MembershipProfile objects.
 */
public class SalesforceMembershipsContainer {

    /**
     * List of all memberships
     */
    @SerializedName("records")
    private MembershipProfile[] memberships;

    /**
     * Follow this URL for the next batch while done is false.
     */
    @SerializedName("nextRecordsUrl")
    private String nextRecordsUrl;

    /**
     * Boxed Boolean: null when absent from the JSON, so check for null before treating it as a
     * condition.
     */
    @SerializedName("done")
    private Boolean done;

    public SalesforceMembershipsContainer() {
    }

    public MembershipProfile[] getMemberships() {
        return memberships;
    }

    public void setMemberships(MembershipProfile[] memberships) {
        this.memberships = memberships;
    }

    public String getNextRecordsUrl() {
        return nextRecordsUrl;
    }

    public void setNextRecordsUrl(String nextRecordsUrl) {
        this.nextRecordsUrl = nextRecordsUrl;
    }

    public Boolean getDone() {
        return done;
    }

    public void setDone(Boolean done) {
        this.done = done;
    }
}
