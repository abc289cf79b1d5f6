/*
 * Read-only holder for one field description. It has no setters, so Gson fills the private fields
 * by reflection and callers only read them through the getters. A key missing from the JSON leaves
 * its field at the Java default.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

import java.io.Serializable;
import java.util.List;

/**
 * One field of a Salesforce object "describe" response, as Gson reads it. Field names follow the
 * JSON keys. A JSON boolean or number default value is read as its text.
 */
public class SalesforceContactsAttributeMetadata implements Serializable {

	private static final long serialVersionUID = -3297313440153066406L;

	private String name;
	private String type;
	private String label;
	private String defaultValue;
	/**
	 * The six boolean flags read false when their key is absent, so a missing flag cannot be told
	 * apart from an explicit false.
	 */
	private boolean updateable;
	private boolean createable;
	private boolean defaultedOnCreate;
	private boolean nillable;
	private boolean unique;
	private boolean caseSensitive;
	/**
	 * The numeric sizes are Integer rather than int, so an absent key stays null; unbox them only
	 * after a null check.
	 */
	private Integer length;
	private Integer precision;
	private Integer scale;
	private Integer byteLength;
	private Integer digits;
	/**
	 * Null, not empty, when the describe entry has no picklistValues key.
	 */
	private List<SalesforceContactsPicklistValue> picklistValues;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public boolean isUpdateable() {
		return updateable;
	}

	public boolean isCreateable() {
		return createable;
	}

	public boolean isDefaultedOnCreate() {
		return defaultedOnCreate;
	}

	public boolean isNillable() {
		return nillable;
	}

	public boolean isUnique() {
		return unique;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public Integer getLength() {
		return length;
	}

	public Integer getPrecision() {
		return precision;
	}

	public Integer getScale() {
		return scale;
	}

	public Integer getByteLength() {
		return byteLength;
	}

	public Integer getDigits() {
		return digits;
	}

	public List<SalesforceContactsPicklistValue> getPicklistValues() {
		return picklistValues;
	}
}
