/*
 * Wraps Gson to turn objects into JSON text. The no-argument constructor registers the extended
 * string attribute factory, and the other constructor uses the given Gson as it is.
 */
package com.teltatec.saas.wrapper.azure.http_service.serialization;

import org.shaded.azure.gson.Gson;
import org.shaded.azure.gson.GsonBuilder;

public class AzureSerializer implements Serializer {

    private Gson gson;

    public AzureSerializer() {
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ExtendedStringAttributeTypeAdapterFactory())
                .create();
    }

    public AzureSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String serialize(Object toSerialize) throws SerializationException {
        return gson.toJson(toSerialize);
    }
}
