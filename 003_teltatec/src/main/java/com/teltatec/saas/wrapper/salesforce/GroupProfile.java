/*
 * Carries a Salesforce group's id and name, filled either by Gson from query JSON or from
 * provisioning resource attributes, and turns them back into a provisioning Group. Both directions
 * use the same ResourceFieldKey labels, so attributes built by getCplGroup can feed the attribute
 * constructor and yield a profile with the same id and name.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.saas.definition.salesforce.SaasGroup;
import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SerializationConstants;

/**
 * Profile of a Salesforce group.
 */
public class GroupProfile implements SaasGroup, SerializationConstants {

    /**
     * Gson accepts Id, id or ID when reading but always writes Id.
     */
    @SerializedName(value = "Id", alternate = {"id", "ID"})
    private String id;

    @SerializedName("Name")
    private String name;

    public GroupProfile() {
        // Nothing to do
    }

    public GroupProfile(final ResourceAttributes resourceAttributes) {
        this.id = resourceAttributes.getValueOf(ResourceFieldKey.GROUP_ID.getLabel());
        this.name = resourceAttributes.getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
    }

    @Override
    public Group getCplGroup() {
        // Builds a fresh attribute set on each call.
        ResourceAttributes attributes = new ResourceAttributes();
        attributes.add(ResourceFieldKey.GROUP_ID.getLabel(), getId());
        attributes.add(ResourceFieldKey.GROUP_NAME.getLabel(), getName());
        // The group's unique id is the same id stored in its attributes.
        Group cplUser = new Group(attributes, new ResourceUniqueId(getId()));

        return cplUser;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
