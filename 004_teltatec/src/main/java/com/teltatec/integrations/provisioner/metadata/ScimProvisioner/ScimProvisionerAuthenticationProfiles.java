package com.teltatec.integrations.provisioner.metadata.ScimProvisioner;

/**
 * The values are the same display strings as the SCIMConnectionProfile names, and fromString
 * relies on that exact text.
 */
public enum ScimProvisionerAuthenticationProfiles {

    BASIC_AUTH("Basic Authentication"),
    BEARER_AUTH("OAuth 2 Bearer Token"),
    CLIENT_AUTH("OAuth 2 Client Credentials"),
    NO_AUTH("None");

    private final String value;

    ScimProvisionerAuthenticationProfiles(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Obtains an enum from its profile value
     * @param value
     * @return enum, or null if no profile has the given value
     */
    public static ScimProvisionerAuthenticationProfiles fromString(String value) {
        // The match is exact and case-sensitive. A null value matches nothing, because
        // equals(null) is false, so the result is null rather than an exception.
        for (ScimProvisionerAuthenticationProfiles profile : ScimProvisionerAuthenticationProfiles.values()) {
            if (profile.getValue().equals(value)) {
                return profile;
            }
        }
        return null;
    }
}
