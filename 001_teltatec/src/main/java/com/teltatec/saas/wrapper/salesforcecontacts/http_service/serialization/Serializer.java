/*
 * Contract for turning an object into a string or throwing SerializationException.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.http_service.serialization;

public interface Serializer {
	
	public String serialize(Object toSerialize) throws SerializationException;

}
