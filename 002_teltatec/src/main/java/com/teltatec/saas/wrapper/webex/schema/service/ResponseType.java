package com.teltatec.saas.wrapper.webex.schema.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for responseType.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseType", namespace = "http://www.webex.com/schemas/2002/06/service", propOrder = { "result",
        "reason", "gsbStatus", "exceptionID", "subErrors", "value", "performance" })
public class ResponseType {

    // Result is the only element here marked required. Every other field may be null and is then
    // left out. The written order follows propOrder: result, reason, gsbStatus, exceptionID,
    // subErrors, value, performance.
    @XmlElement(required = true, namespace = "http://www.webex.com/schemas/2002/06/service")
    protected ResultTypeType result;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
    protected String reason;
    // The order of field declarations does not decide the XML order; propOrder does. Renaming a
    // field therefore also requires the same change in propOrder.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
    protected GsbStatusType gsbStatus;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
    protected String exceptionID;
    // A null wrapper means no subErrors element at all. When the wrapper is present, its entries
    // are reached through getSubError().
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
    protected ResponseType.SubErrors subErrors;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
    protected String value;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
    protected PerformanceType performance;

    /**
     * Gets the value of the result property.
     * 
     * @return possible object is {@link ResultTypeType }
     */
    public ResultTypeType getResult() {
        // This can be null for an instance built in code, or for one read from XML that lacks
        // result, despite the required marking.
        return result;
    }

    /**
     * Sets the value of the result property.
     * 
     * @param value
     *            allowed object is {@link ResultTypeType }
     */
    public void setResult(ResultTypeType value) {
        this.result = value;
    }

    /**
     * Gets the value of the reason property.
     * 
     * @return possible object is {@link String }
     */
    public String getReason() {
        return reason;
    }

    /**
     * Sets the value of the reason property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setReason(String value) {
        this.reason = value;
    }

    /**
     * Gets the value of the gsbStatus property.
     * 
     * @return possible object is {@link GsbStatusType }
     */
    public GsbStatusType getGsbStatus() {
        return gsbStatus;
    }

    /**
     * Sets the value of the gsbStatus property.
     * 
     * @param value
     *            allowed object is {@link GsbStatusType }
     */
    public void setGsbStatus(GsbStatusType value) {
        this.gsbStatus = value;
    }

    /**
     * Gets the value of the exceptionID property.
     * 
     * @return possible object is {@link String }
     */
    public String getExceptionID() {
        return exceptionID;
    }

    /**
     * Sets the value of the exceptionID property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setExceptionID(String value) {
        this.exceptionID = value;
    }

    /**
     * Gets the value of the subErrors property.
     * 
     * @return possible object is {@link ResponseType.SubErrors }
     */
    public ResponseType.SubErrors getSubErrors() {
        return subErrors;
    }

    /**
     * Sets the value of the subErrors property.
     * 
     * @param value
     *            allowed object is {@link ResponseType.SubErrors }
     */
    public void setSubErrors(ResponseType.SubErrors value) {
        this.subErrors = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setValue(String value) {
        // The parameter shadows the field of the same name, so only the this. qualifier makes the
        // assignment reach the field.
        this.value = value;
    }

    /**
     * Gets the value of the performance property.
     * 
     * @return possible object is {@link PerformanceType }
     */
    public PerformanceType getPerformance() {
        return performance;
    }

    /**
     * Sets the value of the performance property.
     * 
     * @param value
     *            allowed object is {@link PerformanceType }
     */
    public void setPerformance(PerformanceType value) {
        this.performance = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://www.webex.com/schemas/2002/06/service", propOrder = { "subError" })
    public static class SubErrors {

        // Even though subError is marked required, an empty list still marshals as an empty
        // subErrors element.
        @XmlElement(required = true, namespace = "http://www.webex.com/schemas/2002/06/service")
        protected List<SubErrorType> subError;

        /**
         * Gets the value of the subError property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
         * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE>
         * method for the subError property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getSubError().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list SubErrorType
         * 
         * 
         */
        public List<SubErrorType> getSubError() {
            // Creating the list on first call means this getter never returns null. JAXB sets the
            // field directly when unmarshalling.
            if (subError == null) {
                subError = new ArrayList<SubErrorType>();
            }
            return this.subError;
        }

    }

}
