package com.teltatec.io.cpl.request;

/**
 * Asks for one page of all users; the page fields say where it starts.
 */
public class GetAllUsersRequest extends Request {
    private final PageFields pageFields;

    public GetAllUsersRequest(ConnectionFields connectionFields, PageFields pageFields) {
        super(connectionFields);
        this.pageFields = pageFields == null ? new PageFields() : pageFields;
    }

    public PageFields getPageFields() {
        return pageFields;
    }
}
