package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.request.PageFields;
import com.teltatec.io.cpl.resource.Groups;

/**
 * One page of groups; the page fields say where the next one starts and are empty after the last.
 */
public class GetAllGroupsResponse extends Response {
    private final Groups groups;
    private final PageFields pageFields;

    public GetAllGroupsResponse() {
        this(new Groups(), new PageFields());
    }

    public GetAllGroupsResponse(Groups groups, PageFields pageFields) {
        this.groups = groups == null ? new Groups() : groups;
        this.pageFields = pageFields == null ? new PageFields() : pageFields;
    }

    public Groups getGroups() {
        return groups;
    }

    public PageFields getPageFields() {
        return pageFields;
    }
}
