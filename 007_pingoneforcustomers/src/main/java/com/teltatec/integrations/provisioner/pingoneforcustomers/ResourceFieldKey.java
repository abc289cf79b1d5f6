/*
 * Gives each user attribute constant the string key it travels under in ResourceAttributes, and
 * callers use getLabel rather than name() as that key. UserProfileTest expects a value under every
 * label to come back unchanged after conversion to the service's user JSON and back.
 */
package com.teltatec.integrations.provisioner.pingoneforcustomers;

/**
 * The user attributes of the service, by the label under which they travel in resource attributes.
 */
public enum ResourceFieldKey {
    ID("id"),
    POPULATION_ID("populationId"),
    ENABLED("enabled"),
    USERNAME("username"),
    /**
     * Several labels differ from the constant names, such as FULL_NAME keyed "formattedName" and
     * CITY keyed "locality", so always look up the label instead of deriving it.
     */
    FULL_NAME("formattedName"),
    FIRST_NAME("givenName"),
    MIDDLE_NAME("middleName"),
    LAST_NAME("familyName"),
    HONORIFIC_PREFIX("honorificPrefix"),
    HONORIFIC_SUFFIX("honorificSuffix"),
    NICKNAME("nickname"),
    JOB_TITLE("title"),
    PRIMARY_PHONE("primaryPhone"),
    MOBILE_PHONE("mobilePhone"),
    STREET_ADDRESS("streetAddress"),
    CITY("locality"),
    STATE_REGION("region"),
    ZIP_CODE("postalCode"),
    COUNTRY("countryCode"),
    ACCOUNT_ID("accountId"),
    USER_TYPE("type"),
    EXTERNAL_ID("externalId"),
    PROFILE_IMAGE("photo"),
    EMAIL("email"),
    PREFERRED_LANGUAGE("preferredLanguage"),
    LOCALE("locale"),
    TIMEZONE("timezone"),
    PASSWORD("password"),
    FORCE_CHANGE_PASSWORD("forceChangePassword");

    private final String label;

    ResourceFieldKey(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
