package com.teltatec.saas.wrapper.ScimProvisioner;

import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.annotations.Schema;

/**
 * The id must equal ScimUserAttributeSchema.VERSION_TWO_ENTERPRISE.
 */
@Schema(
    id = "urn:ietf:params:scim:schemas:extension:enterprise:2.0:User",
    name = "EnterpriseUser",
    description = "Enterprise User"
)
public class ScimV2EnterpriseUserExtension extends ScimEnterpriseUserExtension {
}
