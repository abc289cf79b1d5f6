/*
 * Creates a new instance of T with no arguments.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.internal;

public interface ObjectConstructor<T> {
  public T construct();
}
