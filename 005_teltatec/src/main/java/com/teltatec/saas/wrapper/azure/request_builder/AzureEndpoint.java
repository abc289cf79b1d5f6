/*
 * Gives each directory operation a path template whose %s slots are filled in order, returned by
 * getEndpoint. Every template except USER_LINK ends with the API version slot. Some constants
 * share the same path, such as CREATE_USER and GET_ALL_USERS, so the constant, not the path, tells
 * the operations apart.
 */
package com.teltatec.saas.wrapper.azure.request_builder;

public enum  AzureEndpoint implements RestEndpoint {

    CREATE_USER("/users?api-version=%s"),

    GET_ALL_USERS("/users?api-version=%s"),

    GET_USER("/users/%s?api-version=%s"),

    UPDATE_USER("/users/%s?api-version=%s"),

    DELETE_USER("/users/%s?api-version=%s"),

    /**
     * Slots are the attribute name, the value placed inside single quotes, then the version, e.g.
     * "displayName", "Ann", "1.6" gives "/users?$filter=displayName+eq+'Ann'&api-version=1.6".
     */
    GET_USER_BY_FILTER("/users?$filter=%s+eq+'%s'&api-version=%s"),

    GET_ALL_GROUPS("/groups?api-version=%s"),

    CREATE_GROUP("/groups?api-version=%s"),

    GET_GROUP("/groups/%s?api-version=%s"),

    GET_GROUP_BY_FILTER("/groups?$filter=%s+eq+'%s'&api-version=%s"),

    UPDATE_GROUP("/groups/%s?api-version=%s"),

    DELETE_GROUP("/groups/%s?api-version=%s"),

    CREATE_MEMBERSHIP("/groups/%s/$links/members?api-version=%s"),

    GET_ALL_MEMBERS_OF_GROUP("/groups/%s/$links/members?api-version=%s"),

    /**
     * Slots are the group id, the member id, then the version.
     */
    DELETE_MEMBERSHIP("/groups/%s/$links/members/%s?api-version=%s"),

    GET_SUBSCRIBED_SKUS("/subscribedSkus?api-version=%s"),

    ASSIGN_LICENSES("/users/%s/assignLicense?api-version=%s"),

    GET_MANAGER("/users/%s/$links/manager?api-version=%s"),

    ASSIGN_MANAGER("/users/%s/$links/manager?api-version=%s"),

    EXTEND_SCHEMA("/applications/%s/extensionProperties?api-version=%s"),

    GET_EXTENSIONS("/applications/%s/extensionProperties?api-version=%s"),

    /**
     * The filter attribute is fixed to appId, so only the id and version slots remain.
     */
    GET_APPLICATION_BY_FILTER("/applications?$filter=appId+eq+'%s'&api-version=%s"),

    /**
     * The one template with no version slot, taking only a user id.
     */
    USER_LINK("/users/%s");

    private final String endpoint;

    private AzureEndpoint(String endpoint){
        this.endpoint = endpoint;
    }

    @Override
    public String getEndpoint() {
        return this.endpoint;
    }
}
