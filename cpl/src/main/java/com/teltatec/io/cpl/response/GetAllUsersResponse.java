package com.teltatec.io.cpl.response;

import com.teltatec.io.cpl.request.PageFields;
import com.teltatec.io.cpl.resource.Users;

/**
 * One page of users; the page fields say where the next one starts and are empty after the last.
 */
public class GetAllUsersResponse extends Response {
    private final Users users;
    private final PageFields pageFields;

    public GetAllUsersResponse() {
        this(new Users(), new PageFields());
    }

    public GetAllUsersResponse(Users users, PageFields pageFields) {
        this.users = users == null ? new Users() : users;
        this.pageFields = pageFields == null ? new PageFields() : pageFields;
    }

    public Users getUsers() {
        return users;
    }

    public PageFields getPageFields() {
        return pageFields;
    }
}
