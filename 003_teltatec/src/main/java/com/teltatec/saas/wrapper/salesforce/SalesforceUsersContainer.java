package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

/**
 * Wrapper for a page of GetAllUserProfile objects returned by a query of users.
 */
public class SalesforceUsersContainer {

    @SerializedName("totalSize")
    private int totalSize;

    /**
     * Same key as PageFieldsKey.NEXT_RECORDS_URL.
     */
    @SerializedName("nextRecordsUrl")
    private String nextRecordsUrl;

    @SerializedName("records")
    private GetAllUserProfile[] records;

    public int getTotalSize() {
        return totalSize;
    }

    public GetAllUserProfile[] getRecords() {
        return records;
    }

    public String getNextRecordsUrl() {
        return nextRecordsUrl;
    }
}
