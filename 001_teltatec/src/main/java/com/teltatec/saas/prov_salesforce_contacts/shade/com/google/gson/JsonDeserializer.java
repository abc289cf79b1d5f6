/*
 * Custom hook converting a JsonElement into a T, using the context for nested values.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
  T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
}
