/*
 * Gson-mapped page of a group list response, with the groups taken from the JSON "value" array and
 * the link to the next page from "odata.nextLink".
 */
package com.teltatec.saas.wrapper.azure;

import org.shaded.azure.gson.annotations.SerializedName;

public class AzureGroupsContainer {

    @SerializedName("value")
    private GroupProfile[] groups;

    /**
     * Gson leaves this null when the key is absent from the JSON.
     */
    @SerializedName("odata.nextLink")
    protected String nextPageLink;

    public GroupProfile[] getGroups() {
        return groups;
    }

    public void setGroups(GroupProfile[] groups) {
        this.groups = groups;
    }

    public String getNextPageLink() {
        return nextPageLink;
    }

    public void setNextPageLink(String nextPageLink) {
        this.nextPageLink = nextPageLink;
    }

}
