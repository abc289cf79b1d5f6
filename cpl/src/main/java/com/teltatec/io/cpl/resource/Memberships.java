/*
 * An ordered list of memberships with plain ArrayList behaviour.
 */
package com.teltatec.io.cpl.resource;

import java.util.ArrayList;

public class Memberships extends ArrayList<Membership> {
    private static final long serialVersionUID = 1L;
}
