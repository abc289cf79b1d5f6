/*
 * Holds the shared definition of an attribute: a key and type fixed once by a subclass
 * constructor, plus optional rules read and written through plain getters and setters. Subclasses
 * add a typed default value and type-specific limits. Nothing here checks the values against each
 * other, so a minimum above the maximum is stored as given.
 */
package com.teltatec.io.cpl.metadata;

/**
 * The definition of one attribute. Every flag and number is boxed: null means not specified.
 */
public abstract class BaseAttribute {
    /**
     * The key under which Attributes.add stores this definition; being final, it cannot drift from
     * the map key after the attribute is added.
     */
    private final String key;
    /**
     * Set by the subclass: CustomAttribute lets the caller choose it, the typed subclasses pass a
     * fixed value.
     */
    private final AttributeType attributeType;
    private String displayName;
    private String standard;
    private String pattern;
    /**
     * Boxed so that null, meaning not stated, differs from an explicit false; code like if
     * (attribute.isCreatable()) throws a NullPointerException when the flag was never set.
     */
    private Boolean creatable;
    private Boolean updateable;
    private Boolean defaultedOnCreate;
    private Boolean nillable;
    private Boolean unique;
    private Boolean requiredOnCreate;
    private Boolean requiredOnUpdate;
    private Boolean distinguishingAttribute;
    private Boolean ordered;
    private Boolean sensitive;
    private Boolean derived;
    /**
     * The two bounds are stored independently and never compared; null leaves a bound unstated.
     */
    private Integer maxNumberOfValues;
    private Integer minNumberOfValues;
    /**
     * Both arrays are stored by reference, not copied, so later changes to the caller's array
     * change this definition.
     */
    private String[] referenceAttributes;
    private String[] picklistValues;

    /**
     * Protected, so only subclasses create definitions, and each must supply a type.
     */
    protected BaseAttribute(String key, AttributeType attributeType) {
        this.key = key;
        this.attributeType = attributeType;
    }

    public String getKey() {
        return key;
    }

    public AttributeType getAttributeType() {
        return attributeType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public Boolean isRequiredOnCreate() {
        return requiredOnCreate;
    }

    public void setRequiredOnCreate(Boolean requiredOnCreate) {
        this.requiredOnCreate = requiredOnCreate;
    }

    public Boolean isRequiredOnUpdate() {
        return requiredOnUpdate;
    }

    public void setRequiredOnUpdate(Boolean requiredOnUpdate) {
        this.requiredOnUpdate = requiredOnUpdate;
    }

    public Boolean isDistinguishingAttribute() {
        return distinguishingAttribute;
    }

    public void setDistinguishingAttribute(Boolean distinguishingAttribute) {
        this.distinguishingAttribute = distinguishingAttribute;
    }

    public Boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(Boolean ordered) {
        this.ordered = ordered;
    }

    public Boolean isSensitive() {
        return sensitive;
    }

    public void setSensitive(Boolean sensitive) {
        this.sensitive = sensitive;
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

    /**
     * The keys of the ReferenceAttribute meanings this attribute carries.
     */
    public String[] getReferenceAttributes() {
        return referenceAttributes;
    }

    /**
     * The name is singular but it takes varargs:
     * setReferenceAttribute(ReferenceAttribute.USERNAME.getKey()) stores the one-element array
     * {"username"}, while a call with no arguments stores an empty array, not null.
     */
    public void setReferenceAttribute(String... referenceAttributes) {
        this.referenceAttributes = referenceAttributes;
    }

    public String[] getPicklistValues() {
        return picklistValues;
    }

    /**
     * Kept as the same array object; passing null makes the getter return null.
     */
    public void setPicklistValues(String[] picklistValues) {
        this.picklistValues = picklistValues;
    }
}
