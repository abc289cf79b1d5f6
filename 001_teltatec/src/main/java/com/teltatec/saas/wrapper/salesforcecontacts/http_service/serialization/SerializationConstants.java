/*
 * Holds a shared SUCCESS string constant for the serialization package.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.http_service.serialization;

public interface SerializationConstants {

    public static final String SUCCESS = "SUCCESS";
}
