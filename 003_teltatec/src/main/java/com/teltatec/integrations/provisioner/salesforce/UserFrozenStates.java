/*
 * A named list type for UserLoginRecord entries; it adds only a serialization id to ArrayList.
 */
package com.teltatec.integrations.provisioner.salesforce;

import java.util.ArrayList;

public class UserFrozenStates extends ArrayList<UserLoginRecord>{

	private static final long serialVersionUID = 6648231375906909911L;

}
