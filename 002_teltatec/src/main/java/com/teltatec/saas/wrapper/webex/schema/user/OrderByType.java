package com.teltatec.saas.wrapper.webex.schema.user;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for orderByType.
 * <p>
 * The following schema fragment specifies the expected content contained within this class. <pre>
 * &lt;simpleType name="orderByType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="STARTTIME"/>
 *     &lt;enumeration value="FIRSTNAME"/>
 *     &lt;enumeration value="LASTNAME"/>
 *     &lt;enumeration value="CONFNAME"/>
 *     &lt;enumeration value="DURATION"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "orderByType",
    namespace = "http://www.webex.com/schemas/2002/06/service/user")
@XmlEnum
public enum OrderByType {

  /**
   * Constant names are the XML values as they stand, so renaming a constant changes what is sent
   * and accepted.
   */
  STARTTIME, FIRSTNAME, LASTNAME, CONFNAME, DURATION;

  public String value() {
    return name();
  }

  /**
   * valueOf is case-sensitive and throws IllegalArgumentException for unknown text, so "lastname"
   * fails.
   */
  public static OrderByType fromValue(String v) {
    return valueOf(v);
  }

}
