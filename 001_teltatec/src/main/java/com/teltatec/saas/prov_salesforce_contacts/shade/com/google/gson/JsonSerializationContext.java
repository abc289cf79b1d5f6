/*
 * Lets a custom serializer turn nested objects into JsonElements, optionally with an explicit
 * type.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson;

import java.lang.reflect.Type;

public interface JsonSerializationContext {
  JsonElement serialize(Object src);
  JsonElement serialize(Object src, Type typeOfSrc);
}
