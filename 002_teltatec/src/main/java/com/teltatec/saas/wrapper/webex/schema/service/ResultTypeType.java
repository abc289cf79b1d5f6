package com.teltatec.saas.wrapper.webex.schema.service;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Outcome of a WebEx request, as given in the response header.
 */
@XmlType(name = "resultTypeType", namespace = "http://www.webex.com/schemas/2002/06/service")
@XmlEnum
public enum ResultTypeType {

    SUCCESS, FAILURE;

    public String value() {
        return name();
    }

    public static ResultTypeType fromValue(String v) {
        return valueOf(v);
    }

}
