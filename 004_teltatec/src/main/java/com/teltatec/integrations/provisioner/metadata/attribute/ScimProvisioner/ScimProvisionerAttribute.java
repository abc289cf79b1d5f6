/*
 * Holds the description of one provisioned attribute: its type, behaviour flags such as creatable,
 * updateable, nillable and sensitive, value limits, picklist and reference attribute names, and a
 * free-form map for extra metadata. Every property uses a wrapper type, so null can stand for "not
 * set" apart from false or zero. Setters store values exactly as given, with no validation, and
 * getters return the stored references. Arrays and the map are copied neither on the way in nor on
 * the way out.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.AttributeType;

import java.util.Map;

/**
 * A class representing a SCIM Provisioner Attribute.
 *
 */
public class ScimProvisionerAttribute {

	/**
	 * Null until setType is called.
	 */
	private AttributeType type;
	
	private Boolean distinguishingAttribute;
	
	/**
	 * Names of other attributes, held as a plain array. The same array object passed to the setter
	 * is returned by the getter, so later changes to it show through.
	 */
	private String[] referenceAttributes;
	
	private Boolean creatable;
	
	private Boolean updateable;
	
	private Boolean defaultedOnCreate;
	
	private Boolean nillable;
	
	private Boolean unique;
	
	/**
	 * The explicit null matches the default for reference fields. An unset picklist is null, not
	 * an empty array, so callers must test for null before iterating.
	 */
	private String[] picklistValues = null;
	
	private Boolean sensitive;
	
	private String displayName = null;
	
	private Boolean requiredOnUpdate;
	
	private Boolean requiredOnCreate;
	
	private String standard = null;
	
	private String pattern = null;
	
	private Boolean derived;
	
	/**
	 * Neither count is checked against the other, so a minimum above the maximum is stored as
	 * given.
	 */
	private Integer maxNumberOfValues;
	
	private Integer minNumberOfValues;
	
	private Boolean ordered;
	
	private String key;
	
	private String defaultValue;
	
	/**
	 * Scale, precision, byteLength and digits are independent Integers, and nothing in this class
	 * ties them to the attribute's type.
	 */
	private Integer scale;
	
	private Integer precision;
	
	private Integer byteLength;
	
	private Integer digits;
	
	private Boolean caseSensitive;
	
	private Integer maxLength;
	
	private Integer minLength;
	
	/**
	 * Extra metadata with string keys and values of any type. It is null until set, and the map
	 * object is shared with whoever passed it in.
	 */
	private Map<String, Object> customAttributeMetadata;
	
	public AttributeType getType() {
		return type;
	}

	public void setType(AttributeType type) {
		this.type = type;
	}

	/**
	 * Returns Boolean rather than boolean, so using the result directly in an if or with ! throws
	 * a NullPointerException when the flag was never set. The same holds for every is-getter in
	 * this class.
	 */
	public Boolean isDistinguishingAttribute() {
		return distinguishingAttribute;
	}

	public void setDistinguishingAttribute(Boolean distinguishingAttribute) {
		this.distinguishingAttribute = distinguishingAttribute;
	}

	public Boolean isCreatable() {
		return creatable;
	}

	public void setCreatable(Boolean creatable) {
		this.creatable = creatable;
	}

	public Boolean isUpdateable() {
		return updateable;
	}

	public void setUpdateable(Boolean updateable) {
		this.updateable = updateable;
	}

	public Boolean isDefaultedOnCreate() {
		return defaultedOnCreate;
	}

	public void setDefaultedOnCreate(Boolean defaultedOnCreate) {
		this.defaultedOnCreate = defaultedOnCreate;
	}

	public Boolean isNillable() {
		return nillable;
	}

	public void setNillable(Boolean nillable) {
		this.nillable = nillable;
	}

	public Boolean isUnique() {
		return unique;
	}

	public void setUnique(Boolean unique) {
		this.unique = unique;
	}

	public String[] getPicklistValues() {
		return picklistValues;
	}

	public void setPicklistValues(String[] picklistValues) {
		this.picklistValues = picklistValues;
	}

	public Boolean isSensitive() {
		return sensitive;
	}

	public void setSensitive(Boolean sensitive) {
		this.sensitive = sensitive;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Boolean isRequiredOnUpdate() {
		return requiredOnUpdate;
	}

	public void setRequiredOnUpdate(Boolean requiredOnUpdate) {
		this.requiredOnUpdate = requiredOnUpdate;
	}

	public Boolean isRequiredOnCreate() {
		return requiredOnCreate;
	}

	public void setRequiredOnCreate(Boolean requiredOnCreate) {
		this.requiredOnCreate = requiredOnCreate;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public Boolean isDerived() {
		return derived;
	}

	public void setDerived(Boolean derived) {
		this.derived = derived;
	}

	public Integer getMaxNumberOfValues() {
		return maxNumberOfValues;
	}

	public void setMaxNumberOfValues(Integer maxNumberOfValues) {
		this.maxNumberOfValues = maxNumberOfValues;
	}

	public Integer getMinNumberOfValues() {
		return minNumberOfValues;
	}

	public void setMinNumberOfValues(Integer minNumberOfValues) {
		this.minNumberOfValues = minNumberOfValues;
	}

	public Boolean isOrdered() {
		return ordered;
	}

	public void setOrdered(Boolean ordered) {
		this.ordered = ordered;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Integer getScale() {
		return scale;
	}

	public void setScale(Integer scale) {
		this.scale = scale;
	}

	public Integer getPrecision() {
		return precision;
	}

	public void setPrecision(Integer precision) {
		this.precision = precision;
	}

	public Integer getByteLength() {
		return byteLength;
	}

	public void setByteLength(Integer byteLength) {
		this.byteLength = byteLength;
	}

	public Integer getDigits() {
		return digits;
	}

	public void setDigits(Integer digits) {
		this.digits = digits;
	}

	public Boolean isCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(Boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}

	public Integer getMinLength() {
		return minLength;
	}

	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}

	public Map<String, Object> getCustomAttributeMetadata() {
		return customAttributeMetadata;
	}

	public void setCustomAttributeMetadata(Map<String, Object> customAttributeMetadata) {
		this.customAttributeMetadata = customAttributeMetadata;
	}
	
    /**
     * Returns the stored array itself, so writing into it changes this attribute's reference list.
     */
    public String[] getReferenceAttributes() {
        return referenceAttributes;
    }

    public void setReferenceAttributes(String[] referenceAttributes) {
        this.referenceAttributes = referenceAttributes;
    }
}
