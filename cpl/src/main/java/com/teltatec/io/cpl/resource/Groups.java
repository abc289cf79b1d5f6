/*
 * An ordered list of groups with plain ArrayList behaviour.
 */
package com.teltatec.io.cpl.resource;

import java.util.ArrayList;

public class Groups extends ArrayList<Group> {
    private static final long serialVersionUID = 1L;
}
