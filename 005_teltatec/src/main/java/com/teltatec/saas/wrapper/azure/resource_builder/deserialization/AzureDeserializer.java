/*
 * Adapts Gson to the Deserializer interface, mapping a JSON string onto the requested class with
 * one Gson instance per deserializer.
 */
package com.teltatec.saas.wrapper.azure.resource_builder.deserialization;

import com.teltatec.saas.wrapper.azure.http_service.serialization.ExtendedStringAttributeTypeAdapterFactory;

import org.shaded.azure.gson.Gson;
import org.shaded.azure.gson.GsonBuilder;
import org.shaded.azure.gson.JsonSyntaxException;

public class AzureDeserializer implements Deserializer {
	/**
	 * Built once with the extended string attribute adapter factory registered, so every call uses
	 * the same type handling.
	 */
	private Gson gson = new GsonBuilder()
									  .registerTypeAdapterFactory(new ExtendedStringAttributeTypeAdapterFactory())
									  .create();

	@Override
	public <T> T deserialize(String input, Class<T> outputType) throws DeserializationException {
		T object = null;
		try {
			object = gson.fromJson(input, outputType);
		} catch (JsonSyntaxException e) {
			throw new DeserializationException(e.getMessage(), e);
		}
		return object;
	}
	
}
