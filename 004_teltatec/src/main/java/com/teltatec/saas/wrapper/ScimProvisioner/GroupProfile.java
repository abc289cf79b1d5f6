package com.teltatec.saas.wrapper.ScimProvisioner;

import com.teltatec.integrations.provisioner.ScimProvisioner.ResourceFieldKey;
import com.teltatec.io.cpl.scimprovisioner.resource.Group;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceAttributes;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceUniqueId;
import com.teltatec.saas.definition.ScimProvisioner.SaasGroup;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonAnySetter;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonIgnore;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.databind.JsonNode;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.GroupResource;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.Member;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.utils.SchemaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A SCIM 1.1 or 2.0 group. Members are carried by their ids only.
 */
public final class GroupProfile extends GroupResource implements SaasGroup {

    private static final String VERSION_ONE_ONE_GROUP_SCHEMA = "urn:scim:schemas:core:1.0";
    private static final String VERSION_TWO_GROUP_SCHEMA = "urn:ietf:params:scim:schemas:core:2.0:Group";

    public GroupProfile() {
        super();
    }

    // Build group from resource attributes
    public GroupProfile(final ResourceAttributes attrs, final ScimVersion scimVersion) {
        ArrayList<String> schemas = new ArrayList<>();
        schemas.add(scimVersion == ScimVersion.ONE_ONE ? VERSION_ONE_ONE_GROUP_SCHEMA : VERSION_TWO_GROUP_SCHEMA);
        this.setSchemaUrns(schemas);
        this.setId(attrs.getValueOf(ResourceFieldKey.GROUP_ID.getLabel()));
        this.setDisplayName(attrs.getValueOf(ResourceFieldKey.GROUP_NAME.getLabel()));
        // Members are sent only when the attribute is present; an empty list clears them.
        if (attrs.containsKey(ResourceFieldKey.MEMBERS.getLabel())) {
            List<Member> members = new ArrayList<>();
            for (String memberId : attrs.getAll(ResourceFieldKey.MEMBERS.getLabel())) {
                members.add(new Member().setValue(memberId));
            }
            this.setMembers(members);
        }
    }

    /**
     * Converts this SCIM group into a CPL group: its id, name and the ids of its members.
     */
    @Override
    @JsonIgnore
    public Group getCplGroup() {
        ResourceAttributes attributes = new ResourceAttributes();
        attributes.add(ResourceFieldKey.GROUP_ID.getLabel(), this.getId());
        attributes.add(ResourceFieldKey.GROUP_NAME.getLabel(), this.getDisplayName());
        ArrayList<String> memberIds = new ArrayList<>();
        if (this.getMembers() != null) {
            for (Member member : this.getMembers()) {
                if (member.getValue() != null) {
                    memberIds.add(member.getValue());
                }
            }
        }
        attributes.add(ResourceFieldKey.MEMBERS.getLabel(), memberIds);

        return new Group(attributes, new ResourceUniqueId(this.getId()));
    }

    /**
     * Keeps schema extensions, as UserProfile does, and drops any other property that the group
     * type does not define.
     */
    @Override
    @JsonAnySetter
    protected void setAny(final String key, final JsonNode value) {
        if (SchemaUtils.isUrn(key) && value.isObject()) {
            this.getExtensionObjectNode().set(key, value);
        }
    }
}
