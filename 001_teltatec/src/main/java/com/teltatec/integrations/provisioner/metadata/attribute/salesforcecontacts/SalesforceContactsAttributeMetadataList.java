/*
 * Serializable holder for a list of attribute metadata entries. It starts with an empty ArrayList,
 * but setFields stores the given reference as is, so a null passed in is what getFields returns.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalesforceContactsAttributeMetadataList implements Serializable {

	private static final long serialVersionUID = 724917026620954212L;
	private List<SalesforceContactsAttributeMetadata> fields = new ArrayList<>();

	public List<SalesforceContactsAttributeMetadata> getFields() {
		return fields;
	}

	public void setFields(List<SalesforceContactsAttributeMetadata> fields) {
		this.fields = fields;
	}
}
