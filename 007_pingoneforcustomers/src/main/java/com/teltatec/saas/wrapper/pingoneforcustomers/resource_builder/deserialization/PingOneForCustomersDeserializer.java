/*
 * Turns JSON strings into instances of a requested type with one Jackson mapper that ignores
 * unknown properties and matches property names regardless of case. Any parse failure is rethrown
 * as a ServiceUnknownStateException.
 */
package com.teltatec.saas.wrapper.pingoneforcustomers.resource_builder.deserialization;

import com.fasterxml.jackson.pingoneforcustomers.databind.DeserializationFeature;
import com.fasterxml.jackson.pingoneforcustomers.databind.MapperFeature;
import com.fasterxml.jackson.pingoneforcustomers.databind.ObjectMapper;
import com.teltatec.io.cpl.pingoneforcustomers.exception.ServiceException;
import com.teltatec.io.cpl.pingoneforcustomers.exception.ServiceUnknownStateException;

import java.io.IOException;

public class PingOneForCustomersDeserializer implements Deserializer {

    /**
     * Configured once in the constructor, then reused by every deserialize call.
     */
    private final ObjectMapper mapper = new ObjectMapper();
    public PingOneForCustomersDeserializer() {
        this.mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        this.mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
    }


    @Override
    public <T> T deserialize(String input, Class<T> outputType) throws ServiceException {
        try {
            T object = mapper.readValue(input, outputType);
            return object;
        } catch (IOException e) {
            // Only the IOException's message is carried over, not the exception itself as a cause.
            throw new ServiceUnknownStateException(e.getMessage());
        }
    }
}
