/*
 * Ordered list of the ways a provisioner can be connected to.
 */
package com.teltatec.io.cpl.metadata;

import java.util.ArrayList;

public class ConnectionProfiles extends ArrayList<ConnectionProfile> {
    private static final long serialVersionUID = 1L;
}
