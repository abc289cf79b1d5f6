package com.teltatec.saas.wrapper.webex.schema.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for performanceType.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "performanceType", namespace = "http://www.webex.com/schemas/2002/06/service", propOrder = { "total",
        "login", "cs" })
public class PerformanceType {

    // All three values are optional Longs, so each can be null when the response leaves it out.
    // They are written in the order total, login, cs.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
    protected Long total;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
    protected Long login;
    // When unmarshalling, defaultValue applies only to a cs element that is present but empty,
    // which becomes -1. If the cs element is absent, the field stays null.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service", defaultValue = "-1")
    protected Long cs;

    /**
     * Gets the value of the total property.
     * 
     * @return possible object is {@link Long }
     */
    public Long getTotal() {
        return total;
    }

    /**
     * Sets the value of the total property.
     * 
     * @param value
     *            allowed object is {@link Long }
     */
    public void setTotal(Long value) {
        this.total = value;
    }

    /**
     * Gets the value of the login property.
     * 
     * @return possible object is {@link Long }
     */
    public Long getLogin() {
        return login;
    }

    /**
     * Sets the value of the login property.
     * 
     * @param value
     *            allowed object is {@link Long }
     */
    public void setLogin(Long value) {
        this.login = value;
    }

    /**
     * Gets the value of the cs property.
     * 
     * @return possible object is {@link Long }
     */
    public Long getCs() {
        return cs;
    }

    /**
     * Sets the value of the cs property.
     * 
     * @param value
     *            allowed object is {@link Long }
     */
    public void setCs(Long value) {
        this.cs = value;
    }

}
