/*
 * Maps a Java field to the JSON property name Gson uses.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {
  String translateName(Field f);
}
