package com.teltatec.saas.wrapper.salesforce.request_builder;

/**
 * Enum for all Salesforce SaaS endpoints to be used when sending requests.
 * Certain endpoints need to be built with 1 or 2 arguments.
 * USES STRING COMPATIBLE ARGUMENTS
 */
public enum SalesforceEndpoint implements RestEndpoint {

    // User endpoints
    CREATE_USER("/sobjects/User"),
    GET_USER("/sobjects/User/%s"), // 1-{uid}
    GET_USER_BY_FILTER("/sobjects/User/userName/%s"), //  1-{username}
    GET_USER_BY_QUERY("/query/?q=SELECT+id+FROM+User+WHERE+userName='%s'"), // 1-{username}
    UPDATE_USER("/sobjects/User/%s"), // 1-{uid}
    DELETE_USER("/sobjects/User/%s"), // 1-{uid}
    CHECK_CONNECTION("/limits"),
    FREEZE_USER("/sobjects/UserLogin/%s"), // 1-{uid}
    GET_USERLOGIN("/query/?q=SELECT+Id,IsFrozen+from+UserLogin+where+UserId='%s'"), // 1-{uid}

    //Permission endpoints
    DELETE_PERMISSION_SET("/sobjects/PermissionSetAssignment/%s"), //1-{assignmentId}
    CREATE_PERMISSION_SET("/sobjects/PermissionSetAssignment"),
    GET_PERMISSION_SET_ASSIGNMENTS("/query/?q=SELECT+Id,+PermissionSetId+FROM+PermissionSetAssignment+WHERE+(AssigneeId+=+'%s')+AND+(PermissionSet.IsOwnedByProfile+=+FALSE)"), // 1-{id}

    // Salesforce User Metadata
    GET_USER_METADATA("/sobjects/User/describe"),

    // Accounts metadata
    GET_ACCOUNTS("/query/?q=SELECT+id,name+FROM+Account"),
    GET_ACCOUNTS_WITH_LIMIT(GET_ACCOUNTS.getEndpoint() + "+LIMIT+%s"),

    // User role metadata
    GET_USER_ROLES("/query/?q=SELECT+id,name+from+UserRole"),
    GET_USER_ROLES_WITH_LIMIT(GET_USER_ROLES.getEndpoint() + "+LIMIT+%s"),

    // User profile metadata
    GET_USER_PROFILES("/query/?q=SELECT+id,name+from+Profile"),
    GET_USER_PROFILES_WITH_LIMIT(GET_USER_PROFILES.getEndpoint() + "+LIMIT+%s"),

    // User permission sets metadata
    GET_USER_PERMISSION_SETS("/query/?q=SELECT+id,name+from+PermissionSet+WHERE+IsOwnedByProfile+=+FALSE"),
    GET_USER_PERMISSION_SETS_WITH_LIMIT(GET_USER_PERMISSION_SETS.getEndpoint() + "+LIMIT+%s"),

    //All User Permission Sets Map
    GET_ALL_USERS_PERMISSION_SETS("/query/?q=SELECT+Id,AssigneeId,PermissionSetId+from+PermissionSetAssignment"),

    //All Users Frozen States
    GET_USERS_FROZEN_STATES("/query/?q=SELECT+UserId,IsFrozen+from+UserLogin"),

    //Contact endpoints
    CREATE_CONTACT("/sobjects/Contact"),
    GET_CONTACT("/sobjects/Contact/%s"),
    GET_CONTACT_BY_FILTER("/query/?q=SELECT+id,+email,+firstName,+lastName+FROM+Contact+WHERE+accountId+=+'%s'+AND+email+=+'%s'"), // 1-{accountId} 2-{email}
    UPDATE_CONTACT("/sobjects/Contact/%s"),

    //Profile endpoints
    GET_PROFILE("/sobjects/Profile/%s"),

    //group endpoints
    GET_ALL_GROUPS("/query/?q=SELECT+id,name+FROM+Group"),
    CREATE_GROUP("/sobjects/Group/"),
    GET_GROUP("/sobjects/Group/%s"),
    GET_GROUP_BY_FILTER("/query/?q=SELECT+id,name+FROM+Group+WHERE+name+=+'%s'"),
    UPDATE_GROUP("/sobjects/Group/%s"),
    DELETE_GROUP("/sobjects/Group/%s"),

    //membership endpoints
    CREATE_MEMBERSHIP("/sobjects/GroupMember/"),
    GET_MEMBERSHIP("/sobjects/GroupMember/%s"),
    GET_ALL_MEMBERS_OF_GROUP("/query/?q=SELECT+Id,+GroupId,+UserOrGroupId+FROM+GroupMember+WHERE+GroupId+=+'%s'"),
    DELETE_MEMBERSHIP("/sobjects/GroupMember/%s"),
    GET_ALL_MEMBERSHIPS("/query/?q=SELECT+UserOrGroupId,+GroupId,+Id+FROM+GroupMember"),


    //Oauth endpoints
    OAUTH_REFRESH("/oauth2/token");

    private final String endpoint;

    SalesforceEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Gets the rest endpoint string of the given endpoint enum
     *
     * @return the endpoint string
     */
    @Override
    public String getEndpoint() {
        return endpoint;
    }
}
