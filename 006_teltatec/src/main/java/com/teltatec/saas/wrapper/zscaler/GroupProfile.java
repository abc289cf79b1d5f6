/*
 * Converts between CPL group attributes and the JSON shape exchanged with the service. The
 * attribute constructor builds the outgoing body. Jackson fills a bare instance through the
 * no-argument constructor and the annotated private fields, and getCplGroup turns that back into a
 * CPL Group. Each member is an object whose value field holds a user id, so member ids pass
 * through both directions unchanged.
 */
package com.teltatec.saas.wrapper.zscaler;

import com.teltatec.integrations.provisioner.zscaler.ResourceFieldKey;
import com.teltatec.io.cpl.zscaler.resource.Group;
import com.teltatec.io.cpl.zscaler.resource.ResourceAttributes;
import com.teltatec.io.cpl.zscaler.resource.ResourceUniqueId;
import com.teltatec.saas.definition.zscaler.SaasGroup;
import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A SCIM 2.0 group as sent to and read from the service. Members are carried as user ids.
 */
public class GroupProfile implements SaasGroup {

    /**
     * Always the only entry in schemas for groups built from attributes.
     */
    private static final String GROUP_SCHEMA = "urn:ietf:params:scim:schemas:core:2.0:Group";

    @JsonProperty
    private List<String> schemas;
    @JsonProperty
    private String id;
    @JsonProperty
    private String displayName;
    @JsonProperty
    private List<Member> members;

    public GroupProfile() {
    }

    /**
     * Members are sent only when the attributes carry them; an empty list is sent as such.
     */
    public GroupProfile(ResourceAttributes attrs) {
        // The schemas list is an immutable single-element list.
        this.schemas = Collections.singletonList(GROUP_SCHEMA);
        this.id = attrs.getValueOf(ResourceFieldKey.GROUP_ID.getLabel());
        this.displayName = attrs.getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
        // Without a MEMBERS key the members field stays null. For example, a members list of
        // ["u1","u2"] becomes two Member objects with values "u1" and "u2".
        if (attrs.containsKey(ResourceFieldKey.MEMBERS.getLabel())) {
            this.members = new ArrayList<>();
            for (String memberId : attrs.getAll(ResourceFieldKey.MEMBERS.getLabel())) {
                this.members.add(new Member(memberId));
            }
        }
    }

    @Override
    public Group getCplGroup() {
        ResourceAttributes attrs = new ResourceAttributes();
        // A missing id or display name is left out of the attributes rather than stored as null.
        if (id != null) {
            attrs.add(ResourceFieldKey.GROUP_ID.getLabel(), id);
        }
        if (displayName != null) {
            attrs.add(ResourceFieldKey.GROUP_NAME.getLabel(), displayName);
        }
        List<String> memberIds = new ArrayList<>();
        if (members != null) {
            for (Member member : members) {
                memberIds.add(member.value);
            }
        }
        // MEMBERS is always set. A response without members yields an empty list, so callers can
        // read it without a presence check.
        attrs.add(ResourceFieldKey.MEMBERS.getLabel(), memberIds);
        // The unique id is built from id even when id is null.
        return new Group(attrs, new ResourceUniqueId(id));
    }

    /**
     * Serialized as an object with a single value property holding the member's user id.
     */
    public static class Member {
        @JsonProperty
        private String value;

        public Member() {
        }

        public Member(String value) {
            this.value = value;
        }
    }

    @Override
    public String toString() {
        // Members and schemas are left out of the text.
        return "GroupProfile [id=" + id + ", displayName=" + displayName + "]";
    }
}
