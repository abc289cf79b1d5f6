package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.resource.User;
import com.teltatec.io.cpl.resource.Users;

import java.util.ArrayList;

public class UserAttempts extends ArrayList<UserAttempt> {
    private static final long serialVersionUID = 1L;

    /**
     * The users of the attempts that succeeded, in order.
     */
    public Users getSuccessfulUsers() {
        Users successful = new Users();
        for (UserAttempt attempt : this) {
            User user = attempt.getUser();
            if (!attempt.hasResourceExceptions() && user != null) {
                successful.add(user);
            }
        }
        return successful;
    }
}
