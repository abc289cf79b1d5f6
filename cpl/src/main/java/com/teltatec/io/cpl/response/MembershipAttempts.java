/*
 * An ordered list of membership attempts with plain ArrayList behaviour.
 */
package com.teltatec.io.cpl.response;

import java.util.ArrayList;

public class MembershipAttempts extends ArrayList<MembershipAttempt> {
    private static final long serialVersionUID = 1L;
}
