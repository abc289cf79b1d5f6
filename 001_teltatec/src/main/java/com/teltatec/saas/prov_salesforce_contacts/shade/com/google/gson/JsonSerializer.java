/*
 * Custom hook turning a T into a JsonElement for Gson.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {
  JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
