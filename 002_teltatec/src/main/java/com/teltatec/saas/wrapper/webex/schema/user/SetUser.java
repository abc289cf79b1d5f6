/*
 * Builds the user-update request body for the WebEx XML service from a UserProfile. Apart from the
 * optional newWebExId, which renames the target user, the profile constructor performs the same
 * mapping as CreateUser. Identity fields are copied directly, meeting types are parsed to longs
 * and the time zone is looked up in TimeZoneType. Phone and address blocks are always attached,
 * and the active label is mapped to ActiveType. The inherited webExId identifies the user being
 * changed.
 */
package com.teltatec.saas.wrapper.webex.schema.user;

import com.teltatec.integrations.provisioner.webex.ActiveStatusKey;
import com.teltatec.io.cpl.webex.exception.ResourceMalformedException;
import com.teltatec.saas.wrapper.webex.UserProfile;
import com.teltatec.saas.wrapper.webex.schema.common.AddressType;
import com.teltatec.saas.wrapper.webex.schema.common.TimeZoneType;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for setUser complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="setUser">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.webex.com/schemas/2002/06/service/user}userInstanceType">
 *       &lt;sequence>
 *         &lt;element name="newWebExId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setUser",
        namespace = "http://www.webex.com/schemas/2002/06/service/user",
        propOrder = {"newWebExId"})
public class SetUser
        extends UserInstanceType {

    // JAXB writes superclass properties first, so this element is serialized after all inherited
    // userType elements. A null value means no rename is requested.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String newWebExId;

    /**
     * UpdateUser object empty constructor.
     */
    public SetUser() {

        // JAXB and ObjectFactory.createSetUser need this no-argument form; it leaves every field
        // null.
        super();
    }

    /**
     * @param webexUser user profile object
     * @throws ResourceMalformedException
     */
    public SetUser(UserProfile webexUser)
            throws ResourceMalformedException {

        super();

        // Update the target user WebExID with the new webExID attribute.
        if (webexUser.getNewWebExId() != null && !webexUser.getNewWebExId().isEmpty()
                && !webexUser.getNewWebExId().equals(webexUser.getWebExId())) {
            // The rename is set only when it is non-empty and differs from webExId, for example
            // "jdoe" to "jdoe2". A same-value request such as "jdoe" to "jdoe" leaves the field
            // null, so no rename element is sent.
            setNewWebExId(webexUser.getNewWebExId());
        }

        // webExId is always copied, even when a rename is requested, because it names the existing
        // user to update.
        setWebExId(webexUser.getWebExId());
        setFirstName(webexUser.getFirstName());
        setLastName(webexUser.getLastName());
        setTitle(webexUser.getTitle());
        setEmail(webexUser.getEmail());
        setPassword(webexUser.getPassword());
        setCompany(webexUser.getCompany());

        setLanguage(webexUser.getLanguage());

        // Meeting types are appended to the lazily created container. A non-numeric string makes
        // Long.parseLong throw NumberFormatException out of the constructor.
        if (webexUser.getMeetingType() != null && !webexUser.getMeetingType().isEmpty()) {
            
            if (getMeetingTypes() == null) {
                setMeetingTypes(new MeetingTypes());
              }
            
            List<Long> meetingTypes = getMeetingTypes().getMeetingType();
            for (String value : webexUser.getMeetingType()) {
              meetingTypes.add(Long.parseLong(value));
            }
        }

        if (webexUser.getTimezone() != null && !webexUser.getTimezone().isEmpty()) {
            try {
                setTimeZone(TimeZoneType.fromValue(webexUser.getTimezone()));
            } catch (IllegalArgumentException e) {
                String identifier = webexUser.getEmail();

                // Unlike CreateUser, this message carries no ERR_BAD_REQUEST code prefix. The
                // profile email is still passed as the identifier.
                throw new ResourceMalformedException(webexUser.getCplUser(),
                        "Invalid TimeZone value provided: " + webexUser.getTimezone(), identifier);
            }
        }

        // The phone block, including pager and PIN, is always attached, even if all of its values
        // are null.
        UserPhonesType userPhones = new UserPhonesType();

        userPhones.setPhone(webexUser.getPhone());
        userPhones.setMobilePhone(webexUser.getMobilePhone());

        userPhones.setFax(webexUser.getFax());
        userPhones.setPager(webexUser.getPager());
        userPhones.setPin(webexUser.getPin());

        setPhones(userPhones);

        AddressType address = new AddressType();

        address.setAddress1(webexUser.getAddress1());
        address.setAddress2(webexUser.getAddress2());
        address.setCity(webexUser.getCity());
        address.setState(webexUser.getState());
        address.setZipCode(webexUser.getZipCode());
        address.setCountry(webexUser.getCountry());

        setAddress(address);

        if (webexUser.getActive() != null && !webexUser.getActive().isEmpty()) {
            // Any non-empty value other than the ACTIVATED label deactivates the user. A null or
            // empty value leaves active unset, so the element is omitted.
            if (webexUser.getActive().equals(ActiveStatusKey.ACTIVATED.getLabel())) {
                setActive(ActiveType.ACTIVATED);
            } else {
                setActive(ActiveType.DEACTIVATED);
            }
        }
    }

    /**
     * Obtiene el valor de la propiedad newWebExId.
     *
     * @return possible object is {@link String }
     */
    public String getNewWebExId() {
        return newWebExId;
    }

    /**
     * Define el valor de la propiedad newWebExId.
     *
     * @param value allowed object is {@link String }
     */
    public void setNewWebExId(String value) {
        this.newWebExId = value;
    }
}
