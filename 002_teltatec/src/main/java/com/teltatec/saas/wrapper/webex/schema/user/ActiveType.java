package com.teltatec.saas.wrapper.webex.schema.user;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Activation state of a WebEx user. The constant names are the XML values.
 */
@XmlType(name = "activeType",
    namespace = "http://www.webex.com/schemas/2002/06/service/user")
@XmlEnum
public enum ActiveType {

  ACTIVATED, REQUEST_TO_ACTIVATE, DEACTIVATED;

  public String value() {
    return name();
  }

  public static ActiveType fromValue(String v) {
    return valueOf(v);
  }

}
