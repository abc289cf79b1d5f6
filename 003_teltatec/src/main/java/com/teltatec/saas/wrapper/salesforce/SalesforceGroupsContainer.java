/*
 * Gson target for one page of a Salesforce group query, holding the group records and the paging
 * fields.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

/**
 * Wrapper for a list of GroupProfile objects.
 */
public class SalesforceGroupsContainer {

    /**
     * List of all groups
     */
    @SerializedName("records")
    private GroupProfile[] groups;

    @SerializedName("nextRecordsUrl")
    private String nextRecordsUrl;

    /**
     * Boxed, so it is null when the response lacks done; unboxing it unchecked would throw
     * NullPointerException.
     */
    @SerializedName("done")
    private Boolean done;

    /**
     * No-argument constructor lets Gson instantiate the page before filling fields.
     */
    public SalesforceGroupsContainer() {
        // Nothing to do
    }

    public GroupProfile[] getGroups() {
        return groups;
    }

    public void setGroups(GroupProfile[] groups) {
        this.groups = groups;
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
