package com.teltatec.saas.wrapper.webex.schema.user;

import com.teltatec.integrations.provisioner.webex.ResourceFieldKey;
import com.teltatec.io.cpl.webex.resource.ResourceAttributes;
import com.teltatec.saas.wrapper.webex.UserProfile;
import com.teltatec.saas.wrapper.webex.schema.service.BodyContentType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for userSummaryInstanceType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userSummaryInstanceType", namespace = "http://www.webex.com/schemas/2002/06/service/user", propOrder = {
    "webExId",
    "firstName",
    "lastName",
    "email",
    "registrationDate",
    "active"
})
public class UserSummaryInstanceType extends BodyContentType {

    // Elements are written in the order given by propOrder in the XmlType, and each must use the
    // same user namespace. required = true marks an element as mandatory in the generated schema.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user", required = true)
    protected String webExId;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user", required = true)
    protected String firstName;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user", required = true)
    protected String lastName;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user", required = true)
    protected String email;
    // registrationDate is the only optional element. It is kept as the raw string and is never
    // parsed.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String registrationDate;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user", required = true)
    protected ActiveType active;

    /**
     * Gets the value of the webExId property.
     *
     */
    public String getWebExId() {
        return webExId;
    }

    /**
     * Sets the value of the webExId property.
     *
     */
    public void setWebExId(String value) {
        this.webExId = value;
    }

    /**
     * Gets the value of the firstName property.
     *
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Sets the value of the firstName property.
     *
     */
    public void setFirstName(String value) {
        this.firstName = value;
    }

    /**
     * Gets the value of the lastName property.
     *
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Sets the value of the lastName property.
     *
     */
    public void setLastName(String value) {
        this.lastName = value;
    }

    /**
     * Gets the value of the email property.
     *
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the value of the email property.
     *
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Gets the value of the registrationDate property.
     *
     */
    public String getRegistrationDate() {
        return registrationDate;
    }

    /**
     * Sets the value of the registrationDate property.
     *
     */
    public void setRegistrationDate(String value) {
        this.registrationDate = value;
    }

    /**
     * Gets the value of the active property.
     *
     */
    public ActiveType getActive() {
        return active;
    }

    /**
     * Sets the value of the active property.
     *
     */
    public void setActive(ActiveType value) {
        this.active = value;
    }

    // Builds a UserProfile from the summary, with labels taken from ResourceFieldKey.
    // registrationDate is not carried over. active must be set before this is called, because
    // value() is called on it.
    public UserProfile getUserProfile() {

        ResourceAttributes attributes = new ResourceAttributes();
        attributes.add(ResourceFieldKey.WEBEX_ID.getLabel(), this.getWebExId());
        // The active flag is stored as the string returned by ActiveType.value(), not as the enum.
        attributes.add(ResourceFieldKey.ACTIVE.getLabel(), this.getActive().value());
        attributes.add(ResourceFieldKey.FIRST_NAME.getLabel(), this.getFirstName());
        attributes.add(ResourceFieldKey.LAST_NAME.getLabel(), this.getLastName());
        attributes.add(ResourceFieldKey.EMAIL.getLabel(), this.getEmail());

        UserProfile userProfile = new UserProfile(attributes);

        return userProfile;
    }
}
