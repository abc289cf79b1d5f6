package com.teltatec.io.cpl.metadata;

/**
 * An attribute of a type that has no class of its own.
 */
public class CustomAttribute extends BaseAttribute {

    public CustomAttribute(String key, AttributeType attributeType) {
        super(key, attributeType);
    }
}
