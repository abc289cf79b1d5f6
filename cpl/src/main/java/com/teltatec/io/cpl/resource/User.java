/*
 * A user resource; each constructor defers to Resource, which replaces missing attributes with an
 * empty map.
 */
package com.teltatec.io.cpl.resource;

public class User extends Resource {

    public User() {
    }

    public User(ResourceUniqueId resourceUniqueId) {
        super(resourceUniqueId);
    }

    public User(ResourceAttributes resourceAttributes, ResourceUniqueId resourceUniqueId) {
        super(resourceAttributes, resourceUniqueId);
    }
}
