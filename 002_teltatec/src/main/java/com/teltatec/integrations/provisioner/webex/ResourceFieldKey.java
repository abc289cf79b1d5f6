/*
 * Names the user resource fields. Each of the 23 constants pairs a camel-case label with a
 * human-readable display label; for example, FIRST_NAME maps to "firstName" and "First Name". Both
 * strings are final and set only by the constructor.
 */
package com.teltatec.integrations.provisioner.webex;

public enum ResourceFieldKey
{
    WEBEX_ID("webexId", "WebEx ID"),

    NEW_WEBEX_ID("newWebexId", "New WebEx ID"),

    ACTIVE("active", "Active"),

    FIRST_NAME("firstName", "First Name"),

    LAST_NAME("lastName", "Last Name"),

    TITLE("title", "Title"),

    ADDRESS_1("address1", "Address 1"),

    ADDRESS_2("address2", "Address 2"),

    CITY("city", "City"),

    STATE("state", "State"),

    ZIP_CODE("zipCode", "Zip Code"),

    COUNTRY("country", "Country"),

    PHONE("phone", "Phone"),

    /**
     * The label is "mobile", not "mobilePhone", so labels cannot be derived mechanically from the
     * constant names.
     */
    MOBILE_PHONE("mobile", "Mobile Phone"),

    FAX("fax", "Fax"),

    PAGER("pager", "Pager"),

    EMAIL("email", "Email"),

    PASSWORD("password", "Password"),

    COMPANY("company", "Company"),

    PIN("pin", "Pin"),

    LANGUAGE("language", "Language"),

    TIMEZONE("timezone", "Timezone"),

    MEETING_TYPE("meetingType", "Meeting Type");

    private final String label;
    /**
     * Used for display text, separate from the label used as the field key.
     */
    private final String displayLabel;

    ResourceFieldKey(String label, String displayLabel)
    {
        this.label = label;
        this.displayLabel = displayLabel;
    }

    public String getLabel()
    {
        return label;
    }

    public String getDisplayLabel()
    {
        return displayLabel;
    }

}
