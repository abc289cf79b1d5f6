/*
 * Contract for parsing a string into an instance of a requested class.
 */
package com.teltatec.saas.wrapper.azure.resource_builder.deserialization;

public interface Deserializer {
	<T> T deserialize(String input, Class<T> outputType) throws DeserializationException;
}
