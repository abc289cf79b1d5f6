package com.teltatec.saas.wrapper.edm.pojo.complex;

/**
 * A string-valued schema extension attribute of a user: the name it was created with (baseName),
 * its full name in the directory (saasName, "extension_" + 32 hex digits + "_" + baseName) and
 * its value.
 */
public class ExtendedStringAttributeContext {

	private String baseName;

	private String saasName;

	private String value;

	public String getBaseName() {
		return baseName;
	}

	public void setBaseName(String baseName) {
		this.baseName = baseName;
	}

	public String getSaasName() {
		return saasName;
	}

	public void setSaasName(String saasName) {
		this.saasName = saasName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
