/*
 * An ordered list of user attempts with plain ArrayList behaviour.
 */
package com.teltatec.io.cpl.response;

import java.util.ArrayList;

public class UserAttempts extends ArrayList<UserAttempt> {
    private static final long serialVersionUID = 1L;
}
