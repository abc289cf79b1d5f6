package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.resource.Membership;
import com.teltatec.io.cpl.resource.Memberships;

import java.util.ArrayList;

public class MembershipAttempts extends ArrayList<MembershipAttempt> {
    private static final long serialVersionUID = 1L;

    /**
     * The memberships of the attempts that succeeded, in order.
     */
    public Memberships getSuccessfulMemberships() {
        Memberships successful = new Memberships();
        for (MembershipAttempt attempt : this) {
            Membership membership = attempt.getMembership();
            if (!attempt.hasResourceExceptions() && membership != null) {
                successful.add(membership);
            }
        }
        return successful;
    }
}
