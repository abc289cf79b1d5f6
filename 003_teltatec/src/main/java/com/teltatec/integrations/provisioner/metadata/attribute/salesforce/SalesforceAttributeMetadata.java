/*
 * Holds the description of one Salesforce field, filled by a reader that matches JSON keys to the
 * field names, since the class has no setters or annotations; other code reads it through getters
 * only. Flags missing from the JSON stay false and length, precision, scale, byteLength and digits
 * stay 0, while the text fields and picklistValues stay null.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import java.io.Serializable;
import java.util.List;

/**
 * One field of a Salesforce describe result, under the describe's own JSON names. The default
 * value is read as text whatever its JSON type.
 */
public class SalesforceAttributeMetadata implements Serializable {

	/**
	 * Fixed at 1 so a serialized instance still reads back after a recompile, as long as the field
	 * set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private String label;
	private boolean updateable;
	private boolean createable;
	private boolean defaultedOnCreate;
	private boolean nillable;
	private boolean unique;
	private boolean caseSensitive;
	private int length;
	private int precision;
	private int scale;
	private int byteLength;
	private int digits;
	private String defaultValue;
	private List<SalesforcePicklistValue> picklistValues;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getLabel() {
		return label;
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

	public int getLength() {
		return length;
	}

	public int getPrecision() {
		return precision;
	}

	public int getScale() {
		return scale;
	}

	public int getByteLength() {
		return byteLength;
	}

	public int getDigits() {
		return digits;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public List<SalesforcePicklistValue> getPicklistValues() {
		return picklistValues;
	}
}
