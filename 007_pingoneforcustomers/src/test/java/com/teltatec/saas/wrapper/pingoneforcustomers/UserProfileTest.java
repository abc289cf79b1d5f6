/*
 * Checks the conversion between ResourceAttributes and the service's user JSON. Attributes go into
 * a UserProfile, the NON_NULL mapper writes it, PingOneForCustomersDeserializer reads it back, and
 * getCplUser yields the CPL user compared against the input. It also covers dropping values that
 * are empty, keeping unknown URN-named objects and reporting unreadable JSON.
 */
package com.teltatec.saas.wrapper.pingoneforcustomers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.pingoneforcustomers.annotation.JsonInclude;
import com.fasterxml.jackson.pingoneforcustomers.databind.ObjectMapper;
import com.teltatec.integrations.provisioner.pingoneforcustomers.ResourceFieldKey;
import com.teltatec.io.cpl.pingoneforcustomers.exception.ServiceException;
import com.teltatec.io.cpl.pingoneforcustomers.resource.ResourceAttributes;
import com.teltatec.io.cpl.pingoneforcustomers.resource.User;
import com.teltatec.saas.wrapper.pingoneforcustomers.resource_builder.deserialization.PingOneForCustomersDeserializer;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class UserProfileTest {

    /**
     * NON_NULL leaves out members whose value is null, which the second test relies on to find no
     * name, password or email object in the JSON.
     */
    private final ObjectMapper mapper = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);
    private final PingOneForCustomersDeserializer deserializer = new PingOneForCustomersDeserializer();

    private User roundTrip(ResourceAttributes attributes) throws Exception {
        String json = mapper.writeValueAsString(new UserProfile(attributes));
        return deserializer.deserialize(json, UserProfile.class).getCplUser();
    }

    @Test
    public void everyAttributeSurvivesTheServiceJson() throws Exception {
        ResourceAttributes attributes = new ResourceAttributes();
        for (ResourceFieldKey key : ResourceFieldKey.values()) {
            // Each label gets its constant's lower-case name as value, so ID gets "id", the value
            // the unique-id assertion below expects.
            attributes.add(key.getLabel(), key.name().toLowerCase());
        }
        // The two flags are then given "true", and the attributes read back must equal this final
        // set.
        attributes.add(ResourceFieldKey.ENABLED.getLabel(), "true");
        attributes.add(ResourceFieldKey.FORCE_CHANGE_PASSWORD.getLabel(), "true");

        User user = roundTrip(attributes);

        assertEquals(attributes, user.getResourceAttributes());
        assertEquals("id", user.getResourceUniqueId().getId());
    }

    @Test
    public void attributesWithoutAValueAreLeftOut() throws Exception {
        ResourceAttributes attributes = new ResourceAttributes();
        attributes.add(ResourceFieldKey.USERNAME.getLabel(), "ann");
        attributes.add(ResourceFieldKey.CITY.getLabel(), "Springfield");
        attributes.add(ResourceFieldKey.EMAIL.getLabel(), (String) null);

        String json = mapper.writeValueAsString(new UserProfile(attributes));
        User user = deserializer.deserialize(json, UserProfile.class).getCplUser();

        assertFalse(json, json.contains("\"name\"") || json.contains("\"password\"") || json.contains("\"email\""));
        // enabled and forceChangePassword come back although neither was given, and enabled reads
        // "false".
        assertEquals(new HashSet<>(Arrays.asList("username", "locality", "enabled", "forceChangePassword")),
                user.getResourceAttributes().keySet());
        assertEquals("false", user.getResourceAttributes().getValueOf(ResourceFieldKey.ENABLED.getLabel()));
    }

    @Test
    public void unknownUrnExtensionsAreKeptAndOtherUnknownKeysDropped() throws Exception {
        // Of the three unknown keys, only the URN-named one holding an object ends up in the
        // extension node; the URN key holding a plain string and the non-URN key are dropped.
        UserProfile profile = deserializer.deserialize("{\"username\":\"ann\",\"urn:example:ext\":{\"badge\":\"7\"},"
                + "\"urn:example:flat\":\"x\",\"unknown\":{\"a\":1}}", UserProfile.class);

        assertEquals("7", profile.getExtensionObjectNode().get("urn:example:ext").get("badge").asText());
        assertFalse(profile.getExtensionObjectNode().has("urn:example:flat"));
        // Writing the profile puts the kept extension back at the top level of the JSON.
        assertTrue(mapper.writeValueAsString(profile).contains("\"urn:example:ext\":{\"badge\":\"7\"}"));
    }

    @Test(expected = ServiceException.class)
    public void unreadableJsonIsAServiceError() throws Exception {
        // Truncated input must surface as ServiceException.
        deserializer.deserialize("{\"username\":", UserProfile.class);
    }
}
