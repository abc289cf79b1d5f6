/*
 * Turns JSON text into typed objects with Gson, and merges each page of picklist query results
 * into one growing list. The picklist overload first parses the new page with the generic method.
 * It then copies that page's paging state onto the caller's list and appends its records. If the
 * caller's list sets a maximum size, the records are cut off at that size and the list is marked
 * done.
 */
package com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceReferenceAttributePicklist;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceReferenceAttributeRecord;
import com.teltatec.saas.prov_salesforce.shade.com.google.gson.Gson;
import com.teltatec.saas.prov_salesforce.shade.com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class SalesforceDeserializer implements Deserializer {

    private Gson gson;

    /**
     * Deserializer constructor
     */
    public SalesforceDeserializer() {
        this.gson = new Gson();
    }

    /**
     * Deserializer constructor
     *
     * @param gson the json deserializer object
     */
    public SalesforceDeserializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public <T> T deserialize(String toDeserialize, Class<T> classType) throws DeserializationException {
        T output = null;
        try {
            // Gson returns null here for empty input rather than throwing, so callers may get null
            // back.
            output = gson.fromJson(toDeserialize, classType);
        } catch (JsonSyntaxException e) {
            throw new DeserializationException(e.getMessage(), e);
        }
        return output;
    }

    @Override
    public SalesforceReferenceAttributePicklist deserialize(String toDeserialize, Class<SalesforceReferenceAttributePicklist> classType, SalesforceReferenceAttributePicklist originalList) throws DeserializationException {
        // The page is parsed with the generic overload, so a syntax error comes out as a
        // DeserializationException before the original list is touched.
        SalesforceReferenceAttributePicklist newList = deserialize(toDeserialize, classType);

        // If either list is null, nothing is merged and the original list is returned as it was,
        // which may itself be null.
        if (originalList != null && newList != null) {
            // The done flag and next-records URL are taken from the latest page, so the caller
            // knows whether to fetch another page and from where.
            originalList.setDone(newList.isDone());
            originalList.setNextRecordsUrl(newList.getNextRecordsUrl());

            if (originalList.getRecords() == null) {
                originalList.setRecords(new ArrayList<>());
            }

            // Example: with maxSize 5, 3 records held and 4 new ones, the loop adds 2, stops at 5
            // and marks the list done.
            if (originalList.getMaxSize() != null) { // we want to cap our list
                if (originalList.getRecords().size() < originalList.getMaxSize()) {
                    int currentCount = originalList.getRecords().size();
                    for (SalesforceReferenceAttributeRecord record : newList.getRecords()) {
                        if (currentCount >= originalList.getMaxSize()) {
                            break;
                        }

                        originalList.getRecords().add(record);
                        currentCount++;
                    }
                }
                // Setting done here overrides the value copied from the page, so paging stops once
                // the cap is reached even if the server has more records.
                if (originalList.getRecords().size() >= originalList.getMaxSize()) { // this list is capped
                    originalList.setDone(true);
                }
            } else { // no cap on the list, append everything
                for (SalesforceReferenceAttributeRecord record : newList.getRecords()) {
                    originalList.getRecords().add(record);
                }
            }
        }

        // The merge changes the caller's own list, and that same object is returned.
        return originalList;
    }

}
