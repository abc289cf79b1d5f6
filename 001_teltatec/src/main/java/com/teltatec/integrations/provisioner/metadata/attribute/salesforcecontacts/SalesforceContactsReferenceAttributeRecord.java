package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One record of a "SELECT id,name" query: the id and name of the referenced object, such as an
 * Account.
 */
public class SalesforceContactsReferenceAttributeRecord implements Serializable {

	private static final long serialVersionUID = -6710734566120331937L;

	@SerializedName("Id")
	private String id;

	@SerializedName("Name")
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
