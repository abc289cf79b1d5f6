package com.teltatec.io.cpl.request;

import com.teltatec.io.cpl.resource.Group;

/**
 * Asks for one page of the members of a group; the page fields say where it starts.
 */
public class GetMembersOfGroupRequest extends Request {
    private final Group group;
    private final PageFields pageFields;

    public GetMembersOfGroupRequest(ConnectionFields connectionFields, Group group, PageFields pageFields) {
        super(connectionFields);
        this.group = group;
        this.pageFields = pageFields == null ? new PageFields() : pageFields;
    }

    public Group getGroup() {
        return group;
    }

    public PageFields getPageFields() {
        return pageFields;
    }
}
