/*
 * An ordered list of users with plain ArrayList behaviour.
 */
package com.teltatec.io.cpl.resource;

import java.util.ArrayList;

public class Users extends ArrayList<User> {
    private static final long serialVersionUID = 1L;
}
