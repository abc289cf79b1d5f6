/*
 * Describes the one attribute a provisioned group carries: its name, a string keyed by the
 * GROUP_NAME label and shown under its display label.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner;

import com.teltatec.integrations.provisioner.ScimProvisioner.ResourceFieldKey;
import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;
import com.teltatec.io.cpl.scimprovisioner.metadata.StringAttribute;

public class ScimProvisionerGroupAttributeBuilder implements AttributeBuilder {

    public ScimProvisionerGroupAttributeBuilder() {}

    @Override
    public Attributes build() {
        Attributes attributes = new Attributes();

        StringAttribute attribute = new StringAttribute(ResourceFieldKey.GROUP_NAME.getLabel());
        attribute.setDisplayName(ResourceFieldKey.GROUP_NAME.getDisplayLabel());
        // Every flag is set explicitly: unique, creatable, updateable, required on both create and
        // update, and not sensitive.
        attribute.setUnique(true);
        attribute.setCreatable(true);
        attribute.setUpdateable(true);
        attribute.setRequiredOnCreate(true);
        attribute.setRequiredOnUpdate(true);
        attribute.setSensitive(false);
        attributes.add(attribute);

        return attributes;
    }

}
