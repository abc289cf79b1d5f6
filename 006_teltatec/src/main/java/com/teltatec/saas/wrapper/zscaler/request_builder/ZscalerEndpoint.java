package com.teltatec.saas.wrapper.zscaler.request_builder;

/**
 * SCIM resource paths and the fragments appended to them. The %s placeholders are filled by the
 * request builder.
 */
public enum ZscalerEndpoint {

    USERS_RESOURCE("/Users"), GROUPS_RESOURCE("/Groups"),

    // users
    CREATE_USER(""), GET_ALL_USERS("?startIndex=%s&count=%s"), GET_USER("/%s"), GET_USER_BY_FILTER("?filter=%s"), UPDATE_USER("/%s"), DELETE_USER("/%s"),

    // groups
    GET_ALL_GROUPS("?startIndex=%s&count=%s"), CREATE_GROUP(""), GET_GROUP("/%s"), GET_GROUP_BY_FILTER("?filter=%s"), UPDATE_GROUP("/%s"), DELETE_GROUP("/%s");

    private final String endpoint;

    ZscalerEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    /**
     * The endpoint appended to the base resource, e.g. "/Users" with GET_USER gives "/Users/%s".
     */
    public String getEndpoint(String baseResource) {
        return String.format("%s%s", baseResource, this.endpoint);
    }
}
