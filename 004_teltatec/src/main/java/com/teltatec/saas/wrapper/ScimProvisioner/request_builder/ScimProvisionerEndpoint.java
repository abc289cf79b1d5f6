/*
 * Holds the path fragments appended to a SCIM base path for each resource and operation; fragments
 * containing %s are format templates whose placeholders a caller fills with ids, paging values or
 * a filter after joining them to a base.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.request_builder;

public enum ScimProvisionerEndpoint implements RestEndpoint {

    USERS_RESOURCE("/Users"), GROUPS_RESOURCE("/Groups"), SERVICE_PROVIDER_CONFIG_RESOURCE("/ServiceProviderConfigs"), SCHEMAS_RESOURCE("/Schemas"), BULK("/Bulk"),

    // users
    CREATE_USER(""), GET_ALL_USERS("?startIndex=%s&count=%s"), GET_USER("/%s"), GET_USER_BY_FILTER("?filter=%s"), UPDATE_USER("/%s"), DELETE_USER("/%s"),

    // test connection
    CHECK_CONNECTION("v1/ServiceProviderConfigs"),

    // groups
    GET_ALL_GROUPS("?startIndex=%s&count=%s"), CREATE_GROUP(""), GET_GROUP("/%s"), UPDATE_GROUP("/%s"), DELETE_GROUP("/%s");

    private final String endpoint;

    ScimProvisionerEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public String getEndpoint() {
        return endpoint;

    }

    /**
     * Get the endpoint name concatenated to the base resource
     *
     * @param baseReource
     *            Base resource
     * @return The endpoint string
     */
    public String getEndpoint(String baseReource) {
        // Plain concatenation with no separator added, so GET_USER with base "/Users" yields
        // "/Users/%s", while CHECK_CONNECTION starts without a slash and needs a base ending in
        // one.
        return String.format("%s%s", baseReource, this.endpoint);
    }
}
