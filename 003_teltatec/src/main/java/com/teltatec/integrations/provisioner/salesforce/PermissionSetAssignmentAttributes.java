package com.teltatec.integrations.provisioner.salesforce;

import java.io.Serializable;

/**
 * The "attributes" object of a permission set assignment record: its sobject type and URL.
 */
public class PermissionSetAssignmentAttributes implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;

	private String url;

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
