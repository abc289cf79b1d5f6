package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

/**
 * Profile of the Salesforce contact behind a community user.
 */
public class ContactProfile {

    /**
     * Id or id (the create response) are both accepted when reading JSON.
     */
    @SerializedName(value = "Id", alternate = {"id"})
    private String id;

    @SerializedName("Email")
    private String email;

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("AccountId")
    private String accountId;

    public ContactProfile() {
        // Nothing to do
    }

    /**
     * Takes the contact fields from the attributes of the user the contact belongs to; the id is
     * left unset, as the user's id is not the contact's.
     */
    public ContactProfile(final ResourceAttributes resourceAttributes) {
        this.email = resourceAttributes.getValueOf(ResourceFieldKey.EMAIL.getLabel());
        this.firstName = resourceAttributes.getValueOf(ResourceFieldKey.FIRST_NAME.getLabel());
        this.lastName = resourceAttributes.getValueOf(ResourceFieldKey.LAST_NAME.getLabel());
        this.accountId = resourceAttributes.getValueOf(ResourceFieldKey.ACCOUNT_ID.getLabel());
    }

    public String getId() {
        return id;
    }
}
