/*
 * Integer attribute definition with type fixed at INTEGER, an Integer default and an optional byte
 * length and digit count.
 */
package com.teltatec.io.cpl.metadata;

public class IntegerAttribute extends BaseAttribute {
    private Integer defaultValue;
    /**
     * Both limits are boxed and never checked against defaultValue; null leaves a limit unstated.
     */
    private Integer byteLength;
    private Integer digits;

    public IntegerAttribute(String key) {
        super(key, AttributeType.INTEGER);
    }

    public Integer getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Integer defaultValue) {
        this.defaultValue = defaultValue;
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
}
