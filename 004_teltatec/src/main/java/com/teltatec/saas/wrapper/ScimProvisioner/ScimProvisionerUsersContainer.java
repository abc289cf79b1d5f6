/*
 * A user list response is read into this class. The capitalised "Resources" member fills the
 * array, and an absent member leaves its field null.
 */
package com.teltatec.saas.wrapper.ScimProvisioner;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A SCIM list response of users. The paging numbers are kept as text.
 */
public class ScimProvisionerUsersContainer {

    /**
     * Stored as text, so a JSON number such as 10 arrives as "10" and must be parsed before use.
     */
    private String totalResults;

    private String startIndex;

    private String itemsPerPage;

    @JsonProperty("Resources")
    private UserProfile[] userProfiles;

    public String getTotalResults() {
        return totalResults;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public String getItemsPerPage() {
        return itemsPerPage;
    }

    public UserProfile[] getUserProfiles() {
        return userProfiles;
    }
}
