/*
 * Decides which fields or whole classes Gson should skip.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson;

public interface ExclusionStrategy {
  boolean shouldSkipField(FieldAttributes f);
  boolean shouldSkipClass(Class<?> clazz);
}
