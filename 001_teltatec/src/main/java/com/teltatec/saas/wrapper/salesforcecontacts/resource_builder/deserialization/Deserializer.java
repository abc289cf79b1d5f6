/*
 * Declares conversion of string input into an object of a requested class, plus a picklist
 * overload that also receives an existing picklist instance; both report failure as
 * DeserializationException.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.resource_builder.deserialization;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsReferenceAttributePicklist;

public interface Deserializer {
    public <T> T deserialize(String input, Class<T> outputType)
            throws DeserializationException;

    public SalesforceContactsReferenceAttributePicklist deserialize(String input,
            Class<SalesforceContactsReferenceAttributePicklist> classRef,
            SalesforceContactsReferenceAttributePicklist picklist)
            throws DeserializationException;
}
