/*
 * Turns request objects such as the user and group bodies into JSON text using one Jackson mapper
 * set to leave out null fields. Any Jackson processing failure is rethrown as
 * SerializationException carrying only the message.
 */
package com.teltatec.saas.wrapper.zscaler.http_service.serialization;

import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.annotation.JsonInclude;
import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.core.JsonProcessingException;
import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Writes request bodies as JSON; null fields are left out.
 */
public class ZscalerSerializer implements Serializer {

    private final ObjectMapper mapper = new ObjectMapper();

    public ZscalerSerializer() {
        // Must be set before any serialize call; without it, absent user fields would be sent as
        // null and could overwrite values on the service.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    @Override
    public String serialize(Object toSerialize) throws SerializationException {
        try {
            return mapper.writeValueAsString(toSerialize);
        } catch (JsonProcessingException e) {
            throw new SerializationException(e.getMessage());
        }
    }
}
