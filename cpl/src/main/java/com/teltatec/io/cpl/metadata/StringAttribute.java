/*
 * String attribute definition with type fixed at STRING, a string default and optional case
 * sensitivity and length bounds.
 */
package com.teltatec.io.cpl.metadata;

public class StringAttribute extends BaseAttribute {
    /**
     * Boxed, so callers must check for null before using it as a condition.
     */
    private Boolean caseSensitive;
    /**
     * Bounds are stored independently; nothing checks min against max or the default's length, so
     * a default of "abcdef" with maxLength 3 is kept.
     */
    private Integer maxLength;
    private Integer minLength;
    private String defaultValue;

    public StringAttribute(String key) {
        super(key, AttributeType.STRING);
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

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
