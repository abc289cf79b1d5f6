package com.teltatec.io.cpl.resource;

/**
 * The id a service gives a resource. It may be null or empty before the resource exists there.
 */
public class ResourceUniqueId {
    private String id;

    public ResourceUniqueId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
