/*
 * Names the two SCIM versions with their text forms. fromString needs an exact match: "2.0" gives
 * TWO, while "2" or null gives null.
 */
package com.teltatec.saas.wrapper.ScimProvisioner;

public enum ScimVersion {
    ONE_ONE("1.1"),
    TWO("2.0");

    private final String version;

    private ScimVersion(final String version) {
        this.version = version;
    }

    public String toString() {
        return this.version;
    }

    public static ScimVersion fromString(final String value) {
        for (ScimVersion version : values()) {
            if (version.toString().equals(value)) {
                return version;
            }
        }

        return null;
    }
}
