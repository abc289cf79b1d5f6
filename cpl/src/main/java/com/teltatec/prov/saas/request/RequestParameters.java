/*
 * Base for request inputs; every implementation carries connection fields.
 */
package com.teltatec.prov.saas.request;

import com.teltatec.io.cpl.request.ConnectionFields;

public interface RequestParameters {
	ConnectionFields getConnectionFields();
}
