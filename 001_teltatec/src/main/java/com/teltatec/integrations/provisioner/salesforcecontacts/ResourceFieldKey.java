package com.teltatec.integrations.provisioner.salesforcecontacts;

/**
 * Each constant pairs a Salesforce field name (the label, sent as the JSON key and used as the
 * attribute key) with a display label.
 */
public enum ResourceFieldKey {

    ID("Id", "id"),
    IS_ACTIVE("IsActive", "Active"),
    EMAIL("Email", "Email"),
    FIRST_NAME("FirstName", "First Name"),
    LAST_NAME("LastName", "Last Name"),
    TITLE("Title", "Title"),
    PHONE("Phone", "Phone"),
    MOBILE_PHONE("MobilePhone", "Mobile Phone"),
    FAX("Fax", "Fax"),
    /**
     * Contact only: the Account the contact belongs to.
     */
    ACCOUNT_ID("AccountId", "Account Id"),
    /**
     * Contact address fields.
     */
    MAILING_STREET("MailingStreet", "Mailing Street"),
    MAILING_CITY("MailingCity", "Mailing City"),
    MAILING_STATE("MailingState", "Mailing State"),
    MAILING_POSTAL_CODE("MailingPostalCode", "Mailing Postal Code"),
    MAILING_COUNTRY("MailingCountry", "Mailing Country"),
    /**
     * Lead only: the company name, and the lead address fields.
     */
    COMPANY("Company", "Company"),
    STREET("Street", "Street"),
    CITY("City", "City"),
    STATE("State", "State"),
    POSTALCODE("PostalCode", "Postal Code"),
    COUNTRY("Country", "Country"),
    GROUP_NAME("GroupName", "GroupName");

    private final String label;
    private final String displayLabel;

    ResourceFieldKey(String label, String displayLabel) {
        this.label = label;
        this.displayLabel = displayLabel;
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }
}
