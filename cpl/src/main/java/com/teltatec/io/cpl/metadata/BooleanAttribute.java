/*
 * Boolean attribute definition with type fixed at BOOLEAN; its default is boxed, so null means no
 * default.
 */
package com.teltatec.io.cpl.metadata;

public class BooleanAttribute extends BaseAttribute {
    private Boolean defaultValue;

    public BooleanAttribute(String key) {
        super(key, AttributeType.BOOLEAN);
    }

    public Boolean getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
}
