package com.teltatec.integrations.provisioner.salesforce;

import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

/**
 * A page of a query of UserLogin records, which hold the frozen state of users.
 */
public class UserLogin {

	@SerializedName("nextRecordsUrl")
	private String nextRecordsUrl;

	@SerializedName("records")
	private UserLoginRecord[] records;

	public UserLoginRecord[] getRecords() {
		return records;
	}

	public String getNextRecordsUrl() {
		return nextRecordsUrl;
	}
}
