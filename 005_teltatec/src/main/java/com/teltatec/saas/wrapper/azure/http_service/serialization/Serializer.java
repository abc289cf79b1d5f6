/*
 * Contract for turning any object into a String, with failures signalled by
 * SerializationException.
 */
package com.teltatec.saas.wrapper.azure.http_service.serialization;

public interface Serializer {

    String serialize(Object object) throws SerializationException;
}
