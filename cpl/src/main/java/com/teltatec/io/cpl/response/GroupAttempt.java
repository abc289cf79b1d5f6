/*
 * Records one group's outcome as a group that the worker sets and a growing list of resource
 * exceptions.
 */
package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.exception.ResourceException;
import com.teltatec.io.cpl.resource.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome for one group: the resulting group, or the exceptions that stopped it.
 */
public class GroupAttempt {
    private Group group;
    /**
     * Any exception added marks the attempt as failed, even when a group is also set; checked and
     * getSuccessfulGroups test this first.
     */
    private final List<ResourceException> resourceExceptions = new ArrayList<>();

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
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
