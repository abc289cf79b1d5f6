/*
 * Converts one SCIM user between its JSON form and the platform's resource attributes. The request
 * builder uses the attribute constructor to build create and update bodies, and getCplUser turns a
 * parsed user back into a User keyed by its SCIM id. A field stays null when its attribute is
 * absent, and the serializer used here drops nulls, so the field is left out of the body instead
 * of being blanked.
 */
package com.teltatec.saas.wrapper.zscaler;

import com.teltatec.integrations.provisioner.zscaler.ResourceFieldKey;
import com.teltatec.io.cpl.zscaler.resource.ResourceAttributes;
import com.teltatec.io.cpl.zscaler.resource.ResourceUniqueId;
import com.teltatec.io.cpl.zscaler.resource.User;
import com.teltatec.saas.definition.zscaler.SaasUser;
import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

/**
 * A SCIM 2.0 user as sent to and read from the service.
 */
public class UserProfile implements SaasUser {

    /**
     * Every user built from attributes declares only this core schema; no extension schema is
     * added.
     */
    private static final String USER_SCHEMA = "urn:ietf:params:scim:schemas:core:2.0:User";
    /**
     * The type given to the one email the attribute constructor writes, and the type getCplUser
     * looks for first when reading.
     */
    private static final String WORK = "work";

    @JsonProperty
    private List<String> schemas;
    @JsonProperty
    private String id;
    @JsonProperty
    private String externalId;
    @JsonProperty
    private String userName;
    @JsonProperty
    private Name name;
    @JsonProperty
    private String displayName;
    @JsonProperty
    private List<Email> emails;
    @JsonProperty
    private Boolean active;

    /**
     * Leaves every field null; Jackson fills the annotated fields through a no-argument
     * constructor when it reads JSON.
     */
    public UserProfile() {
    }

    /**
     * Builds the user from resource attributes. Active is set only when the attribute is present,
     * so an absent flag does not read as a deactivation.
     */
    public UserProfile(ResourceAttributes attrs) {
        this.schemas = Collections.singletonList(USER_SCHEMA);
        this.id = attrs.getValueOf(ResourceFieldKey.ID.getLabel());
        this.externalId = attrs.getValueOf(ResourceFieldKey.EXTERNAL_ID.getLabel());
        this.userName = attrs.getValueOf(ResourceFieldKey.USERNAME.getLabel());
        String givenName = attrs.getValueOf(ResourceFieldKey.GIVEN_NAME.getLabel());
        String familyName = attrs.getValueOf(ResourceFieldKey.FAMILY_NAME.getLabel());
        // A name object is sent when either part is present, and the missing part stays null. For
        // example, only givenName "Ann" gives name {givenName: "Ann"}.
        if (givenName != null || familyName != null) {
            this.name = new Name(givenName, familyName);
        }
        this.displayName = attrs.getValueOf(ResourceFieldKey.DISPLAY_NAME.getLabel());
        String email = attrs.getValueOf(ResourceFieldKey.EMAIL.getLabel());
        if (email != null) {
            // Only one email is written, typed work and marked primary; any other emails the
            // service holds are not part of this body.
            this.emails = Collections.singletonList(new Email(email, WORK, true));
        }
        if (attrs.getValueOf(ResourceFieldKey.ACTIVE.getLabel()) != null) {
            // parseBoolean gives true only for "true" in any letter case, so "TRUE" gives true
            // while "yes" or "1" give false.
            this.active = Boolean.parseBoolean(attrs.getValueOf(ResourceFieldKey.ACTIVE.getLabel()));
        }
    }

    /**
     * The work email is the first email of type work, else the first email.
     */
    @Override
    public User getCplUser() {
        ResourceAttributes attrs = new ResourceAttributes();
        putIfPresent(attrs, ResourceFieldKey.ID, id);
        putIfPresent(attrs, ResourceFieldKey.EXTERNAL_ID, externalId);
        putIfPresent(attrs, ResourceFieldKey.USERNAME, userName);
        if (name != null) {
            putIfPresent(attrs, ResourceFieldKey.GIVEN_NAME, name.givenName);
            putIfPresent(attrs, ResourceFieldKey.FAMILY_NAME, name.familyName);
        }
        putIfPresent(attrs, ResourceFieldKey.DISPLAY_NAME, displayName);
        // A null or empty list adds no email, and nothing is added when the chosen entry has a
        // null value.
        if (emails != null && !emails.isEmpty()) {
            Email email = emails.get(0);
            // For example, [home a@x, work b@x] gives b@x, while [home a@x, other c@x] falls back
            // to a@x.
            for (Email e : emails) {
                if (WORK.equals(e.type)) {
                    email = e;
                    break;
                }
            }
            putIfPresent(attrs, ResourceFieldKey.EMAIL, email.value);
        }
        // Written as "true" or "false", and left out when the JSON had no active field.
        if (active != null) {
            attrs.add(ResourceFieldKey.ACTIVE.getLabel(), active.toString());
        }
        // The unique id is the SCIM id, which is null when the JSON carried none.
        return new User(attrs, new ResourceUniqueId(id));
    }

    /**
     * Skipping nulls keeps absent JSON fields from turning into attributes with null values.
     */
    private void putIfPresent(ResourceAttributes attrs, ResourceFieldKey key, String value) {
        if (value != null) {
            attrs.add(key.getLabel(), value);
        }
    }

    /**
     * Maps only these two name parts; any other name parts in the JSON are not held.
     */
    public static class Name {
        @JsonProperty
        private String givenName;
        @JsonProperty
        private String familyName;

        public Name() {
        }

        public Name(String givenName, String familyName) {
            this.givenName = givenName;
            this.familyName = familyName;
        }
    }

    /**
     * primary is set only by the attribute constructor, and getCplUser never reads it.
     */
    public static class Email {
        @JsonProperty
        private String value;
        @JsonProperty
        private String type;
        @JsonProperty
        private Boolean primary;

        public Email() {
        }

        public Email(String value, String type, Boolean primary) {
            this.value = value;
            this.type = type;
            this.primary = primary;
        }
    }

    @Override
    public String toString() {
        // Holds only id and userName, so serialization error messages built from it show no name
        // or email.
        return "UserProfile [id=" + id + ", userName=" + userName + "]";
    }
}
