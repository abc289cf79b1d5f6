package com.teltatec.integrations.provisioner.salesforce;

import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a query of permission set assignments.
 */
public class PermissionSetAssignment {

	@SerializedName("nextRecordsUrl")
	private String nextRecordsUrl;

	/**
	 * Read by Gson into an ArrayList.
	 */
	@SerializedName("records")
	private List<PermissionSetAssignmentRecord> records;

	public List<PermissionSetAssignmentRecord> getRecords() {
		return records;
	}

	public String getNextRecordsUrl() {
		return nextRecordsUrl;
	}
}
