/*
 * Names the paging parameter keys; each constant carries the string returned by getKey.
 */
package com.teltatec.saas.wrapper.webex;

public enum PageFieldsKey {

  START_FROM("startFrom"),
  MAXIMUM_NUM("maximumNum");

  private final String key;

  PageFieldsKey(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }
}
