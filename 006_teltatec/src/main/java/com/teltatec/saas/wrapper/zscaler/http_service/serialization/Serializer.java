/*
 * Writes an object as JSON text, or throws SerializationException on failure.
 */
package com.teltatec.saas.wrapper.zscaler.http_service.serialization;

public interface Serializer {

    String serialize(Object toSerialize) throws SerializationException;
}
