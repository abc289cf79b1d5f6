package com.teltatec.saas.wrapper.edm.pojo.complex;

import org.shaded.azure.gson.annotations.SerializedName;

/**
 * Graph ServicePlanInfo: one service plan of a subscribed SKU.
 */
public class ServicePlanInfoContext {

	@SerializedName(value = "servicePlanId")
	private String servicePlanId;

	public String getServicePlanId() {
		return servicePlanId;
	}
}
