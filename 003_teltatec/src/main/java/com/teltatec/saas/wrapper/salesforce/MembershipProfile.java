/*
 * Holds one Salesforce group membership row, linking a group id to a member id, and converts
 * between that row, query JSON read by Gson, and provisioning resource attributes. The attribute
 * constructor and getCplMembership use the same three ResourceFieldKey labels, so a profile turned
 * into attributes and back keeps its id, group id and member id.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceType;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.saas.definition.salesforce.SaasMembership;
import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

public class MembershipProfile implements SaasMembership {

    /**
     * Read from Id, id or ID; written as Id.
     */
    @SerializedName(value = "Id", alternate = {"id", "ID"})
    private String id;

    @SerializedName("GroupId")
    private String groupId;

    /**
     * Filled from Salesforce's UserOrGroupId column and stored under the USER_OR_GROUP_ID label.
     */
    @SerializedName("UserOrGroupId")
    private String userId;

    public MembershipProfile() {
        // Nothing to do
    }

    public MembershipProfile(ResourceAttributes resourceAttributes) {
        setId(resourceAttributes.getValueOf(ResourceFieldKey.ID.getLabel()));
        setGroupId(resourceAttributes.getValueOf(ResourceFieldKey.GROUP_ID.getLabel()));
        setUserId(resourceAttributes.getValueOf(ResourceFieldKey.USER_OR_GROUP_ID.getLabel()));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Membership getCplMembership() {
        // Each of the three ids is wrapped separately so the Membership can reference the
        // membership, its group and its member directly.
        ResourceUniqueId membershipId = new ResourceUniqueId(getId());
        ResourceUniqueId groupId = new ResourceUniqueId(getGroupId());
        ResourceUniqueId userMemberId = new ResourceUniqueId(getUserId());

        ResourceAttributes membershipAttributes = new ResourceAttributes();
        membershipAttributes.add(ResourceFieldKey.ID.getLabel(), getId());
        membershipAttributes.add(ResourceFieldKey.GROUP_ID.getLabel(), getGroupId());
        membershipAttributes.add(ResourceFieldKey.USER_OR_GROUP_ID.getLabel(), getUserId());

        // The member is passed with ResourceType.USER as its type.
        Membership membership = new Membership(membershipAttributes, membershipId, groupId, userMemberId, ResourceType.USER);
        return membership;
    }
}
