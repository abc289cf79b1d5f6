package com.teltatec.integrations.provisioner.salesforce;

import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

/**
 * One UserLogin record. The query for one user selects its Id, which a freeze request targets;
 * the query for all users selects UserId instead, which is read into the same id so the record
 * can be matched with its user.
 */
public class UserLoginRecord {

	@SerializedName(value = "Id", alternate = {"UserId"})
	private String id;

	@SerializedName("IsFrozen")
	private boolean frozen;

	public String getId() {
		return id;
	}

	public boolean isFrozen() {
		return frozen;
	}
}
