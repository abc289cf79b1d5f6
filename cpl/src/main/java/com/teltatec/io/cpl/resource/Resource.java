/*
 * Base of User, Group and Membership: every subclass constructor ends in the two-argument
 * constructor here.
 */
package com.teltatec.io.cpl.resource;

/**
 * A resource of a service: its attributes and its id there. The attributes are never null.
 */
public abstract class Resource {
    private ResourceAttributes resourceAttributes;
    private ResourceUniqueId resourceUniqueId;

    protected Resource() {
        this(null, null);
    }

    protected Resource(ResourceUniqueId resourceUniqueId) {
        this(null, resourceUniqueId);
    }

    protected Resource(ResourceAttributes resourceAttributes, ResourceUniqueId resourceUniqueId) {
        // Going through the setter turns null attributes into an empty map, while the id is stored
        // as given and may stay null.
        setResourceAttributes(resourceAttributes);
        this.resourceUniqueId = resourceUniqueId;
    }

    public ResourceAttributes getResourceAttributes() {
        return resourceAttributes;
    }

    public void setResourceAttributes(ResourceAttributes resourceAttributes) {
        // Because of this, getValueOf and entrySet can be called on the result without a null
        // check.
        this.resourceAttributes = resourceAttributes == null ? new ResourceAttributes() : resourceAttributes;
    }

    public ResourceUniqueId getResourceUniqueId() {
        return resourceUniqueId;
    }

    public void setResourceUniqueId(ResourceUniqueId resourceUniqueId) {
        this.resourceUniqueId = resourceUniqueId;
    }
}
