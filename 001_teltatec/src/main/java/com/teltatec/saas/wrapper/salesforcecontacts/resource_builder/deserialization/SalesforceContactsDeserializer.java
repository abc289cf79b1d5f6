/*
 * Parses JSON text with Gson into requested types and wraps syntax errors in
 * DeserializationException. The picklist overload parses one page through the generic method, then
 * copies that page's done flag and next-records URL into the caller's picklist and adds its
 * records, so repeated calls build up paged results.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.resource_builder.deserialization;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsReferenceAttributePicklist;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts.SalesforceContactsReferenceAttributeRecord;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.Gson;
import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.JsonSyntaxException;

public class SalesforceContactsDeserializer implements Deserializer {

    private Gson gson;

    public SalesforceContactsDeserializer() {
        gson = new Gson();
    }

    public SalesforceContactsDeserializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public <T> T deserialize(String input, Class<T> outputType) throws DeserializationException {

        T object = null;
        try {
            object =  gson.fromJson(input, outputType);
        } catch (JsonSyntaxException e) {
            throw new DeserializationException(e.getMessage(), e);
        }

        return object;
    }

    // Appends the records of the deserialized page to the given picklist and updates its paging state
    @Override
    public SalesforceContactsReferenceAttributePicklist deserialize(String input,
            Class<SalesforceContactsReferenceAttributePicklist> classRef,
            SalesforceContactsReferenceAttributePicklist picklist)
            throws DeserializationException {

        SalesforceContactsReferenceAttributePicklist newList = deserialize(input, classRef);
        // If either value is null, nothing is merged and the given picklist, possibly null, is
        // returned unchanged.
        if(picklist != null && newList != null) {
            picklist.setDone(newList.isDone());
            picklist.setNextRecordsUrl(newList.getNextRecordsUrl());
            // Each record is appended after the existing ones, keeping page order.
            for(SalesforceContactsReferenceAttributeRecord record : newList.getRecords()) {
                picklist.getRecords().add(record);
            }
        }

        return picklist;
    }
}
