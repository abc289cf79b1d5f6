/*
 * Implements the deserializer with one Jackson ObjectMapper, configured once in the constructor
 * and reused by every deserialize call.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.resource_builder.deserialization;

import com.teltatec.io.cpl.scimprovisioner.exception.ServiceException;
import com.teltatec.io.cpl.scimprovisioner.exception.ServiceUnknownStateException;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.databind.DeserializationFeature;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.databind.MapperFeature;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class ScimProvisionerDeserializer implements Deserializer {

    private final ObjectMapper mapper;

    public ScimProvisionerDeserializer() {
        this.mapper = new ObjectMapper();
        // Input fields with no matching property are skipped instead of failing the read.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // Property names match regardless of case, so "UserName" in the input fills a userName
        // property.
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
    }

    @Override
    public <T> T deserialize(String input, Class<T> outputType) throws ServiceException {
        try {
            T object = mapper.readValue(input, outputType);
            return object;
        } catch (IOException e) {
            // Any IOException from reading, such as malformed JSON, becomes
            // ServiceUnknownStateException carrying only its message.
            throw new ServiceUnknownStateException(e.getMessage());
        }
    }
}
