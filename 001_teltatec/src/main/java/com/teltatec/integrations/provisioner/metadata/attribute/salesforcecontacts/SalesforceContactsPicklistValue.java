package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

import java.io.Serializable;

/**
 * One entry of a describe field's "picklistValues"; only active entries are offered.
 */
public class SalesforceContactsPicklistValue implements Serializable {

	private static final long serialVersionUID = 5081297380766165036L;

	private boolean active;
	private String value;
	private String label;

	public boolean isActive() {
		return active;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}
}
