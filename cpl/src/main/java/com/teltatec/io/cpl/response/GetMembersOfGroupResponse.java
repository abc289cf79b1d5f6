package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.request.PageFields;
import com.teltatec.io.cpl.resource.Group;
import com.teltatec.io.cpl.resource.Memberships;

/**
 * One page of the memberships of a group; the page fields say where the next one starts and are
 * empty after the last.
 */
public class GetMembersOfGroupResponse extends Response {
    private final Memberships memberships;
    private final Group group;
    private final PageFields pageFields;

    public GetMembersOfGroupResponse() {
        this(new Memberships(), null, new PageFields());
    }

    public GetMembersOfGroupResponse(Memberships memberships, Group group, PageFields pageFields) {
        this.memberships = memberships == null ? new Memberships() : memberships;
        this.group = group;
        this.pageFields = pageFields == null ? new PageFields() : pageFields;
    }

    public Memberships getMemberships() {
        return memberships;
    }

    public Group getGroup() {
        return group;
    }

    public PageFields getPageFields() {
        return pageFields;
    }
}
