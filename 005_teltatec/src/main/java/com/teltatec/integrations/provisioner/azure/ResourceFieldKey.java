/*
 * Names the user and group attributes the provisioner works with, each as a label plus a display
 * label; for every constant both strings are equal. Two of them are singled out as identifiers,
 * OBJECT_ID as primary and USER_PRINCIPAL_NAME as secondary, reachable through static getters.
 */
package com.teltatec.integrations.provisioner.azure;

/**
 * Resource attribute fields of the provisioner, with their labels.
 */
public enum ResourceFieldKey {

    /**
     * Constant names can differ from their labels, as FAX carries facsimileTelephoneNumber and
     * PREF_LANGUAGE carries preferredLanguage.
     */
    OBJECT_ID("objectId","objectId"),
    USER_PRINCIPAL_NAME("userPrincipalName","userPrincipalName"),
    DISPLAY_NAME("displayName", "displayName"),
    MAIL_NICKNAME("mailNickname", "mailNickname"),

    CITY("city", "city"),
    COUNTRY("country", "country"),
    DEPARTMENT("department", "department"),
    FAX("facsimileTelephoneNumber", "facsimileTelephoneNumber"),
    GIVEN_NAME("givenName", "givenName"),
    JOB_TITLE("jobTitle", "jobTitle"),
    MOBILE("mobile", "mobile"),
    PHYSICAL_DELIVERY_OFFICE_NAME("physicalDeliveryOfficeName", "physicalDeliveryOfficeName"),
    POSTAL_CODE("postalCode", "postalCode"),
    PREF_LANGUAGE("preferredLanguage", "preferredLanguage"),
    STATE("state", "state"),
    STREET_ADDRESS("streetAddress", "streetAddress"),
    SURNAME("surname", "surname"),
    TELEPHONE("telephoneNumber", "telephoneNumber"),
    USAGE_LOCATION("usageLocation", "usageLocation"),
    USER_TYPE("userType", "userType"),

    PASSWORD_STRING("password", "password"),
    PASSWORD_RESET_ON_NEXT_LOGIN("resetPassword", "resetPassword"),

    MANAGER("manager", "manager"),

    DISTINGUISHED_NAME("pingSourceDN", "pingSourceDN"),

    ACCOUNT_ENABLED("accountEnabled", "accountEnabled"),
    SKU_ID("skuId", "skuId"),
    DISABLED_PLANS("disabledPlans", "disabledPlans"),
    IMMUTABLE_ID("immutableId", "immutableId"),
    PASSWORD_PROFILE("passwordProfile", "passwordProfile"),
    MEMBER_OF("memberOf", "memberOf"),
    OTHER_MAILS("otherMails", "otherMails"),


    // Internal identifiers
    GROUP_ID("groupId","groupId"),
    USER_ID("userId", "userId");

    private final String label;
    private final String displayLabel;
    private static ResourceFieldKey primaryId;
    private static ResourceFieldKey secondaryId;

    static {
        // The static block runs after all constants are constructed, so OBJECT_ID and
        // USER_PRINCIPAL_NAME exist when assigned; nothing in this enum changes these two fields
        // afterwards.
        primaryId = OBJECT_ID;
        secondaryId = USER_PRINCIPAL_NAME;
    }

    /**
     * Both labels are final and set only here.
     */
    ResourceFieldKey( String label, String displayLabel) {
        this.label = label;
        this.displayLabel = displayLabel;
    }

    public String getLabel() { return label; }

    public String getDisplayLabel() { return(displayLabel); }

    public static ResourceFieldKey getPrimaryId() { return primaryId; }

    public static ResourceFieldKey getSecondaryId() { return secondaryId; }
}
