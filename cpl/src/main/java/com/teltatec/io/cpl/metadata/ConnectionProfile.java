/*
 * Names a way to connect and owns the list of settings it needs. The list starts empty, so callers
 * can add to getConnectionAttributes directly without setting one first.
 */
package com.teltatec.io.cpl.metadata;

/**
 * A way to connect to the service, with the settings it needs.
 */
public class ConnectionProfile {
    private String name;
    private String description;
    private String documentationUrl;
    private String specUrl;
    private ConnectionAttributes connectionAttributes = new ConnectionAttributes();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocumentationUrl(String documentationUrl) {
        this.documentationUrl = documentationUrl;
    }

    public String getSpecUrl() {
        return specUrl;
    }

    public void setSpecUrl(String specUrl) {
        this.specUrl = specUrl;
    }

    public ConnectionAttributes getConnectionAttributes() {
        return connectionAttributes;
    }

    /**
     * Replaces the list object, so a list fetched earlier is no longer part of this profile, and
     * passing null makes the getter return null.
     */
    public void setConnectionAttributes(ConnectionAttributes connectionAttributes) {
        this.connectionAttributes = connectionAttributes;
    }
}
