package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of query results, and the picklist the pages are gathered into. The records list starts
 * empty and mutable, so pages can be appended to it.
 */
public class SalesforceContactsReferenceAttributePicklist implements Serializable {

	private static final long serialVersionUID = 2390170412870353307L;

	@SerializedName("records")
	private List<SalesforceContactsReferenceAttributeRecord> records = new ArrayList<>();

	@SerializedName("done")
	private boolean done;

	/**
	 * The path of the next page, for example "/services/data/v49.0/query/01g...-2000"; null on the
	 * last page.
	 */
	@SerializedName("nextRecordsUrl")
	private String nextRecordsUrl;

	public List<SalesforceContactsReferenceAttributeRecord> getRecords() {
		return records;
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
}
