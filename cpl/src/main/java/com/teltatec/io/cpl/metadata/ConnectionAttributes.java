/*
 * Ordered list of connection settings, kept in the order added.
 */
package com.teltatec.io.cpl.metadata;

import java.util.ArrayList;

public class ConnectionAttributes extends ArrayList<ConnectionAttribute> {
    private static final long serialVersionUID = 1L;
}
