package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import java.io.Serializable;

/**
 * One entry of a picklist field in a Salesforce describe result.
 */
public class SalesforcePicklistValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean active;
	private String value;

	public boolean isActive() {
		return active;
	}

	public String getValue() {
		return value;
	}
}
