/*
 * Jackson fills the seven fields from one attribute object of a schema response. The three nested
 * enums turn JSON strings into constants through their @JsonCreator fromName and turn them back
 * through @JsonValue getName. Matching ignores case, and a string that matches no constant becomes
 * null rather than failing the read, so getType, getMutability and getUniqueness can return null.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.schema;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonCreator;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonValue;

/**
 * The definition of one attribute of a SCIM schema, as GET /Schemas returns it.
 */
public class AttributeDefinition {

    /**
     * The SCIM data types, by their JSON names. A name this enum does not know reads as null.
     */
    public enum Type {
        STRING("string"),
        BOOLEAN("boolean"),
        DECIMAL("decimal"),
        INTEGER("integer"),
        DATETIME("dateTime"),
        BINARY("binary"),
        REFERENCE("reference"),
        COMPLEX("complex");

        private final String name;

        Type(final String name) {
            this.name = name;
        }

        @JsonValue
        public String getName() {
            return name;
        }

        /**
         * Scans every constant with equalsIgnoreCase, so "DateTime" and "datetime" both give
         * DATETIME. A null name matches nothing, because equalsIgnoreCase(null) is false, and it
         * yields null.
         */
        @JsonCreator
        public static Type fromName(final String name) {
            for (Type type : values()) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Whether and when an attribute may be written. "read" is accepted beside the SCIM "readOnly".
     */
    public enum Mutability {
        READ_ONLY("readOnly"),
        /**
         * A service that reports "read" gets READ, not READ_ONLY, so a test against READ_ONLY
         * alone misses it.
         */
        READ("read"),
        READ_WRITE("readWrite"),
        IMMUTABLE("immutable"),
        WRITE_ONLY("writeOnly");

        private final String name;

        Mutability(final String name) {
            this.name = name;
        }

        @JsonValue
        public String getName() {
            return name;
        }

        @JsonCreator
        public static Mutability fromName(final String name) {
            for (Mutability mutability : values()) {
                if (mutability.name.equalsIgnoreCase(name)) {
                    return mutability;
                }
            }
            return null;
        }
    }

    /**
     * How the service enforces unique values.
     */
    public enum Uniqueness {
        NONE("none"),
        SERVER("server"),
        GLOBAL("global");

        private final String name;

        Uniqueness(final String name) {
            this.name = name;
        }

        @JsonValue
        public String getName() {
            return name;
        }

        /**
         * The same case-insensitive scan as the other enums. An unknown value such as "local"
         * gives null, not NONE.
         */
        @JsonCreator
        public static Uniqueness fromName(final String name) {
            for (Uniqueness uniqueness : values()) {
                if (uniqueness.name.equalsIgnoreCase(name)) {
                    return uniqueness;
                }
            }
            return null;
        }
    }

    private String name;

    private Type type;

    /**
     * These are primitive booleans, so an attribute object without multiValued, required or
     * caseExact reads as false for each.
     */
    private boolean multiValued;

    private boolean required;

    private boolean caseExact;

    /**
     * Null when the response omits mutability or uses a name that is not listed in Mutability.
     */
    private Mutability mutability;

    private Uniqueness uniqueness;

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public boolean isMultiValued() {
        return multiValued;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isCaseExact() {
        return caseExact;
    }

    public Mutability getMutability() {
        return mutability;
    }

    public Uniqueness getUniqueness() {
        return uniqueness;
    }
}
