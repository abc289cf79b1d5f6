/*
 * Value kinds for attributes; typed subclasses fix one, CustomAttribute takes any.
 */
package com.teltatec.io.cpl.metadata;

public enum AttributeType {
    STRING,
    BOOLEAN,
    INTEGER,
    DECIMAL,
    DATETIME,
    BINARY,
    REFERENCE,
    COMPLEX
}
