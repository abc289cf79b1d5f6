package com.teltatec.shadedwebex.common.adptlogger;

/**
 * Defines an event's parameter => value
 */
public class EventParameter {
    private String value;
    private Boolean sensitive;

    EventParameter(String value) {
        this.value = value;
    }

    public Boolean isSensitive() {
        return this.sensitive;
    }

    public EventParameter setSensitive(Boolean sensitive) {
        this.sensitive = sensitive;
        return this;
    }

    /**
     * The flag is unboxed here, so setSensitive must run first, as Event's add methods do.
     */
    public String getValue(Obfuscator obfuscator) {
        String value = this.value;
        if (this.isSensitive()) {
            value = obfuscator.obfuscate(value);
        }
        return value;
    }

    public String getValue() {
        return this.value;
    }

}
