/*
 * Holds one user in a Users collection created per request; the getter returns that same
 * collection, not a copy.
 */
package com.teltatec.io.cpl.request;

import com.teltatec.io.cpl.resource.User;
import com.teltatec.io.cpl.resource.Users;

public class CreateUsersRequest extends Request {
    private final Users users = new Users();

    public CreateUsersRequest(ConnectionFields connectionFields, User user) {
        super(connectionFields);
        users.add(user);
    }

    public Users getUsers() {
        return users;
    }
}
