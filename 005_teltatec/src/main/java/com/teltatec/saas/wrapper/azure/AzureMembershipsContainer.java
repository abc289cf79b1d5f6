/*
 * Gson-mapped page of membership results: the memberships come from the "value" array, plus three
 * paging fields, "next_page", "count" and "odata.nextLink", each kept as a raw string.
 */
package com.teltatec.saas.wrapper.azure;

import org.shaded.azure.gson.annotations.SerializedName;

public class AzureMembershipsContainer {

	@SerializedName("value")
	private MembershipProfile[] memberships;

	@SerializedName("next_page")
	private String next_page;

	/**
	 * Held as a string, so callers must parse it before using it as a number.
	 */
	@SerializedName("count")
	private String count;

	@SerializedName("odata.nextLink")
	protected String nextPageLink;

	public MembershipProfile[] getMemberships() {
		return memberships;
	}

	public void setMemberships(MembershipProfile[] memberships) {
		this.memberships = memberships;
	}

	public String getNext_page() {
		return next_page;
	}

	public void setNext_page(String next_page) {
		this.next_page = next_page;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getNextPageLink() {
		return nextPageLink;
	}

	public void setNextPageLink(String nextPageLink) {
		this.nextPageLink = nextPageLink;
	}
}
