/*
 * Grants reflective access to fields, methods or constructors by calling setAccessible(true) on
 * them directly.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.internal.reflect;

import java.lang.reflect.AccessibleObject;

final class PreJava9ReflectionAccessor extends ReflectionAccessor {
  @Override
  public void makeAccessible(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
