/*
 * Collects one GroupAttempt per group read, in the order added, beside the inherited service
 * exceptions.
 */
package com.teltatec.io.cpl.response;

public class GetGroupsResponse extends Response {
    private final GroupAttempts attempts = new GroupAttempts();

    public void addGroupAttempt(GroupAttempt attempt) {
        attempts.add(attempt);
    }

    public GroupAttempts getGroupAttempts() {
        return attempts;
    }
}
