/*
 * Holds one static INSTANCE through which a JsonReader is told to treat a pending property name as
 * a value; INSTANCE is null until assigned.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.internal;

import com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.stream.JsonReader;

import java.io.IOException;

public abstract class JsonReaderInternalAccess {
  public static JsonReaderInternalAccess INSTANCE;

  public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
