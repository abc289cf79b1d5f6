/*
 * Holds the one constant describing the connector: its key, display name, version string, image
 * URL and three flags. The flags record identity-provider support, whether a base URL is required
 * and whether connection information is required. SalesforceProvisionerInformationBuilder reads
 * each value through the getters when it builds the descriptor. Each boolean is exposed through
 * both an is- and a get-prefixed accessor.
 */
package com.teltatec.integrations.provisioner.salesforce;

public enum ProvisionerInformationKey {

    /**
     * The flag arguments follow constructor order: identityProvider is true, while baseURLRequired
     * and connectionInformationRequired are both false.
     */
    PROVISIONER_INFORMATION(
            "Salesforce",
            "Salesforce Connector",
            "7.0",
            "http://res.cloudinary.com/ping-identity/image/upload/c_scale,w_1000/v1472216762/salesforce.png",
            true,
            false,
            false);

    private String key;
    private String displayName;
    private String version;
    private String imageUrl;
    private boolean identityProvider;
    private boolean baseURLRequired;
    private boolean connectionInformationRequired;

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

    /**
     * Setters mutate the shared constant. Any build after such a call copies the altered value
     * rather than the declared one.
     */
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
     * Returns the same field as isIdentityProvider. The other two flags pair their accessors the
     * same way.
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

    public boolean getBaseURLRequired() {
        return baseURLRequired;
    }

    public void setBaseURLRequired(boolean baseURLRequired) {
        this.baseURLRequired = baseURLRequired;
    }

    public boolean isConnectionInformationRequired() {
        return connectionInformationRequired;
    }

    public boolean getConnectionInformationRequired() {
        return connectionInformationRequired;
    }

    public void setConnectionInformationRequired(boolean connectionInformationRequired) {
        this.connectionInformationRequired = connectionInformationRequired;
    }

}
