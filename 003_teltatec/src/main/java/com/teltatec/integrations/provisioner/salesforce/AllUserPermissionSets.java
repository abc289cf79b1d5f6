/*
 * A named list type for UserPermissionSets entries; it adds nothing to ArrayList.
 */
package com.teltatec.integrations.provisioner.salesforce;

import java.util.ArrayList;

public class AllUserPermissionSets extends ArrayList<UserPermissionSets> {

	private static final long serialVersionUID = 7608689221837624046L;

}
