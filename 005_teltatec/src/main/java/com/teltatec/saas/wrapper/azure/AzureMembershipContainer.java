/*
 * Gson-mapped wrapper that reads the JSON "value" key as one membership object rather than as an
 * array.
 */
package com.teltatec.saas.wrapper.azure;

import org.shaded.azure.gson.annotations.SerializedName;

public class AzureMembershipContainer {

	@SerializedName("value")
	private MembershipProfile membership;

	public MembershipProfile getMembership() {
		return membership;
	}

	public void setMembership(MembershipProfile membership) {
		this.membership = membership;
	}

}
