/*
 * Carries the groups to read in a list created empty, to which the constructor adds the one group
 * it receives.
 */
package com.teltatec.io.cpl.request;

import com.teltatec.io.cpl.resource.Group;
import com.teltatec.io.cpl.resource.Groups;

public class GetGroupsRequest extends Request {
    private final Groups groups = new Groups();

    public GetGroupsRequest(ConnectionFields connectionFields, Group group) {
        super(connectionFields);
        groups.add(group);
    }

    public Groups getGroups() {
        return groups;
    }
}
