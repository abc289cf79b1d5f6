/*
 * Names each kind of token a JSON stream reader reports, including END_DOCUMENT.
 */
package com.teltatec.saas.prov_salesforce_contacts.shade.com.google.gson.stream;

public enum JsonToken {
  
  BEGIN_ARRAY,

  END_ARRAY,

  BEGIN_OBJECT,

  END_OBJECT,

  NAME,

  STRING,

  NUMBER,

  BOOLEAN,

  NULL,

  END_DOCUMENT;
}
