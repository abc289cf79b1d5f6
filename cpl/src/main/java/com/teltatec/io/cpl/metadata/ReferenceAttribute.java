/*
 * Fixes a set of common attribute meanings, each paired with a lower camel case string key; those
 * strings are what BaseAttribute.setReferenceAttribute stores.
 */
package com.teltatec.io.cpl.metadata;

/**
 * The common meaning of an attribute, whatever the service calls it. The default mappings and the
 * fields builder read it.
 */
public enum ReferenceAttribute {
    ACTIVE("active"),
    USERNAME("username"),
    WORK_EMAIL("workEmail"),
    GIVEN_NAME("givenName"),
    FAMILY_NAME("familyName"),
    DISPLAY_NAME("displayName"),
    TITLE("title"),
    ORGANIZATION("organization"),
    DEPARTMENT("department"),
    DIVISION("division"),
    WORK_STREET_ADDRESS("workStreetAddress"),
    WORK_CITY("workCity"),
    WORK_REGION("workRegion"),
    WORK_POSTAL_CODE("workPostalCode"),
    WORK_COUNTRY("workCountry"),
    OTHER_COUNTRY("otherCountry"),
    WORK_PHONE("workPhone"),
    MOBILE_PHONE("mobilePhone"),
    FAX_PHONE("faxPhone"),
    PAGER_PHONE("pagerPhone"),
    PASSWORD("password"),
    LANGUAGE("language"),
    LOCALE("locale"),
    TIMEZONE("timezone"),
    EXTERNAL_ID("externalId"),
    USER_TYPE("userType"),
    MANAGER_ID("managerId"),
    MANAGER_DISPLAY_NAME("managerDisplayName");

    /**
     * The string form differs from the constant name: WORK_EMAIL.getKey() returns "workEmail"
     * while name() returns "WORK_EMAIL", so lookups must compare against getKey.
     */
    private final String key;

    /**
     * Enum constructors are private, so each constant's key is fixed where it is declared.
     */
    ReferenceAttribute(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
