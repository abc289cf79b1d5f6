/*
 * Enumerates two authentication schemes for a SCIM connection. Each carries a display name, a
 * one-line description, a help-page URL and a specification URL. All four values are fixed at
 * construction and read back through getters only.
 */
package com.teltatec.integrations.provisioner.metadata.webex;

public enum SCIMConnectionProfile {
	
	BASIC_AUTHENTICATION(	"HTTP Basic",
							"Authentication Scheme using the Http Basic Standard",
							"http://example.com/help/httpBasic.html",
							"http://www.ietf.org/rfc/rfc2617.txt"  ),
	OAUTH(	"OAuth Bearer Token",
			"Authentication Scheme using the OAuth Bearer Token Standard", 
			"http://example.com/help/oauth.html",
			"http://tools.ietf.org/html/draft-ietf-oauth-v2-bearer-01" );
	
	private final String name;
	private final String desc;
	private final String docUrl;  // URL of external documentation
	/**
	 * Holds the link to the standard that defines the scheme, kept apart from the help page held
	 * in docUrl.
	 */
	private final String specUrl;
		
	SCIMConnectionProfile(String name, String desc, String docUrl, String specUrl) {
		this.name = name;
		this.desc = desc;
		this.docUrl = docUrl;
		this.specUrl = specUrl;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getDocUrl() {
		return docUrl;
	}

	public String getSpecUrl() {
		return specUrl;
	}
	
}
