package com.teltatec.integrations.provisioner.webex;

/**
 * Enum with a single constant, holding the details that WebExProvisionerInformationBuilder copies
 * into ProvisionerInformation.
 */
public enum ProvisionerInformationKey
{
    /**
     * Argument order: key, display name, version, image URL, then the identity provider, base URL
     * required and connection information required flags.
     */
    PROVISIONER_INFORMATION("WebEx", "WebEx Connector", "2.0", "Image URL", true, true, true);

    /**
     * These fields are not final and have public setters. An enum constant is one shared instance,
     * so any setter call changes the value for every caller.
     */
    private String key;
    private String displayName;
    private String version;
    private String imageUrl;
    private boolean identityProvider;
    private boolean baseURLRequired;
    private boolean connectionInformationRequired;

    /**
     * This class enumerates the possible values of the key for the ProvisionerInformation field.
     * @param key - key of the ProvisionerInformation.
     * @param displayName - the displayName of the ProvisionerInformation.
     * @param version - the version of the ProvisionerInformation.
     * @param imageUrl - the imageURL of the ProvisionerInformation.
     * @param identityProvider - determines if this account has the identity provider task
     * @param baseURLRequired - determines if a baseURL is required for this account
     * @param connectionInformationRequired - determines if connectionInformation is required for this account
     */
    private ProvisionerInformationKey(String key, String displayName, String version, String imageUrl,
            boolean identityProvider, boolean baseURLRequired, boolean connectionInformationRequired)
    {
        this.key = key;
        this.displayName = displayName;
        this.version = version;
        this.imageUrl = imageUrl;
        this.identityProvider = identityProvider;
        this.baseURLRequired = baseURLRequired;
        this.connectionInformationRequired = connectionInformationRequired;
    }

    /**
     * @return the key
     */
    public String getKey()
    {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key)
    {
        // The constant is shared, so this affects every later read of the key.
        this.key = key;
    }

    /**
     * @return the displayName
     */
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * @param displayName the displayName to set
     */
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /**
     * @return the version
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl()
    {
        return imageUrl;
    }

    /**
     * @param imageUrl the imageUrl to set
     */
    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    /**
     * @return if this provisioner counts as an identity provider
     */
    public boolean isIdentityProvider()
    {
        // Returns the same field as getIdentityProvider().
        return identityProvider;
    }

    /**
     * @return if this provisioner counts as an identity provider
     */
    public boolean getIdentityProvider()
    {
        // Returns the same field as isIdentityProvider().
        return identityProvider;
    }

    /**
     * @param identityProvider true if identity provider
     */
    public void setIdentityProvider(boolean identityProvider)
    {
        this.identityProvider = identityProvider;
    }

    /**
     * @return if this provisioner requires a base URL
     */
    public boolean isBaseURLRequired()
    {
        // Returns the same field as getBaseURLRequired().
        return baseURLRequired;
    }

    /**
     * @return if this provisioner requires a base URL
     */
    public boolean getBaseURLRequired()
    {
        return baseURLRequired;
    }

    /**
     * @param baseURLRequired true if base url required
     */
    public void setBaseURLRequired(boolean baseURLRequired)
    {
        this.baseURLRequired = baseURLRequired;
    }

    /**
     * @return true if this provisioner requires connectionInformation
     */
    public boolean isConnectionInformationRequired()
    {
        // Returns the same field as getConnectionInformationRequired().
        return connectionInformationRequired;
    }

    /**
     * @return true if this provisioner requires connectionInformation
     */
    public boolean getConnectionInformationRequired()
    {
        return connectionInformationRequired;
    }

    /**
     * @param connectionInformationRequired true if connectionInformation is required
     */
    public void setConnectionInformationRequired(boolean connectionInformationRequired)
    {
        this.connectionInformationRequired = connectionInformationRequired;
    }

}
