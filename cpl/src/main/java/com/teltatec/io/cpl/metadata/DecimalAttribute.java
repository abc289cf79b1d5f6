/*
 * Decimal attribute definition with type fixed at DECIMAL, a Double default and optional precision
 * and scale.
 */
package com.teltatec.io.cpl.metadata;

public class DecimalAttribute extends BaseAttribute {
    private Double defaultValue;
    /**
     * Null means unstated; nothing checks the default against precision or scale, so 123.45 with
     * precision 3 is stored as is.
     */
    private Integer precision;
    private Integer scale;

    public DecimalAttribute(String key) {
        super(key, AttributeType.DECIMAL);
    }

    public Double getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Integer getPrecision() {
        return precision;
    }

    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

    public Integer getScale() {
        return scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }
}
