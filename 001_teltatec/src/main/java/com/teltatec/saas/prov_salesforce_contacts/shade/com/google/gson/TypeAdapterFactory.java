/*
 * Builds a TypeAdapter for a given type, returning null for types it does not handle.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson;

import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
  <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
