/*
 * Implements that contract by reading JSON with one Jackson ObjectMapper, which the constructor
 * configures once and every deserialize call then reuses.
 */
package com.teltatec.saas.wrapper.zscaler.resource_builder.deserialization;

import com.teltatec.io.cpl.zscaler.exception.ServiceException;
import com.teltatec.io.cpl.zscaler.exception.ServiceUnknownStateException;
import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.databind.DeserializationFeature;
import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.databind.MapperFeature;
import com.teltatec.saas.prov_zscaler.shade.com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class ZscalerDeserializer implements Deserializer {

    private final ObjectMapper mapper = new ObjectMapper();

    public ZscalerDeserializer(){

        // Fields in the JSON with no matching property are ignored instead of failing the read.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // Names match regardless of case, so "Name" fills a property named name.
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
    }

    @Override
    public <T> T deserialize(String input, Class<T> outputType) throws ServiceException {
        try {
            T object = mapper.readValue(input, outputType);
            return object;
        } catch (IOException e) {
            // Parse failures are rethrown with only their message; the original exception is not
            // chained as the cause.
            throw new ServiceUnknownStateException(e.getMessage());
        }
    }
}
