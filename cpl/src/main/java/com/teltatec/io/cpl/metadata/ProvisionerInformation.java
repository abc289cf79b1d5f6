/*
 * Mutable description of a provisioner, filled by setters. String fields start null and the three
 * flags start false, so a newly built object states no requirements until the setters say
 * otherwise.
 */
package com.teltatec.io.cpl.metadata;

/**
 * What a provisioner tells about itself: its key (the plug-in id), name, version and needs.
 */
public class ProvisionerInformation {
    private String key;
    private String displayName;
    /**
     * Held as plain text; nothing here parses or compares it.
     */
    private String version;
    /**
     * Stored as given, without any check that it is a well-formed URL.
     */
    private String imageUrl;
    /**
     * Primitive flags have no unstated value, unlike the boxed flags of BaseAttribute, so leaving
     * out a setter call means false.
     */
    private boolean identityProvider;
    private boolean baseURLRequired;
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

    public boolean isBaseURLRequired() {
        return baseURLRequired;
    }

    public void setBaseURLRequired(boolean baseURLRequired) {
        this.baseURLRequired = baseURLRequired;
    }

    public boolean isConnectionInformationRequired() {
        return connectionInformationRequired;
    }

    public void setConnectionInformationRequired(boolean connectionInformationRequired) {
        this.connectionInformationRequired = connectionInformationRequired;
    }
}
