/*
 * Links a group to a member, which is either a user or a group, on top of the attributes and the
 * optional membership id that Resource keeps.
 */
package com.teltatec.io.cpl.resource;

/**
 * A member of a group. Its own id, when the service keeps one, is the resource id.
 */
public class Membership extends Resource {
    private ResourceUniqueId groupId;
    private ResourceUniqueId memberId;
    private ResourceType memberType;

    public Membership(ResourceUniqueId groupId, ResourceUniqueId memberId, ResourceType memberType) {
        // Chains to the full constructor with no attributes and no membership id; Resource then
        // supplies empty attributes.
        this(null, null, groupId, memberId, memberType);
    }

    public Membership(ResourceAttributes resourceAttributes, ResourceUniqueId groupId, ResourceUniqueId memberId,
            ResourceType memberType) {
        // Same as the full constructor but with a null membership id, as when the service keeps
        // none.
        this(resourceAttributes, null, groupId, memberId, memberType);
    }

    public Membership(ResourceAttributes resourceAttributes, ResourceUniqueId membershipId, ResourceUniqueId groupId,
            ResourceUniqueId memberId, ResourceType memberType) {
        // The membership id becomes the resource id, so idOf-style readers of Resource see it.
        super(resourceAttributes, membershipId);
        this.groupId = groupId;
        this.memberId = memberId;
        this.memberType = memberType;
    }

    public ResourceUniqueId getGroupId() {
        return groupId;
    }

    public void setGroupId(ResourceUniqueId groupId) {
        this.groupId = groupId;
    }

    public ResourceUniqueId getMemberId() {
        return memberId;
    }

}
