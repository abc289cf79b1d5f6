/*
 * Gson target for one page of a Salesforce contact query: the returned records plus the paging
 * fields that tell whether more pages follow.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SerializationConstants;

/**
 * Wrapper for a list of ContactProfile objects.
 */
public class SalesforceContactsContainer implements SerializationConstants {

    /**
     * List of all contacts
     */
    @SerializedName("records")
    private ContactProfile[] contacts;

    /**
     * Salesforce sends this relative next-page URL only while done is false; otherwise it stays
     * null.
     */
    @SerializedName("nextRecordsUrl")
    private String nextRecordsUrl;

    /**
     * Primitive, so a response without done deserializes as false.
     */
    @SerializedName("done")
    private boolean done;


    /**
     * Returns the deserialized array itself, not a copy.
     */
    public ContactProfile[] getContacts() {
        return contacts;
    }

    public void setContacts(ContactProfile[] contacts) {
        this.contacts = contacts;
    }

    public String getNextRecordsUrl() {
        return nextRecordsUrl;
    }

    public void setNextRecordsUrl(String nextRecordsUrl) {
        this.nextRecordsUrl = nextRecordsUrl;
    }

    public boolean isDone() {
        return done;
    }
    public void setDone(boolean done) {
        this.done = done;
    }
}
