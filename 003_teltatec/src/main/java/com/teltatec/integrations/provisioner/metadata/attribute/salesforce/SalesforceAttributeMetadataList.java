package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The field list of a Salesforce describe result. The list starts empty.
 */
public class SalesforceAttributeMetadataList implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<SalesforceAttributeMetadata> fields = new ArrayList<>();

	public List<SalesforceAttributeMetadata> getFields() {
		return fields;
	}
}
