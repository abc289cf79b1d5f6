/*
 * An ordered list of group attempts that can pick out the groups that succeeded.
 */
package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.resource.Group;
import com.teltatec.io.cpl.resource.Groups;

import java.util.ArrayList;

public class GroupAttempts extends ArrayList<GroupAttempt> {
    private static final long serialVersionUID = 1L;

    /**
     * The groups of the attempts that succeeded, in order.
     */
    public Groups getSuccessfulGroups() {
        Groups successful = new Groups();
        for (GroupAttempt attempt : this) {
            Group group = attempt.getGroup();
            // Both tests are needed: for attempts [A ok, B failed, ok with no group], the result
            // is [A].
            if (!attempt.hasResourceExceptions() && group != null) {
                successful.add(group);
            }
        }
        return successful;
    }
}
