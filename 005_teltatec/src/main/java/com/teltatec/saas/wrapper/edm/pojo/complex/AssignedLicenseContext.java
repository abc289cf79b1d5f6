package com.teltatec.saas.wrapper.edm.pojo.complex;

import java.util.List;

import org.shaded.azure.gson.annotations.SerializedName;

/**
 * Graph AssignedLicense: a SKU to assign, with the ids of its service plans to leave disabled.
 */
public class AssignedLicenseContext {

	@SerializedName(value = "skuId")
	private String skuId;

	@SerializedName(value = "disabledPlans")
	private List<String> disabledPlans;

	public AssignedLicenseContext(String skuId, List<String> disabledPlans) {
		this.skuId = skuId;
		this.disabledPlans = disabledPlans;
	}
}
