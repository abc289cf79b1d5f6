/*
 * Holds the namespace URIs that the schema classes' JAXB annotations use to qualify service,
 * common and user elements.
 */
package com.teltatec.saas.wrapper.webex.schema;

public final class WebExNamespace {

    public static final String SERVICE_NAMESPACE = "http://www.webex.com/schemas/2002/06/service";
    public static final String COMMON_NAMESPACE = "http://www.webex.com/schemas/2002/06/common";
    public static final String USER_NAMESPACE = "http://www.webex.com/schemas/2002/06/service/user";

}
