/*
 * Holds one page of a SCIM ListResponse of users, filled by Jackson. The paging counts stay
 * strings as received, and the user array comes from the "Resources" member.
 */
package com.teltatec.saas.wrapper.zscaler;

import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A SCIM ListResponse of users.
 */
public class ZscalerUsersContainer {
    @JsonProperty
    private String totalResults;
    @JsonProperty
    private String startIndex;
    @JsonProperty
    private String itemsPerPage;
    /**
     * SCIM capitalises this member name, so it is given explicitly here.
     */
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
