package com.teltatec.saas.wrapper.edm.pojo;

import com.teltatec.saas.wrapper.edm.DirectoryObjectContext;

import java.util.Collection;

import org.shaded.azure.gson.annotations.SerializedName;

/**
 * Graph extensionProperty: a directory schema extension of an application. Its full name has the
 * form "extension_" + 32 hex digits + "_" + the name it was created with.
 */
public class ExtensionPropertyContext extends DirectoryObjectContext {

	@SerializedName(value = "name")
	protected String name;

	@SerializedName(value = "dataType")
	protected String dataType;

	@SerializedName(value = "targetObjects")
	protected Collection<String> targetObjects;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setTargetObjects(Collection<String> targetObjects) {
		this.targetObjects = targetObjects;
	}
}
