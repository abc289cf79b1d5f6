package com.teltatec.saas.wrapper.edm.pojo.complex;

import org.shaded.azure.gson.annotations.SerializedName;

/**
 * Body of a $links request: the absolute URL of the directory object to link to.
 */
public class ObjectLinkContext {

	@SerializedName(value = "url")
	private String url;

	public ObjectLinkContext(String url) {
		this.url = url;
	}
}
