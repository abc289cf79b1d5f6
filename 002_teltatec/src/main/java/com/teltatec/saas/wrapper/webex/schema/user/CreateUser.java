/*
 * Builds the user-creation request body for the WebEx XML service by copying a UserProfile onto
 * the inherited UserType fields. The profile constructor copies identity fields directly and
 * converts meeting types and the time zone into their schema forms. It always attaches a phone
 * block and an address block, and maps the active label onto ActiveType. SetUser repeats the same
 * mapping for updates, so a change to one mapping usually belongs in both.
 */
package com.teltatec.saas.wrapper.webex.schema.user;

import com.teltatec.integrations.provisioner.webex.ActiveStatusKey;
import com.teltatec.integrations.provisioner.webex.ApplicationMessage;
import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ResourceMalformedException;
import com.teltatec.saas.wrapper.webex.UserProfile;
import com.teltatec.saas.wrapper.webex.schema.common.AddressType;
import com.teltatec.saas.wrapper.webex.schema.common.TimeZoneType;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.webex.com/schemas/2002/06/service/user}userType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createUser",
    namespace = "http://www.webex.com/schemas/2002/06/service/user")
public class CreateUser extends UserType {

  /**
   * JAXB and ObjectFactory.createCreateUser use this no-argument form; it leaves every field null.
   */
  public CreateUser() {

  }

  /**
   * Create UserType object constructor.
   *
   * @param webexUser user profile object
   * @throws ResourceException
   */
  public CreateUser(UserProfile webexUser) throws ResourceException {
    super();
    setWebExId(webexUser.getWebExId());
    setFirstName(webexUser.getFirstName());
    setLastName(webexUser.getLastName());
    setTitle(webexUser.getTitle());
    setEmail(webexUser.getEmail());
    setPassword(webexUser.getPassword());
    setCompany(webexUser.getCompany());
    setLanguage(webexUser.getLanguage());

    // Meeting types are sent only when the profile has at least one. The container is created
    // lazily and each string is parsed to a Long, so a value such as "abc" makes the constructor
    // throw NumberFormatException instead of ResourceMalformedException.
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
        // A time zone that TimeZoneType.fromValue rejects becomes a ResourceMalformedException.
        // Its message starts with the ERR_BAD_REQUEST code and its identifier is the profile
        // email. A null or empty time zone is skipped.
        setTimeZone(TimeZoneType.fromValue(webexUser.getTimezone()));
      } catch (IllegalArgumentException e) {
        String identifier = webexUser.getEmail();

        throw new ResourceMalformedException(webexUser.getCplUser(),
            String
                .format("%1s Invalid TimeZone value provided: %2s",
                    ApplicationMessage.ERR_BAD_REQUEST.getCode(), webexUser.getTimezone()),
            identifier);
      }
    }

    // The phone and address blocks are built unconditionally, so they are present even when every
    // profile value in them is null.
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

    // Only a non-empty active value sets the flag. The ACTIVATED label maps to ACTIVATED, and any
    // other text, for example "inactive", maps to DEACTIVATED.
    if (webexUser.getActive() != null && !webexUser.getActive().isEmpty()) {
      if (webexUser.getActive().equals(ActiveStatusKey.ACTIVATED.getLabel())) {
        setActive(ActiveType.ACTIVATED);
      } else {
        setActive(ActiveType.DEACTIVATED);
      }
    }
  }
}
