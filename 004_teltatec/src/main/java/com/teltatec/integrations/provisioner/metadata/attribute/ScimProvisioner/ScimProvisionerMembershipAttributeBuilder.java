/*
 * Reports that group memberships carry no attributes of their own: build() returns a new, empty
 * Attributes on each call.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;

public class ScimProvisionerMembershipAttributeBuilder implements AttributeBuilder  {

    public ScimProvisionerMembershipAttributeBuilder() {}

    @Override
    public Attributes build() {
        Attributes attributes = new Attributes();
        return attributes;
    }

}
