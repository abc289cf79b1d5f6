/*
 * Records one membership's outcome as a membership that the worker sets and a growing list of
 * resource exceptions.
 */
package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.exception.ResourceException;
import com.teltatec.io.cpl.resource.Membership;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome for one membership: the resulting membership, or the exceptions that stopped it.
 */
public class MembershipAttempt {
    private Membership membership;
    /**
     * Any exception added marks the attempt as failed, even when a membership is also set, since
     * hasResourceExceptions only checks that this list is non-empty.
     */
    private final List<ResourceException> resourceExceptions = new ArrayList<>();

    public Membership getMembership() {
        return membership;
    }

    public void setMembership(Membership membership) {
        this.membership = membership;
    }

    public void addResourceException(ResourceException resourceException) {
        resourceExceptions.add(resourceException);
    }

    public List<ResourceException> getResourceExceptions() {
        return resourceExceptions;
    }

    public boolean hasResourceExceptions() {
        return !resourceExceptions.isEmpty();
    }
}
