package com.teltatec.saas.wrapper.webex.schema.user;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Sort direction of a list request; the schema type lives in the service namespace.
 */
@XmlType(name = "lstOrderADType",
    namespace = "http://www.webex.com/schemas/2002/06/service")
@XmlEnum
public enum LstOrderADType {

  ASC, DESC;

  public String value() {
    return name();
  }

  public static LstOrderADType fromValue(String v) {
    return valueOf(v);
  }

}
