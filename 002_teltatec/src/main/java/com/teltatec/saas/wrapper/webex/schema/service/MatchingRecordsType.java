package com.teltatec.saas.wrapper.webex.schema.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for matchingRecordsType.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "matchingRecordsType", namespace = "http://www.webex.com/schemas/2002/06/service", propOrder = {
        "total", "returned", "startFrom" })
public class MatchingRecordsType {

    // Marking these required = true does not stop the boxed Integers from being null. A null field
    // here is simply left out when the object is marshalled.
    @XmlElement(required = true, namespace = "http://www.webex.com/schemas/2002/06/service")
    protected Integer total;
    @XmlElement(required = true, namespace = "http://www.webex.com/schemas/2002/06/service")
    protected Integer returned;
    // This startFrom belongs to matchingRecordsType and is bound separately from the startFrom in
    // LstControlType, even though both share a local name and namespace.
    @XmlElement(required = true, namespace = "http://www.webex.com/schemas/2002/06/service")
    protected Integer startFrom;

    /**
     * Gets the value of the total property.
     * 
     * @return possible object is {@link Integer }
     */
    public Integer getTotal() {
        return total;
    }

    /**
     * Sets the value of the total property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     */
    public void setTotal(Integer value) {
        this.total = value;
    }

    /**
     * Gets the value of the returned property.
     * 
     * @return possible object is {@link Integer }
     */
    public Integer getReturned() {
        return returned;
    }

    /**
     * Sets the value of the returned property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     */
    public void setReturned(Integer value) {
        this.returned = value;
    }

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

}
