/*
 * Records one user's outcome as a user that the worker sets and a growing list of resource
 * exceptions.
 */
package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.exception.ResourceException;
import com.teltatec.io.cpl.resource.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome for one user: the resulting user, or the exceptions that stopped it.
 */
public class UserAttempt {
    private User user;
    /**
     * Any exception added marks the attempt as failed, even when a user is also set; the plug-in
     * worker tests hasResourceExceptions before reading the user.
     */
    private final List<ResourceException> resourceExceptions = new ArrayList<>();

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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
