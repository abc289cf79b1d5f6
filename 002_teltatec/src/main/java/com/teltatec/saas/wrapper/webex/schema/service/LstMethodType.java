package com.teltatec.saas.wrapper.webex.schema.service;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * How the criteria of a list request are combined.
 */
@XmlType(name = "lstMethodType", namespace = "http://www.webex.com/schemas/2002/06/service")
@XmlEnum
public enum LstMethodType {

    AND, OR;

    public String value() {
        return name();
    }

    public static LstMethodType fromValue(String v) {
        return valueOf(v);
    }

}
