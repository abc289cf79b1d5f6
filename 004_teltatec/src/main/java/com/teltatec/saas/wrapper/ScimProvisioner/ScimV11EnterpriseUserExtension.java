/*
 * Registers the enterprise user extension under the SCIM 1.0 enterprise URN through the Schema
 * annotation. It adds no members of its own to ScimEnterpriseUserExtension.
 */
package com.teltatec.saas.wrapper.ScimProvisioner;

import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.annotations.Schema;

@Schema(
    id = "urn:scim:schemas:extension:enterprise:1.0",
    name = "EnterpriseUser",
    description = "Enterprise User"
)
public class ScimV11EnterpriseUserExtension extends ScimEnterpriseUserExtension {
}
