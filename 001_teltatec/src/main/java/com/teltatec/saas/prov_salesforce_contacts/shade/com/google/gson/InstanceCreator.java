/*
 * Supplies a new instance of a given type for Gson to fill.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson;

import java.lang.reflect.Type;

public interface InstanceCreator<T> {
  T createInstance(Type type);
}
