package com.teltatec.saas.wrapper.webex.schema.user;

import com.teltatec.saas.wrapper.webex.schema.common.PhonesType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * userPhonesType.
 * <p>
 * Java class for userPhonesType complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="userPhonesType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.webex.com/schemas/2002/06/service/common}phonesType">
 *       &lt;sequence>
 *         &lt;element name="pager" type="{http://www.webex.com/schemas/2002/06/service/user}telephone" minOccurs="0"/>
 *         &lt;element name="PIN" type="{http://www.webex.com/schemas/2002/06/service/user}telephone" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userPhonesType",
        namespace = "http://www.webex.com/schemas/2002/06/service/user",
        propOrder = {"pager", "pin"})
public class UserPhonesType
        extends PhonesType {

    // pager and PIN are written in the user namespace after the elements inherited from
    // phonesType. propOrder lists only this class's own fields.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String pager;

    // The Java field pin maps to the upper-case element "PIN", and this name must match the
    // schema's case exactly.
    @XmlElement(name = "PIN",
            namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String pin;

    /**
     * Obtiene el valor de la propiedad pager.
     *
     * @return possible object is {@link String }
     */
    public String getPager() {
        return pager;
    }

    /**
     * Define el valor de la propiedad pager.
     *
     * @param value allowed object is {@link String }
     */
    public void setPager(String value) {
        this.pager = value;
    }

    /**
     * Obtiene el valor de la propiedad pin.
     *
     * @return possible object is {@link String }
     */
    public String getPin() {
        return pin;
    }

    /**
     * Define el valor de la propiedad pin.
     *
     * @param value allowed object is {@link String }
     */
    public void setPin(String value) {
        this.pin = value;
    }
}
