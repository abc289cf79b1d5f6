/*
 * Gson reads one page of a query result into this type. Each entry in "records" goes through
 * SalesforceContactsRecord.Reader into a ContactProfile.
 */
package com.teltatec.saas.wrapper.salesforcecontacts;

import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.annotations.SerializedName;
import com.teltatec.saas.wrapper.salesforcecontacts.http_service.serialization.SerializationConstants;

/**
 * Wrapper for a query result page of ContactProfile records.
 */
public class SalesforceContactsContainer implements SerializationConstants {

    @SerializedName("records")
    private ContactProfile[] contacts;

    @SerializedName("nextRecordsUrl")
    private String nextRecordsUrl;

    @SerializedName("done")
    private boolean done;

    /**
     * Null when the page JSON has no "records" key, because Gson leaves fields it does not match
     * at their defaults.
     */
    public ContactProfile[] getContacts() {
        return contacts;
    }
}
