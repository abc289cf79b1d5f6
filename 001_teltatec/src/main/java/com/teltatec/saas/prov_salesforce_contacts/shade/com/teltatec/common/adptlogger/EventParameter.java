/*
 * Holds one Event parameter value and a flag marking it sensitive.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.teltatec.common.adptlogger;

public class EventParameter {

    private String value;
    private Boolean sensitive;

    EventParameter(String value) {
        this.value = value;
    }

    public Boolean isSensitive() {
        return sensitive;
    }

    public EventParameter setSensitive(Boolean sensitive) {
        this.sensitive = sensitive;
        return this;
    }

    public String getValue(Obfuscator obfuscator) {
        String value = this.value;
        if (isSensitive()) {
            value = obfuscator.obfuscate(value);
        }
        return value;
    }

    public String getValue() {
        return value;
    }

}
