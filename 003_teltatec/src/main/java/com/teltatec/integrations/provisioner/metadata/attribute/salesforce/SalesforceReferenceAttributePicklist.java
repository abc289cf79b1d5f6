package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a role, profile, permission set or account query, and the picklist collected from
 * such pages. The maximum size caps the collected records; it is not read from JSON.
 */
public class SalesforceReferenceAttributePicklist {

	@SerializedName("done")
	private boolean done;

	@SerializedName("nextRecordsUrl")
	private String nextRecordsUrl;

	@SerializedName("records")
	private List<SalesforceReferenceAttributeRecord> records;

	/**
	 * Null means no cap.
	 */
	private transient Integer maxSize;

	public SalesforceReferenceAttributePicklist() {
		// Nothing to do
	}

	public SalesforceReferenceAttributePicklist(Integer maxSize) {
		this.maxSize = maxSize;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public String getNextRecordsUrl() {
		return nextRecordsUrl;
	}

	public void setNextRecordsUrl(String nextRecordsUrl) {
		this.nextRecordsUrl = nextRecordsUrl;
	}

	public List<SalesforceReferenceAttributeRecord> getRecords() {
		return records;
	}

	public void setRecords(List<SalesforceReferenceAttributeRecord> records) {
		this.records = records;
	}

	public Integer getMaxSize() {
		return maxSize;
	}
}
