/*
 * Bundles a provisioner's capability list, enhancement list and three attribute maps. Each starts
 * as an empty collection, so the attribute getters return an empty map rather than null until a
 * setter replaces it.
 */
package com.teltatec.io.cpl.metadata;

/**
 * What a provisioner can do and which attributes its users, groups and memberships have. The
 * attribute maps are live: changes to them change the metadata.
 */
public class AttributeMetadata {
    /**
     * Starts empty and is replaced only through its setter.
     */
    private Capabilities capabilities = new Capabilities();
    private Enhancements enhancements = new Enhancements();
    private Attributes userAttributes = new Attributes();
    private Attributes groupAttributes = new Attributes();
    private Attributes membershipAttributes = new Attributes();

    public void setCapabilities(Capabilities capabilities) {
        this.capabilities = capabilities;
    }

    public void setEnhancements(Enhancements enhancements) {
        this.enhancements = enhancements;
    }

    public Attributes getUserAttributes() {
        return userAttributes;
    }

    /**
     * Replaces the map object: a map fetched earlier from getUserAttributes no longer affects this
     * metadata, and passing null makes the getter return null.
     */
    public void setUserAttributes(Attributes userAttributes) {
        this.userAttributes = userAttributes;
    }

    public Attributes getGroupAttributes() {
        return groupAttributes;
    }

    public void setGroupAttributes(Attributes groupAttributes) {
        this.groupAttributes = groupAttributes;
    }

    public Attributes getMembershipAttributes() {
        return membershipAttributes;
    }

    public void setMembershipAttributes(Attributes membershipAttributes) {
        this.membershipAttributes = membershipAttributes;
    }
}
