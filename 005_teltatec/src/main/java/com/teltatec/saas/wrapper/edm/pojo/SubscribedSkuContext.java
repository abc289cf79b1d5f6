package com.teltatec.saas.wrapper.edm.pojo;

import com.teltatec.saas.wrapper.edm.AADEdmContext;
import com.teltatec.saas.wrapper.edm.pojo.complex.ServicePlanInfoContext;

import java.util.Collection;

import org.shaded.azure.gson.annotations.SerializedName;

/**
 * Graph subscribedSku: a licence the tenant has bought, with the service plans it contains.
 */
public class SubscribedSkuContext extends AADEdmContext {

	@SerializedName(value = "skuId")
	protected String skuId;

	@SerializedName(value = "servicePlans")
	protected Collection<ServicePlanInfoContext> servicePlans;

	public String getSkuId() {
		return skuId;
	}

	public Collection<ServicePlanInfoContext> getServicePlans() {
		return servicePlans;
	}
}
