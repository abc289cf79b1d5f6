/*
 * A list of strings holding one attribute's values.
 */
package com.teltatec.io.cpl.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one attribute, in order.
 */
public class Values extends ArrayList<String> {
    private static final long serialVersionUID = 1L;

    public Values() {
    }

    public Values(String value) {
        // The single value is added even when null, giving a one-element list.
        add(value);
    }

    public List<String> getValuesAsList() {
        // Returns this list itself, not a copy.
        return this;
    }
}
