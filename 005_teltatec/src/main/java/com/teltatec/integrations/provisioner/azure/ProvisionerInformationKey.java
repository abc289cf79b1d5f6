/*
 * Holds the one set of descriptive values for the provisioner: key, display name, version, image
 * URL and three flags. AzureTemplate uses the key as its template id and the display name as its
 * description.
 */
package com.teltatec.integrations.provisioner.azure;

public enum ProvisionerInformationKey {
	
	/**
	 * Arguments map in order to the fields below; here the identity-provider and
	 * connection-information flags are true and the base-URL flag is false.
	 */
	PROVISIONER_INFORMATION("AzureActiveDirectorySAML2", "Office 365 Connector", "2.2", "Image URL", true, false, true);
	
	private String key;
	private String displayName;
	private String version;
	private String imageUrl;
	private boolean identityProvider;
	private boolean baseURLRequired;
	private boolean connectionInformationRequired;
	
	ProvisionerInformationKey(String key, String displayName, String version, String imageUrl, boolean identityProvider,
			boolean baseURLRequired, boolean connectionInformationRequired) {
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
