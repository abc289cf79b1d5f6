package com.teltatec.io.cpl.request;

/**
 * Asks for one page of all groups; the page fields say where it starts.
 */
public class GetAllGroupsRequest extends Request {
    private final PageFields pageFields;

    public GetAllGroupsRequest(ConnectionFields connectionFields, PageFields pageFields) {
        super(connectionFields);
        this.pageFields = pageFields == null ? new PageFields() : pageFields;
    }

    public PageFields getPageFields() {
        return pageFields;
    }
}
