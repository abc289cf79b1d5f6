package com.teltatec.integrations.provisioner.salesforcecontacts;

/**
 * Single-constant enum holding the connector's identity, version, image and requirement flags,
 * read by SalesforceContactsProvisionerInformationBuilder. The key is both the plug-in id and the
 * connection template id.
 */
public enum ProvisionerInformationKey {

    /**
     * No image. The last three flags mean: identity provider true, base URL not required,
     * connection information not required.
     */
    PROVISIONER_INFORMATION(
            "SalesforceContacts",
            "Salesforce Contacts Connector",
            "1.0",
            null,
            true,
            false,
            false);

    private final String key;
    private final String displayName;
    private final String version;
    private final String imageUrl;
    private final boolean identityProvider;
    private final boolean baseURLRequired;
    private final boolean connectionInformationRequired;

    private ProvisionerInformationKey(
            String key,
            String displayName,
            String version,
            String imageUrl,
            boolean identityProvider,
            boolean baseURLRequired,
            boolean connectionInformationRequired) {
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

    public String getDisplayName() {
        return displayName;
    }

    public String getVersion() {
        return version;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isIdentityProvider() {
        return identityProvider;
    }

    public boolean isBaseURLRequired() {
        return baseURLRequired;
    }

    public boolean isConnectionInformationRequired() {
        return connectionInformationRequired;
    }

}
