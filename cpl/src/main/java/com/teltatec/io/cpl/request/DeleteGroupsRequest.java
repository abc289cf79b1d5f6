/*
 * Same shape as the create request: one group placed in its own Groups collection, returned by
 * reference for a worker to read.
 */
package com.teltatec.io.cpl.request;

import com.teltatec.io.cpl.resource.Group;
import com.teltatec.io.cpl.resource.Groups;

public class DeleteGroupsRequest extends Request {
    private final Groups groups = new Groups();

    public DeleteGroupsRequest(ConnectionFields connectionFields, Group group) {
        super(connectionFields);
        groups.add(group);
    }

    public Groups getGroups() {
        return groups;
    }
}
