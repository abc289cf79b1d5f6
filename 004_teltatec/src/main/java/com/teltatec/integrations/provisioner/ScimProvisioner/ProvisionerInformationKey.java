/*
 * Describes the SCIM connector through a single constant: key "scim", display name "SCIM
 * Connector", version "1.3", an empty image URL, and three true flags. ScimProvisionerTemplate
 * uses its key and display name as defaults. The setters change fields on that one shared
 * constant, so a change is seen by every user for the life of the class loader. Static copies such
 * as TEMPLATE_ID, however, keep the value read when they were initialized.
 */
package com.teltatec.integrations.provisioner.ScimProvisioner;

public enum ProvisionerInformationKey {
    /**
     * The arguments are positional: key, displayName, version, imageUrl, then identityProvider,
     * baseURLRequired and connectionInformationRequired.
     */
    PROVISIONER_INFORMATION("scim", "SCIM Connector", "1.3", "", true, true, true);

    private String key;
    private String displayName;
    private String version;
    /**
     * Empty for the only constant, so callers get "" rather than null.
     */
    private String imageUrl;
    private boolean identityProvider;
    private boolean baseURLRequired;
    private boolean connectionInformationRequired;

    ProvisionerInformationKey(String key, String displayName, String version, String imageUrl, boolean identityProvider, boolean baseURLRequired, boolean connectionInformationRequired) {
        this.key = key;
        this.displayName = displayName;
        this.version = version;
        this.imageUrl = imageUrl;
        this.identityProvider = identityProvider;
        this.baseURLRequired = baseURLRequired;
        this.connectionInformationRequired = connectionInformationRequired;
    }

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

    /**
     * Returns the same field as isIdentityProvider; both getter forms exist for each boolean flag.
     */
    public boolean getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(boolean identityProvider) {
        this.identityProvider = identityProvider;
    }

    public boolean isBaseURLRequired() {
        return baseURLRequired;
    }

    /**
     * Returns the same field as isBaseURLRequired.
     */
    public boolean getBaseURLRequired() {
        return baseURLRequired;
    }

    public void setBaseURLRequired(boolean baseURLRequired) {
        this.baseURLRequired = baseURLRequired;
    }

    public boolean isConnectionInformationRequired() {
        return connectionInformationRequired;
    }

    /**
     * Returns the same field as isConnectionInformationRequired.
     */
    public boolean getConnectionInformationRequired() {
        return connectionInformationRequired;
    }

    public void setConnectionInformationRequired(boolean connectionInformationRequired) {
        this.connectionInformationRequired = connectionInformationRequired;
    }
}
