package com.teltatec.io.cpl.metadata;

/**
 * One operation a worker may support; each has its own request and response class.
 */
public enum CapabilityType {
    CHECK_CONNECTION,
    GET_INFO,
    GET_CONNECTION_PROFILES,
    GET_ATTRIBUTES,
    GET_USERS,
    GET_ALL_USERS,
    CREATE_USERS,
    UPDATE_USERS,
    DELETE_USERS,
    GET_GROUPS,
    GET_ALL_GROUPS,
    CREATE_GROUPS,
    UPDATE_GROUPS,
    DELETE_GROUPS,
    GET_MEMBERSHIPS,
    GET_ALL_MEMBERSHIPS,
    CREATE_MEMBERSHIPS,
    DELETE_MEMBERSHIPS,
    GET_MEMBERS_OF_GROUP
}
