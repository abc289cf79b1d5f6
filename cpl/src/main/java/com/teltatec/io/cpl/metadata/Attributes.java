package com.teltatec.io.cpl.metadata;

import java.util.LinkedHashMap;

/**
 * Attribute definitions by key, in the order they were added.
 */
public class Attributes extends LinkedHashMap<String, BaseAttribute> {
    private static final long serialVersionUID = 1L;

    public void add(BaseAttribute attribute) {
        put(attribute.getKey(), attribute);
    }
}
