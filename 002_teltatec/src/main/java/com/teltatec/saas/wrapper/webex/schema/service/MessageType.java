package com.teltatec.saas.wrapper.webex.schema.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlRootElement(name = "message", namespace = "http://www.webex.com/schemas/2002/06/service")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "header", "body" })
public class MessageType {

    // Header must come before body in the marshalled XML because of propOrder. Both are marked
    // required, yet a newly built MessageType has both null until the setters are called.
    @XmlElement(required = true, namespace = "http://www.webex.com/schemas/2002/06/service")
    protected MessageType.Header header;
    @XmlElement(required = true, namespace = "http://www.webex.com/schemas/2002/06/service")
    protected MessageType.Body body;

    /**
     * Gets the value of the header property.
     * 
     * @return possible object is {@link MessageType.Header }
     */
    public MessageType.Header getHeader() {
        return header;
    }

    /**
     * Sets the value of the header property.
     * 
     * @param value
     *            allowed object is {@link MessageType.Header }
     */
    public void setHeader(MessageType.Header value) {
        this.header = value;
    }

    /**
     * Gets the value of the body property.
     * 
     * @return possible object is {@link MessageType.Body }
     */
    public MessageType.Body getBody() {
        return body;
    }

    /**
     * Sets the value of the body property.
     * 
     * @param value
     *            allowed object is {@link MessageType.Body }
     */
    public void setBody(MessageType.Body value) {
        this.body = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://www.webex.com/schemas/2002/06/service", propOrder = { "bodyContent" })
    public static class Body {

        // Items are declared as BodyContentType. JAXB can bind the concrete subclasses in this
        // list because they are listed in @XmlSeeAlso on that class. A new body content class has
        // to be made known to the context the same way.
        @XmlElement(required = true, namespace = "http://www.webex.com/schemas/2002/06/service")
        protected List<BodyContentType> bodyContent;

        /**
         * Gets the value of the bodyContent property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
         * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE>
         * method for the bodyContent property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getBodyContent().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list BodyContentType
         * 
         * 
         */
        public List<BodyContentType> getBodyContent() {
            // The list is created on first use, so this getter never returns null. During
            // unmarshalling JAXB fills the field directly.
            if (bodyContent == null) {
                bodyContent = new ArrayList<BodyContentType>();
            }
            return this.bodyContent;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://www.webex.com/schemas/2002/06/service", propOrder = {
            "ignoreExtraElements", "securityContext", "response" })
    public static class Header {

        // All three header elements are optional and are written in the order ignoreExtraElements,
        // securityContext, response. A null Boolean leaves the element out instead of writing
        // false.
        @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
        protected Boolean ignoreExtraElements;
        @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
        protected SecurityContextType securityContext;
        @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service")
        protected List<ResponseType> response;

        /**
         * Gets the value of the ignoreExtraElements property.
         * 
         * @return possible object is {@link Boolean }
         */
        public Boolean isIgnoreExtraElements() {
            // This returns the wrapper as stored, so it is null when the element was absent.
            // Unboxing it without a check throws NullPointerException.
            return ignoreExtraElements;
        }

        /**
         * Sets the value of the ignoreExtraElements property.
         * 
         * @param value
         *            allowed object is {@link Boolean }
         */
        public void setIgnoreExtraElements(Boolean value) {
            this.ignoreExtraElements = value;
        }

        /**
         * Gets the value of the securityContext property.
         * 
         * @return possible object is {@link SecurityContextType }
         */
        public SecurityContextType getSecurityContext() {
            return securityContext;
        }

        /**
         * Sets the value of the securityContext property.
         * 
         * @param value
         *            allowed object is {@link SecurityContextType }
         */
        public void setSecurityContext(SecurityContextType value) {
            this.securityContext = value;
        }

        /**
         * Gets the value of the response property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
         * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE>
         * method for the response property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getResponse().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list ResponseType
         * 
         * 
         */
        public List<ResponseType> getResponse() {
            // This never returns null. An empty list produces no response elements at all, because
            // the element is optional and repeatable.
            if (response == null) {
                response = new ArrayList<ResponseType>();
            }
            return this.response;
        }

    }

}
