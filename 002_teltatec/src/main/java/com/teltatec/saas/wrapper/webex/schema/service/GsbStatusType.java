package com.teltatec.saas.wrapper.webex.schema.service;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Which WebEx data center answered: the primary or the backup one.
 */
@XmlType(name = "gsbStatusType", namespace = "http://www.webex.com/schemas/2002/06/service")
@XmlEnum
public enum GsbStatusType {

    PRIMARY, BACKUP;

    public String value() {
        return name();
    }

    public static GsbStatusType fromValue(String v) {
        return valueOf(v);
    }

}
