package com.teltatec.io.cpl.request;

/**
 * Asks for one page of all memberships; the page fields say where it starts.
 */
public class GetAllMembershipsRequest extends Request {
    private final PageFields pageFields;

    public GetAllMembershipsRequest(ConnectionFields connectionFields, PageFields pageFields) {
        super(connectionFields);
        this.pageFields = pageFields == null ? new PageFields() : pageFields;
    }

    public PageFields getPageFields() {
        return pageFields;
    }
}
