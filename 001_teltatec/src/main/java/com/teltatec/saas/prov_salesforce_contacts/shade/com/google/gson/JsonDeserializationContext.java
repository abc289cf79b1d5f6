/*
 * Lets a custom deserializer hand a nested JsonElement back to Gson.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson;

import java.lang.reflect.Type;

public interface JsonDeserializationContext {
  <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
