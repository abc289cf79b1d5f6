/*
 * Builds the group Attributes: a single text attribute, named and labelled from
 * ResourceFieldKey.GROUP_NAME, that is creatable, updateable and required on both create and
 * update.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.StringAttribute;

/**
 * Declares the one group field this provisioner writes: the group name.
 */
public class SalesforceGroupAttributeBuilder implements AttributeBuilder {
    @Override
    public Attributes build() {
        Attributes groupAttributes = new Attributes();

        StringAttribute groupNameAttribute = new StringAttribute(ResourceFieldKey.GROUP_NAME.getLabel());
        groupNameAttribute.setCreatable(true);
        groupNameAttribute.setDisplayName(ResourceFieldKey.GROUP_NAME.getDisplayLabel());
        // A minimum and maximum of 1 together mean exactly one value, so a group with no name or
        // with two names does not fit the declaration.
        groupNameAttribute.setMaxNumberOfValues(1);
        groupNameAttribute.setMinNumberOfValues(1);
        groupNameAttribute.setRequiredOnCreate(true);
        groupNameAttribute.setRequiredOnUpdate(true);
        groupNameAttribute.setUpdateable(true);
        groupAttributes.add(groupNameAttribute);

        return groupAttributes;
    }
}
