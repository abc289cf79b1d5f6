package com.teltatec.saas.wrapper.ScimProvisioner;

/**
 * Suffixes of the typed multi-valued attribute keys: a key is a SCIM type followed by one of
 * these, e.g. "work" + EMAIL gives "workEmail".
 */
public enum ScimAffix {
    EMAIL("Email"),
    PHONE("Phone"),
    STREET_ADDRESS("StreetAddress"),
    CITY("City"),
    STATE("State"),
    POSTAL_CODE("PostalCode"),
    COUNTRY("Country"),
    FORMATTED_ADDRESS("FormattedAddress"),
    IM("Im"),
    PHOTO("Photo");

    private final String affix;

    private ScimAffix(final String affix) {
        this.affix = affix;
    }

    public String toString() {
        return this.affix;
    }
}
