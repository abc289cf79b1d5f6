package com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceReferenceAttributePicklist;

public interface Deserializer {

    /**
     * Method that takes a json string and deserializes it into an object of some type
     *
     * @param toDeserialize the json string to deserialize
     * @param classType     the type of object to deserialize json to
     * @param <T>           generified class type of the object to be built from the json string
     * @return an object of the generified type built from the json string
     * @throws DeserializationException re-throw of the json syntax exception
     */
    <T> T deserialize(String toDeserialize, Class<T> classType) throws DeserializationException;

    /**
     * Method that deserializes a json string into a picklist and appends its records to an existing picklist
     *
     * @param toDeserialize the json string to deserialize
     * @param classType     the type of object to deserialize json to
     * @param originalList  optional original list to append the new values to
     * @return the original list with the new values appended
     * @throws DeserializationException re-throw of the json syntax exception
     */
    SalesforceReferenceAttributePicklist deserialize(String toDeserialize, Class<SalesforceReferenceAttributePicklist> classType, SalesforceReferenceAttributePicklist originalList) throws DeserializationException;
}
