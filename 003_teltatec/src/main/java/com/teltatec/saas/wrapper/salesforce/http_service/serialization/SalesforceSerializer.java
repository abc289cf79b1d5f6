/*
 * Turns an object into a JSON string through Gson, so requests are sent to the service as JSON.
 * The Gson instance is either built by default or passed in by the caller.
 */
package com.teltatec.saas.wrapper.salesforce.http_service.serialization;

import com.teltatec.saas.prov_salesforce.shade.com.google.gson.Gson;

public class SalesforceSerializer implements Serializer {

    private Gson gson;

    /**
     * Serializer constructor
     */
    public SalesforceSerializer() {
        this.gson = new Gson();
    }

    /**
     * Serializer constructor
     *
     * @param gson the json serializer object
     */
    public SalesforceSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String serialize(Object toSerialize) throws SerializationException {
        // Gson works out the JSON from the object's fields at runtime, so any object can be passed
        // without extra mapping code.
        return gson.toJson(toSerialize);
    }
}
