/*
 * Collects one MembershipAttempt per membership created, in the order added, beside the inherited
 * service exceptions.
 */
package com.teltatec.io.cpl.response;

public class CreateMembershipsResponse extends Response {
    private final MembershipAttempts attempts = new MembershipAttempts();

    public void addMembershipAttempt(MembershipAttempt attempt) {
        attempts.add(attempt);
    }

    public MembershipAttempts getMembershipAttempts() {
        return attempts;
    }
}
