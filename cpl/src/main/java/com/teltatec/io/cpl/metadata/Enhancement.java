package com.teltatec.io.cpl.metadata;

public enum Enhancement {
    /**
     * Group members are sent as an attribute of the group, not as separate memberships.
     */
    MEMBERSHIP_AS_GROUP_ATTRIBUTE
}
