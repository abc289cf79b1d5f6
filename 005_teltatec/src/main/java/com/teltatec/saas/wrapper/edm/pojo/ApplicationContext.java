package com.teltatec.saas.wrapper.edm.pojo;

import com.teltatec.saas.wrapper.edm.DirectoryObjectContext;

import org.shaded.azure.gson.annotations.SerializedName;

/**
 * Graph application: the registration whose appId is the connection's client id.
 */
public class ApplicationContext extends DirectoryObjectContext {

	@SerializedName(value = "appId")
	protected String appId;

	public String getAppId() {
		return appId;
	}
}
