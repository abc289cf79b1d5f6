/*
 * Ordered list of capabilities; as a plain ArrayList it accepts duplicates.
 */
package com.teltatec.io.cpl.metadata;

import java.util.ArrayList;

public class Capabilities extends ArrayList<Capability> {
    private static final long serialVersionUID = 1L;
}
