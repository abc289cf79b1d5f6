/*
 * JAXB binding for the common phone block. It holds phone, mobile and fax numbers as strings in
 * the common namespace, bound by field and written in the propOrder sequence. The user-specific
 * subtype is registered through XmlSeeAlso, so a context built for this class also knows that
 * subtype.
 */
package com.teltatec.saas.wrapper.webex.schema.common;

import com.teltatec.saas.wrapper.webex.schema.WebExNamespace;
import com.teltatec.saas.wrapper.webex.schema.user.UserPhonesType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * &lt;complexType name="phonesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="phone" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="mobilePhone" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="fax" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "phonesType", namespace = WebExNamespace.COMMON_NAMESPACE,
        propOrder = {
                "phone",
                "mobilePhone",
                "fax"
        })
@XmlSeeAlso({
        // Listing the subclass makes JAXB add UserPhonesType to any context that includes
        // PhonesType, even when nothing references the subclass directly.
        UserPhonesType.class
})
public class PhonesType {
    // Numbers are free-form strings; no format is imposed when they are read or set.
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String phone;
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String mobilePhone;
    @XmlElement(namespace = WebExNamespace.COMMON_NAMESPACE)
    protected String fax;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String value) {
        this.mobilePhone = value;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String value) {
        this.fax = value;
    }

}
