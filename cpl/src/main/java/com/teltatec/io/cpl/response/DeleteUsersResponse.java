/*
 * Collects one UserAttempt per user deleted, in the order added, beside the inherited service
 * exceptions.
 */
package com.teltatec.io.cpl.response;

public class DeleteUsersResponse extends Response {
    private final UserAttempts attempts = new UserAttempts();

    public void addUserAttempt(UserAttempt attempt) {
        attempts.add(attempt);
    }

    public UserAttempts getUserAttempts() {
        return attempts;
    }
}
