package com.teltatec.io.cpl.resource;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The attributes of a resource by name, in the order they were added. add replaces what the name
 * held before.
 */
public class ResourceAttributes extends LinkedHashMap<String, Values> {
    private static final long serialVersionUID = 1L;

    public ResourceAttributes() {
    }

    /**
     * A null value keeps the name, with a null in place of its values.
     */
    public void add(String key, String value) {
        put(key, value == null ? null : new Values(value));
    }

    public void add(String key, List<String> values) {
        if (values == null || values instanceof Values) {
            put(key, (Values) values);
        } else {
            Values copy = new Values();
            copy.addAll(values);
            put(key, copy);
        }
    }

    /**
     * The first value of the attribute, or null when it is absent or has no value.
     */
    public String getValueOf(String key) {
        Values values = get(key);
        if (values == null || values.isEmpty()) {
            return null;
        }
        return values.get(0);
    }

    /**
     * All values of the attribute, the stored list itself; a new empty list when it is absent.
     */
    public List<String> getAll(String key) {
        Values values = get(key);
        if (values == null) {
            return new Values();
        }
        return values;
    }
}
