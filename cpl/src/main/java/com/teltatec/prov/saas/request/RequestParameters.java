package com.teltatec.prov.saas.webex.request;

import com.teltatec.io.cpl.webex.request.ConnectionFields;

/**
 * Implementations carry whatever a builder needs beyond the connection fields.
 */
public interface RequestParameters {
	ConnectionFields getConnectionFields();
}
