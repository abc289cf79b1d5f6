package com.teltatec.io.cpl.resource;

/**
 * The kind of resource a membership's member is.
 */
public enum ResourceType {
    USER,
    GROUP
}
