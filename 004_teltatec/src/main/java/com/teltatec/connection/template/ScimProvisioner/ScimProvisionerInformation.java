/*
 * Plain Jackson bean with getters and setters for each property. Because the class ignores unknown
 * properties, extra keys in that JSON section are skipped rather than failing the read.
 */
package com.teltatec.connection.template.ScimProvisioner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "provisionerInformation" section of generic_scim_attributes.json: the same values as
 * ProvisionerInformationKey.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScimProvisionerInformation {

    private String key;
    private String displayName;
    private String version;
    private String imageUrl;
    /**
     * Primitive flags, so a key that is missing from the JSON leaves them false, while missing
     * string properties stay null.
     */
    private boolean identityProvider;
    private boolean baseUrlRequired;
    private boolean connectionInformationRequired;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(boolean identityProvider) {
        this.identityProvider = identityProvider;
    }

    public boolean isBaseUrlRequired() {
        return baseUrlRequired;
    }

    public void setBaseUrlRequired(boolean baseUrlRequired) {
        this.baseUrlRequired = baseUrlRequired;
    }

    public boolean isConnectionInformationRequired() {
        return connectionInformationRequired;
    }

    public void setConnectionInformationRequired(boolean connectionInformationRequired) {
        this.connectionInformationRequired = connectionInformationRequired;
    }
}
