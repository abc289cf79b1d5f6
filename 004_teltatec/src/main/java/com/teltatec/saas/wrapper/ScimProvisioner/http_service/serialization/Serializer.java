package com.teltatec.saas.wrapper.ScimProvisioner.http_service.serialization;

/**
 * Turns an object into JSON text. Mapping failures surface as SerializationException.
 */
public interface Serializer {
    /**
     * Serialize a json object
     *
     * @param toSerialize
     *            Object to serialize
     * @return The JSON object as string
     * @throws SerializationException
     *             Exception thown during serialization
     */
    public String serialize(Object toSerialize) throws SerializationException;
}
