/*
 * Turns objects into JSON text through a Jackson ObjectMapper for the Serializer contract; the
 * mapper is either built here to leave out null fields or supplied by the caller, and a Jackson
 * failure comes out as SerializationException.
 */
package com.teltatec.saas.wrapper.ScimProvisioner.http_service.serialization;

import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonInclude;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.core.JsonProcessingException;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.databind.ObjectMapper;

/**
 * This object is the Serializer for the SCIM Provisioner SaaS options
 */
public class ScimProvisionerSerializer implements Serializer {

    private final ObjectMapper mapper;

    /**
     * Default constructor
     */
    public ScimProvisionerSerializer() {
        mapper = new ObjectMapper();
        // Fields whose value is null are left out of the output instead of being written as null.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    /**
     * Constructor with specific mapper
     *
     * @param mapper
     *            Object mapper
     */
    public ScimProvisionerSerializer(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public String serialize(Object toSerialize) throws SerializationException {
        try {
            return mapper.writeValueAsString(toSerialize);
        } catch (JsonProcessingException e) {
            // Only the message is carried over; the Jackson exception is not attached as a cause.
            throw new SerializationException(e.getMessage());
        }
    }
}
