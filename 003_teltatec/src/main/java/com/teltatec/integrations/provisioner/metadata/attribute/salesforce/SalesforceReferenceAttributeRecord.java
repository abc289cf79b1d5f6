package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

/**
 * One record (id and name) of a role, profile, permission set or account query.
 */
public class SalesforceReferenceAttributeRecord {

	@SerializedName(value = "Id", alternate = {"id"})
	private String id;

	@SerializedName(value = "Name", alternate = {"name"})
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
