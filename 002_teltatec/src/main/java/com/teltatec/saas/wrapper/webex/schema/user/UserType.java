/*
 * JAXB binding of the WebEx user element. Its thirteen fields are written in propOrder order, each
 * as an element in the user namespace, and JAXB reads the fields directly because access is FIELD.
 * Getters and setters give calling code every field except the password, which can be set but has
 * no getter. Null fields are left out of the XML, and meeting types sit inside a nested list
 * holder.
 */
package com.teltatec.saas.wrapper.webex.schema.user;

import com.teltatec.saas.wrapper.webex.schema.common.AddressType;
import com.teltatec.saas.wrapper.webex.schema.common.TimeZoneType;
import com.teltatec.saas.wrapper.webex.schema.service.BodyContentType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The user fields that createUser and setUser send and getUser returns, all in the user
 * namespace. @XmlSeeAlso binds the subclasses under their own type names, so that a request goes
 * out with the xsi:type of its operation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userType",
        namespace = "http://www.webex.com/schemas/2002/06/service/user",
        propOrder = {"firstName", "lastName", "title", "company", "webExId", "address", "phones", "email",
                "password", "meetingTypes", "timeZone", "language", "active"})
@XmlSeeAlso({
        UserInstanceType.class, CreateUser.class
})
public class UserType
        extends BodyContentType {

    // Each field names the user namespace explicitly; without that, the element would take the
    // package-level namespace default instead.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String firstName;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String lastName;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String title;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String company;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String webExId;
    // address and phones are nested complex types; setting either to null leaves its whole element
    // out.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected AddressType address;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected UserPhonesType phones;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String email;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String password;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected UserType.MeetingTypes meetingTypes;
    // Because this is the enum, only the fixed WebEx strings can be sent; the element text comes
    // from TimeZoneType's @XmlEnumValue.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected TimeZoneType timeZone;
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected String language;
    // Written as the constant name, for example ACTIVATED.
    @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user")
    protected ActiveType active;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String value) {
        this.firstName = value;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String value) {
        this.company = value;
    }

    public String getWebExId() {
        return webExId;
    }

    public void setWebExId(String value) {
        this.webExId = value;
    }

    public AddressType getAddress() {
        return address;
    }

    public void setAddress(AddressType value) {
        this.address = value;
    }

    public UserPhonesType getPhones() {
        return phones;
    }

    public void setPhones(UserPhonesType value) {
        this.phones = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    // Write-only: with no getter, callers using the accessors cannot read a password back from a
    // parsed response.
    public void setPassword(String value) {
        this.password = value;
    }

    public UserType.MeetingTypes getMeetingTypes() {
        return meetingTypes;
    }

    public void setMeetingTypes(UserType.MeetingTypes value) {
        this.meetingTypes = value;
    }

    public TimeZoneType getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZoneType value) {
        this.timeZone = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public ActiveType getActive() {
        return active;
    }

    public void setActive(ActiveType value) {
        this.active = value;
    }

    /**
     * The numeric ids of the meeting types a user may host.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://www.webex.com/schemas/2002/06/service/user",
            propOrder = {"meetingType"})
    public static class MeetingTypes {

        // type = Long.class makes each entry a repeated meetingType element holding a number.
        @XmlElement(namespace = "http://www.webex.com/schemas/2002/06/service/user", type = Long.class)
        protected List<Long> meetingType;

        // Creates the list on first use so callers can add to it directly. Since there is no
        // setter, this live list is the only way to fill it.
        public List<Long> getMeetingType() {
            if (meetingType == null) {
                meetingType = new ArrayList<Long>();
            }
            return this.meetingType;
        }

    }
}
