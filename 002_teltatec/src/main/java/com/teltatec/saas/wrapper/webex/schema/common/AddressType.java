/*
 * JAXB binding for the common address element. It maps six string child elements in the common
 * namespace onto fields that JAXB reads and writes directly because of field access. The propOrder
 * fixes the order in which the children are written, matching the schema sequence in the Javadoc.
 * The getters and setters are plain pass-throughs for code that builds or reads addresses.
 */
package com.teltatec.saas.wrapper.webex.schema.common;

import com.teltatec.saas.wrapper.webex.schema.WebExNamespace;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * &lt;complexType name="addressType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="address1" type="{http://www.w3.org/2001/XMLSchema}string" default="PERSONAL"/>
 *         &lt;element name="address2" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="city" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="state" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="zipCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="country" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addressType", namespace = WebExNamespace.COMMON_NAMESPACE,
        propOrder = {
                "address1",
                "address2",
                "city",
                "state",
                "zipCode",
                "country"
        })
public class AddressType {
    // The annotation declares PERSONAL as the default, but the field has no initializer, so an
    // instance made with the constructor holds null until set.
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE, defaultValue = "PERSONAL")
    protected String address1;
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String address2;
    // A child element binds to a field here by its local name together with the common namespace.
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String city;
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String state;
    // Kept as a string, so postal codes with leading zeros or letters pass through unchanged.
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String zipCode;
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String country;

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String value) {
        this.address1 = value;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String value) {
        this.address2 = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        this.state = value;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String value) {
        this.zipCode = value;
    }

    public String getCountry() {
        return country;
    }

    // Every setter in this class stores the value as given, with no trimming or validation.
    public void setCountry(String value) {
        this.country = value;
    }

}
