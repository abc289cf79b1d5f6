package com.teltatec.saas.wrapper.webex.schema.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for lstControlType.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lstControlType", namespace = "http://www.webex.com/schemas/2002/06/service", propOrder = { "startFrom",
        "maximumNum", "listMethod" })
public class LstControlType {

    // JAXB reads and writes these fields directly, because access is FIELD. The getters and
    // setters play no part in binding. The XML order comes from propOrder, not from the order the
    // fields are declared, so a renamed or added field must also be listed there.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
    protected Integer startFrom;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
    protected Integer maximumNum;
    // None of the three elements is required. A field left null is dropped from the marshalled XML
    // rather than written as an empty element.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
    protected LstMethodType listMethod;

    /**
     * Gets the value of the startFrom property.
     * 
     * @return possible object is {@link Integer }
     */
    public Integer getStartFrom() {
        return startFrom;
    }

    /**
     * Sets the value of the startFrom property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     */
    public void setStartFrom(Integer value) {
        this.startFrom = value;
    }

    /**
     * Gets the value of the maximumNum property.
     * 
     * @return possible object is {@link Integer }
     */
    public Integer getMaximumNum() {
        return maximumNum;
    }

    /**
     * Sets the value of the maximumNum property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     */
    public void setMaximumNum(Integer value) {
        this.maximumNum = value;
    }

    /**
     * Gets the value of the listMethod property.
     * 
     * @return possible object is {@link LstMethodType }
     */
    public LstMethodType getListMethod() {
        return listMethod;
    }

    /**
     * Sets the value of the listMethod property.
     * 
     * @param value
     *            allowed object is {@link LstMethodType }
     */
    public void setListMethod(LstMethodType value) {
        this.listMethod = value;
    }

}
