package com.teltatec.integrations.provisioner.metadata.ScimProvisioner;

/**
 *  All supported authentication profiles for the SCIM connector
 */
public enum SCIMConnectionProfile {
	/**
	 * The empty strings stand for "no link", so the URL getters never return null for this
	 * profile.
	 */
	NO_AUTHENTICATION("None", "No authentication will be performed", "", ""),
	/**
	 * Each name matches a value in ScimProvisionerAuthenticationProfiles, so getName() output can
	 * be passed to its fromString; renaming one side breaks that lookup.
	 */
	BASIC_AUTHENTICATION("Basic Authentication","Authentication Scheme using the Http Basic Standard", "http://example.com/help/httpBasic.html", "http://www.ietf.org/rfc/rfc2617.txt"),
	OAUTH("OAuth 2 Bearer Token", "Authentication Scheme using the OAuth Bearer Token Standard", "http://example.com/help/oauth.html", "http://tools.ietf.org/html/draft-ietf-oauth-v2-bearer-01"),
	/**
	 * Shares its help link with OAUTH; only the spec link differs.
	 */
	OAUTH_CLIENT_CREDENTIALS("OAuth 2 Client Credentials", "Authentication Scheme using Client Id, Client Secret, and Token URL", "http://example.com/help/oauth.html", "https://tools.ietf.org/html/draft-ietf-oauth-v2-31");

	private final String name;
	private final String desc;
	private final String docUrl;
	private final String specUrl;

	SCIMConnectionProfile(String name, String desc, String docUrl, String specUrl) {
		this.name = name;
		this.desc = desc;
		this.docUrl = docUrl;
		this.specUrl = specUrl;
	}

	/**
	 * Returns the name of the SCIM connector's auth profile
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the description of the SCIM connector's auth profile
	 * @return desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * Returns the link to more SCIM connector auth profile documentation
	 * @return docUrl
	 */
	public String getDocUrl() {
		return docUrl;
	}

	/**
	 * Returns the link to the RFC spec for the auth profile standard
	 * @return specUrl
	 */
	public String getSpecUrl() {
		return specUrl;
	}
}
