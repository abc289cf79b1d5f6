package com.teltatec.saas.wrapper.webex.http_service.serialization;

/** Holds constants used for serialization. In particular, status message values returned from the
 * server. */
public interface SerializationConstants {

	/** Namespace for all XML types. */
	public static final String NAMESPACE = "http://www.webex.com/api/user/";

	/** WebEx indicates an operation success using the string "SUCCESS" */
	public static final String SUCCESS = "SUCCESS";

}
