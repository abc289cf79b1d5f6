/*
 * Describes the SCIM user attributes as metadata: build() makes a read-only unique id, a required
 * unique user name, five plain string attributes and an active flag. The shared helpers give each
 * mapped attribute a display name, at most one value, create and update rights and a reference
 * attribute key.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.zscaler;

import com.teltatec.integrations.provisioner.zscaler.ResourceFieldKey;
import com.teltatec.io.cpl.zscaler.metadata.Attributes;
import com.teltatec.io.cpl.zscaler.metadata.BaseAttribute;
import com.teltatec.io.cpl.zscaler.metadata.BooleanAttribute;
import com.teltatec.io.cpl.zscaler.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.zscaler.metadata.StringAttribute;

/**
 * The SCIM user attributes the connector maps. Each call builds a new set.
 */
public class ZscalerUserAttributeBuilder {

    public Attributes build() {
        Attributes attributes = new Attributes();

        // The SaaS id is assigned by the service, so it is neither created nor updated.
        StringAttribute id = new StringAttribute(ResourceFieldKey.ID.getLabel());
        // Id gets no reference attribute and no value limit, unlike the attributes set through
        // setCommon.
        id.setDisplayName("Id");
        id.setCreatable(false);
        id.setUpdateable(false);
        id.setUnique(true);
        attributes.add(id);

        // userName is the only attribute required on both create and update, and, besides the id,
        // the only unique one.
        StringAttribute userName = stringAttribute(ResourceFieldKey.USERNAME, "User Name", ReferenceAttribute.USERNAME);
        userName.setRequiredOnCreate(true);
        userName.setRequiredOnUpdate(true);
        userName.setUnique(true);
        attributes.add(userName);

        attributes.add(stringAttribute(ResourceFieldKey.GIVEN_NAME, "First Name", ReferenceAttribute.GIVEN_NAME));
        attributes.add(stringAttribute(ResourceFieldKey.FAMILY_NAME, "Last Name", ReferenceAttribute.FAMILY_NAME));
        attributes.add(stringAttribute(ResourceFieldKey.DISPLAY_NAME, "Display Name", ReferenceAttribute.DISPLAY_NAME));
        // The SCIM label is workEmail, from ResourceFieldKey.EMAIL, and maps to the WORK_EMAIL
        // reference.
        attributes.add(stringAttribute(ResourceFieldKey.EMAIL, "Email", ReferenceAttribute.WORK_EMAIL));
        attributes.add(stringAttribute(ResourceFieldKey.EXTERNAL_ID, "External Id", ReferenceAttribute.EXTERNAL_ID));

        // Built directly as a BooleanAttribute, bypassing the string helper but receiving the same
        // common settings.
        BooleanAttribute active = new BooleanAttribute(ResourceFieldKey.ACTIVE.getLabel());
        setCommon(active, "Active", ReferenceAttribute.ACTIVE);
        // active is the only attribute given a default value.
        active.setDefaultValue(true);
        attributes.add(active);

        return attributes;
    }

    private StringAttribute stringAttribute(ResourceFieldKey key, String displayName, ReferenceAttribute reference) {
        StringAttribute attribute = new StringAttribute(key.getLabel());
        setCommon(attribute, displayName, reference);
        return attribute;
    }

    /**
     * Shared by string and boolean attributes; setMaxNumberOfValues(1) makes every mapped
     * attribute single-valued.
     */
    private void setCommon(BaseAttribute attribute, String displayName, ReferenceAttribute reference) {
        attribute.setDisplayName(displayName);
        attribute.setCreatable(true);
        attribute.setUpdateable(true);
        attribute.setMaxNumberOfValues(1);
        attribute.setReferenceAttribute(reference.getKey());
    }
}
