/*
 * A group list response is read into this class. The "Resources" member fills the array, and any
 * member missing from the JSON leaves its field null.
 */
package com.teltatec.saas.wrapper.ScimProvisioner;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A SCIM list response of groups. The paging numbers are kept as text.
 */
public class ScimProvisionerGroupsContainer {

    /**
     * Stored as text, so a JSON number 25 arrives as "25" and must be parsed before any
     * arithmetic.
     */
    private String totalResults;

    private String startIndex;

    private String itemsPerPage;

    @JsonProperty("Resources")
    private GroupProfile[] groupProfiles;

    public String getTotalResults() {
        return totalResults;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public String getItemsPerPage() {
        return itemsPerPage;
    }

    public GroupProfile[] getGroupProfiles() {
        return groupProfiles;
    }
}
