/*
 * A contract for turning an object into its string form.
 */
package com.teltatec.saas.wrapper.salesforce.http_service.serialization;

public interface Serializer {

    String serialize(Object toSerialize) throws SerializationException;

}
