/*
 * Turns any object into a JSON string through Gson, using either a default Gson built here or one
 * supplied by the caller.
 */
package com.teltatec.saas.wrapper.salesforcecontacts.http_service.serialization;

import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.Gson;

public class SalesforceContactsSerializer implements Serializer {

  private Gson gson;

  public SalesforceContactsSerializer() {
    gson = new Gson();
  }

  public SalesforceContactsSerializer(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String serialize(Object toSerialize) throws SerializationException {
    return gson.toJson(toSerialize);
  }


}
