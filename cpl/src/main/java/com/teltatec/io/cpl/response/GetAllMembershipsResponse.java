package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.request.PageFields;
import com.teltatec.io.cpl.resource.Memberships;

/**
 * One page of memberships; the page fields say where the next one starts and are empty after the last.
 */
public class GetAllMembershipsResponse extends Response {
    private final Memberships memberships;
    private final PageFields pageFields;

    public GetAllMembershipsResponse() {
        this(new Memberships(), new PageFields());
    }

    public GetAllMembershipsResponse(Memberships memberships, PageFields pageFields) {
        this.memberships = memberships == null ? new Memberships() : memberships;
        this.pageFields = pageFields == null ? new PageFields() : pageFields;
    }

    public Memberships getMemberships() {
        return memberships;
    }

    public PageFields getPageFields() {
        return pageFields;
    }
}
