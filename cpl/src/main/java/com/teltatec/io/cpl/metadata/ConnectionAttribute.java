/*
 * Mutable bean describing one connection setting. Every field starts at its Java default, so key,
 * description and label are null and required and sensitive are false until set.
 */
package com.teltatec.io.cpl.metadata;

/**
 * One connection setting a provisioner asks for. possibleValues makes it a choice, typeBoolean a
 * yes/no choice.
 */
public class ConnectionAttribute {
    private String key;
    private String description;
    private String displayLabel;
    /**
     * Primitive, unlike typeBoolean, so an unset value reads as false rather than null.
     */
    private boolean required;
    private boolean sensitive;
    /**
     * Boxed: null leaves it unstated, so unboxing isTypeBoolean without a null check throws.
     */
    private Boolean typeBoolean;
    /**
     * Kept by reference, so edits to the caller's array show up here.
     */
    private String[] possibleValues;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isSensitive() {
        return sensitive;
    }

    public void setSensitive(boolean sensitive) {
        this.sensitive = sensitive;
    }

    public Boolean isTypeBoolean() {
        return typeBoolean;
    }

    public void setTypeBoolean(Boolean typeBoolean) {
        this.typeBoolean = typeBoolean;
    }

    public String[] getPossibleValues() {
        return possibleValues;
    }

    public void setPossibleValues(String[] possibleValues) {
        this.possibleValues = possibleValues;
    }
}
