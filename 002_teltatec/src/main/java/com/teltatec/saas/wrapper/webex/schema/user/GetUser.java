package com.teltatec.saas.wrapper.webex.schema.user;

import com.teltatec.saas.wrapper.webex.UserProfile;
import com.teltatec.saas.wrapper.webex.schema.service.BodyContentType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.webex.com/schemas/2002/06/service}bodyContent">
 *       &lt;sequence>
 *         &lt;element name="webExId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getUser",
        namespace = "http://www.webex.com/schemas/2002/06/service/user",
        propOrder = {"webExId"})
public class GetUser
        extends BodyContentType {

    // Marked required in the schema, this ID is the only lookup key the request sends.
    @XmlElement(name = "webExId",
            namespace = "http://www.webex.com/schemas/2002/06/service/user",
            required = true)
    protected String webExId;

    // JAXB needs this no-arg constructor. It leaves webExId null.
    public GetUser() {

    }

    /**
     * GetUser object constructor.
     *
     * @param userProfile user profile object
     */
    public GetUser(UserProfile userProfile) {
        // Only the WebEx ID is taken from the profile, and every other profile field is ignored
        // for this request.
        super();
        setWebExId(userProfile.getWebExId());
    }

    /**
     * Gets the value of the webExId property.
     *
     * @return possible object is {@link String }
     */
    public String getWebExId() {
        return webExId;
    }

    /**
     * Sets the value of the webExId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setWebExId(String value) {
        this.webExId = value;
    }
}
