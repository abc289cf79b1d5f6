/*
 * Carries the memberships to delete in a list created empty, into which the constructor puts the
 * one membership it is given.
 */
package com.teltatec.io.cpl.request;

import com.teltatec.io.cpl.resource.Membership;
import com.teltatec.io.cpl.resource.Memberships;

public class DeleteMembershipsRequest extends Request {
    private final Memberships memberships = new Memberships();

    public DeleteMembershipsRequest(ConnectionFields connectionFields, Membership membership) {
        super(connectionFields);
        // A null membership is still added, leaving a one-element list that holds null.
        memberships.add(membership);
    }

    public Memberships getMemberships() {
        return memberships;
    }
}
