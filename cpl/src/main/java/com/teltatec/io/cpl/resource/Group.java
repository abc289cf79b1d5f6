/*
 * A group resource; each constructor defers to Resource, which replaces missing attributes with an
 * empty map.
 */
package com.teltatec.io.cpl.resource;

public class Group extends Resource {

    public Group() {
    }

    public Group(ResourceUniqueId resourceUniqueId) {
        super(resourceUniqueId);
    }

    public Group(ResourceAttributes resourceAttributes, ResourceUniqueId resourceUniqueId) {
        super(resourceAttributes, resourceUniqueId);
    }
}
