/*
 * Names the attribute fields of SCIM user and group resources. Each constant pairs a label with a
 * display label, and every constant shown uses the same string for both. Typed values are
 * flattened into single names that combine type and attribute, such as "workEmail", "homeCity" or
 * "skypeIm".
 */
package com.teltatec.integrations.provisioner.ScimProvisioner;

public enum ResourceFieldKey {
    // Common
    ID("id", "id"),
    EXTERNAL_ID("externalId", "externalId"),

    // Users
    USERNAME("userName", "userName"),

    /**
     * The plain EMAIL constant maps to the work email label, "workEmail", not a generic email.
     */
    EMAIL("workEmail", "workEmail"),
    EMAIL_HOME("homeEmail", "homeEmail"),
    EMAIL_OTHER("otherEmail", "otherEmail"),

    ACTIVE("active", "active"),

    GIVEN_NAME("givenName","givenName"),
    FAMILY_NAME("familyName","familyName"),
    MIDDLE_NAME("middleName","middleName"),
    HONORIFIC_PREFIX("honorificPrefix","honorificPrefix"),
    HONORIFIC_SUFFIX("honorificSuffix","honorificSuffix"),
    FORMATTED_NAME("formattedName","formattedName"),
    DISPLAY_NAME("displayName", "displayName"),
    NICKNAME("nickName","nickName"),

    /**
     * Listed among the user fields like any other attribute.
     */
    PASSWORD("password","password"),

    PHONE_WORK("workPhone","workPhone"),
    PHONE_HOME("homePhone","homePhone"),
    PHONE_MOBILE("mobilePhone","mobilePhone"),
    PHONE_OTHER("otherPhone","otherPhone"),
    /**
     * Fax and pager numbers get their own labels alongside work, home, mobile and other.
     */
    PHONE_FAX("faxPhone","faxPhone"),
    PHONE_PAGER("pagerPhone","pagerPhone"),

    HOME_STREET_ADDRESS("homeStreetAddress","homeStreetAddress"),
    HOME_CITY("homeCity","homeCity"),
    HOME_STATE("homeState","homeState"),
    HOME_POSTAL_CODE("homePostalCode","homePostalCode"),
    HOME_COUNTRY("homeCountry","homeCountry"),
    /**
     * Each address type has street, city, state, postal code and country labels, plus a formatted
     * address label.
     */
    HOME_FORMATTED_ADDRESS("homeFormattedAddress", "homeFormattedAddress"),

    WORK_STREET_ADDRESS("workStreetAddress","workStreetAddress"),
    WORK_CITY("workCity","workCity"),
    WORK_STATE("workState","workState"),
    WORK_POSTAL_CODE("workPostalCode","workPostalCode"),
    WORK_COUNTRY("workCountry","workCountry"),
    WORK_FORMATTED_ADDRESS("workFormattedAddress", "workFormattedAddress"),

    OTHER_STREET_ADDRESS("otherStreetAddress","otherStreetAddress"),
    OTHER_CITY("otherCity","otherCity"),
    OTHER_STATE("otherState","otherState"),
    OTHER_POSTAL_CODE("otherPostalCode","otherPostalCode"),
    OTHER_COUNTRY("otherCountry","otherCountry"),
    OTHER_FORMATTED_ADDRESS("otherFormattedAddress", "otherFormattedAddress"),

    USER_TYPE("userType","userType"),
    PREFERRED_LANGUAGE("preferredLanguage","preferredLanguage"),
    PROFILE_URL("profileUrl","profileUrl"),

    COST_CENTER("costCenter","costCenter"),
    DIVISION("division","division"),
    EMPLOYEE_NUMBER("employeeNumber","employeeNumber"),
    ORGANIZATION("organization","organization"),
    DEPARTMENT("department","department"),
    MANAGER("manager","manager"),

    TITLE("title","title"),
    LOCALE("locale","locale"),
    TIMEZONE("timeZone","timeZone"),
    /**
     * These three labels are plural, unlike the other user fields.
     */
    ROLES("roles", "roles"),
    ENTITLEMENTS("entitlements", "entitlements"),
    CERTIFICATES("certificates", "certificates"),

    /**
     * The photo constants use labels that end in "Url", not the constant names.
     */
    PROFILE_PHOTO("profilePhotoUrl","profilePhotoUrl"),
    THUMBNAIL_PHOTO("profileThumbnailUrl","profileThumbnailUrl"),

    IM_QQ("qqIm","qqIm"),
    IM_SKYPE("skypeIm","skypeIm"),
    IM_GTALK("gtalkIm","gtalkIm"),
    IM_AIM("aimIm","aimIm"),
    IM_ICQ("icqIm","icqIm"),
    IM_YAHOO("yahooIm","yahooIm"),
    IM_MSN("msnIm","msnIm"),
    IM_XMPP("xmppIm","xmppIm"),

    // Groups
    GROUP_ID("groupId", "groupId"),
    /**
     * The group resource uses its own groupId and groupName labels, separate from the common id.
     */
    GROUP_NAME("groupName", "groupName"),

    /**
     * USER_ID and MEMBERS sit in the group section, next to group identity.
     */
    USER_ID("userId","userId"),
    MEMBERS("members", "members"),
    /**
     * The semicolon after the trailing comma ends the constant list.
     */
    ;

    private final String label;
    private final String displayLabel;

    ResourceFieldKey(String label, String displayLabel) {
        this.label = label;
        this.displayLabel = displayLabel;
    }

    /**
     * The label is the lookup name; getDisplayLabel currently returns an identical string.
     */
    public String getLabel() {
        return this.label;
    }

    public String getDisplayLabel() {
        return this.displayLabel;
    }
}
