package com.teltatec.saas.wrapper.azure;

import org.shaded.azure.gson.annotations.SerializedName;

/**
 * Gson wrapper for one page of a user listing; the users come from the "value" array.
 */
public class AzureUsersContainer {

    @SerializedName("value")
    private UserProfile[] users;

    /**
     * Gson leaves this null when the response has no "odata.nextLink" key.
     */
    @SerializedName("odata.nextLink")
    protected String nextPageLink;

    public UserProfile[] getUsers() {
        return users;
    }

    public String getNextPageLink() {
        return nextPageLink;
    }
}
