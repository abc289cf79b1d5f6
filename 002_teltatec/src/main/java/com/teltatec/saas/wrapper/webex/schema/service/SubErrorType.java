/*
 * Holds one sub-error entry of a response, the element type of the list in ResponseType.SubErrors.
 * JAXB reads and writes the fields directly and emits them in the order exceptionID, reason,
 * value.
 */
package com.teltatec.saas.wrapper.webex.schema.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for subErrorType.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subErrorType", namespace = "http://www.webex.com/schemas/2002/06/service", propOrder = {
        "exceptionID", "reason", "value" })
public class SubErrorType {

    // Marked required in the binding, but nothing here prevents it from staying null.
    @XmlElement(required = true, namespace = "http://www.webex.com/schemas/2002/06/service")
    protected String exceptionID;
    @XmlElement(required = true, namespace = "http://www.webex.com/schemas/2002/06/service")
    protected String reason;
    // Optional, so JAXB leaves the element out when it is null.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
    protected String value;

    public String getExceptionID() {
        return exceptionID;
    }

    // The parameter is called value, but this sets exceptionID, not the value field.
    public void setExceptionID(String value) {
        this.exceptionID = value;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String value) {
        this.reason = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
