/*
 * Converts between the connector's generic ResourceAttributes and a flat WebEx user record. The
 * constructors read each field under its ResourceFieldKey label. getCplUser writes the fields back
 * into a new attribute set, wrapped in a User keyed by the current WebEx id. The two-argument
 * constructor is the update path: the resource id names the existing user, and the attributes'
 * webExId becomes the rename target. The password is read in, but getCplUser never writes it, so
 * it never leaves in a User.
 */
package com.teltatec.saas.wrapper.webex;

import com.teltatec.integrations.provisioner.webex.ActiveStatusKey;
import com.teltatec.integrations.provisioner.webex.ResourceFieldKey;
import com.teltatec.io.cpl.webex.resource.ResourceAttributes;
import com.teltatec.io.cpl.webex.resource.ResourceUniqueId;
import com.teltatec.io.cpl.webex.resource.User;
import com.teltatec.saas.definition.webex.SaasUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebEx user as read from resource attributes keyed by ResourceFieldKey labels. The activation
 * value is kept as the service's ActiveStatusKey label: "true" and "false", as the plug-in bridge
 * sends them, become ACTIVATED and DEACTIVATED; getCplUser turns it back into "true" or "false".
 */
public class UserProfile implements SaasUser {

  private String webExId;
  private String newWebExId;
  private String firstName;
  private String lastName;
  private String title;
  private String email;
  private String password;
  private String company;
  private String language;
  private List<String> meetingType;
  private String timezone;
  private String phone;
  private String mobilePhone;
  private String fax;
  private String pager;
  private String pin;
  private String address1;
  private String address2;
  private String city;
  private String state;
  private String zipCode;
  private String country;
  private String active;

  public UserProfile(ResourceAttributes attrs) {
    // A null attribute set is swapped for an empty one, so construction goes on instead of failing
    // on null.
    if (attrs == null) {
      attrs = new ResourceAttributes();
    }
    webExId = attrs.getValueOf(ResourceFieldKey.WEBEX_ID.getLabel());
    newWebExId = attrs.getValueOf(ResourceFieldKey.NEW_WEBEX_ID.getLabel());
    firstName = attrs.getValueOf(ResourceFieldKey.FIRST_NAME.getLabel());
    lastName = attrs.getValueOf(ResourceFieldKey.LAST_NAME.getLabel());
    title = attrs.getValueOf(ResourceFieldKey.TITLE.getLabel());
    email = attrs.getValueOf(ResourceFieldKey.EMAIL.getLabel());
    password = attrs.getValueOf(ResourceFieldKey.PASSWORD.getLabel());
    company = attrs.getValueOf(ResourceFieldKey.COMPANY.getLabel());
    language = attrs.getValueOf(ResourceFieldKey.LANGUAGE.getLabel());
    // Meeting type has several values, so the whole value list is copied instead of one value
    // being taken through getValueOf. When the attribute is absent, meetingType stays null.
    if (attrs.get(ResourceFieldKey.MEETING_TYPE.getLabel()) != null) {
      meetingType = new ArrayList<String>(attrs.get(ResourceFieldKey.MEETING_TYPE.getLabel()));
    }
    timezone = attrs.getValueOf(ResourceFieldKey.TIMEZONE.getLabel());
    phone = attrs.getValueOf(ResourceFieldKey.PHONE.getLabel());
    mobilePhone = attrs.getValueOf(ResourceFieldKey.MOBILE_PHONE.getLabel());
    fax = attrs.getValueOf(ResourceFieldKey.FAX.getLabel());
    pager = attrs.getValueOf(ResourceFieldKey.PAGER.getLabel());
    pin = attrs.getValueOf(ResourceFieldKey.PIN.getLabel());
    address1 = attrs.getValueOf(ResourceFieldKey.ADDRESS_1.getLabel());
    address2 = attrs.getValueOf(ResourceFieldKey.ADDRESS_2.getLabel());
    city = attrs.getValueOf(ResourceFieldKey.CITY.getLabel());
    state = attrs.getValueOf(ResourceFieldKey.STATE.getLabel());
    zipCode = attrs.getValueOf(ResourceFieldKey.ZIP_CODE.getLabel());
    country = attrs.getValueOf(ResourceFieldKey.COUNTRY.getLabel());
    // Going through setActive turns "true" or "false" into the ActiveStatusKey labels as soon as
    // the object is built.
    setActive(attrs.getValueOf(ResourceFieldKey.ACTIVE.getLabel()));
  }

  /**
   * The user as it stands in WebEx under the given id. A webexId attribute other than the id (or
   * the newWebexId attribute) is the id the user is renamed to.
   */
  public UserProfile(ResourceUniqueId id, ResourceAttributes attrs) {
    this(attrs);
    // Order matters here: the one-argument constructor has already put the attributes' webExId
    // into webExId, so it is moved to newWebExId before the id overwrites it. Example: id alice
    // with attributes webexId=alice2 and no newWebexId gives webExId alice and newWebExId alice2.
    // If newWebexId was given, it wins and the attributes' webExId is dropped.
    if (newWebExId == null) {
      newWebExId = webExId;
    }
    webExId = id.getId();
  }

  @Override
  public User getCplUser() {
    ResourceAttributes attrs = new ResourceAttributes();
    attrs.add(ResourceFieldKey.WEBEX_ID.getLabel(), webExId);
    attrs.add(ResourceFieldKey.NEW_WEBEX_ID.getLabel(), newWebExId);
    attrs.add(ResourceFieldKey.FIRST_NAME.getLabel(), firstName);
    attrs.add(ResourceFieldKey.LAST_NAME.getLabel(), lastName);
    attrs.add(ResourceFieldKey.TITLE.getLabel(), title);
    attrs.add(ResourceFieldKey.EMAIL.getLabel(), email);
    attrs.add(ResourceFieldKey.COMPANY.getLabel(), company);
    attrs.add(ResourceFieldKey.LANGUAGE.getLabel(), language);
    attrs.add(ResourceFieldKey.MEETING_TYPE.getLabel(), meetingType);
    attrs.add(ResourceFieldKey.TIMEZONE.getLabel(), timezone);
    attrs.add(ResourceFieldKey.PHONE.getLabel(), phone);
    attrs.add(ResourceFieldKey.MOBILE_PHONE.getLabel(), mobilePhone);
    attrs.add(ResourceFieldKey.FAX.getLabel(), fax);
    attrs.add(ResourceFieldKey.PAGER.getLabel(), pager);
    attrs.add(ResourceFieldKey.PIN.getLabel(), pin);
    attrs.add(ResourceFieldKey.ADDRESS_1.getLabel(), address1);
    attrs.add(ResourceFieldKey.ADDRESS_2.getLabel(), address2);
    attrs.add(ResourceFieldKey.CITY.getLabel(), city);
    attrs.add(ResourceFieldKey.STATE.getLabel(), state);
    attrs.add(ResourceFieldKey.ZIP_CODE.getLabel(), zipCode);
    attrs.add(ResourceFieldKey.COUNTRY.getLabel(), country);
    // The active value is only sent when it is known. Anything other than the ACTIVATED label,
    // whether DEACTIVATED or unrecognised text, goes out as "false".
    if (active != null) {
      attrs.add(ResourceFieldKey.ACTIVE.getLabel(),
          Boolean.toString(ActiveStatusKey.ACTIVATED.getLabel().equals(active)));
    }
    // The User's unique id is the current webExId, never the rename target in newWebExId.
    return new User(attrs, new ResourceUniqueId(webExId));
  }

  public String getWebExId() {
    return webExId;
  }

  public String getNewWebExId() {
    return newWebExId;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getTitle() {
    return title;
  }

  public String getEmail() {
    return email;
  }

  public String getPassword() {
    return password;
  }

  public String getCompany() {
    return company;
  }

  public String getLanguage() {
    return language;
  }

  /**
   * Returns the internal list itself, not a copy.
   */
  public List<String> getMeetingType() {
    return meetingType;
  }

  public String getTimezone() {
    return timezone;
  }

  public String getPhone() {
    return phone;
  }

  public String getMobilePhone() {
    return mobilePhone;
  }

  public String getFax() {
    return fax;
  }

  public String getPager() {
    return pager;
  }

  public String getPin() {
    return pin;
  }

  public String getAddress1() {
    return address1;
  }

  public String getAddress2() {
    return address2;
  }

  public String getCity() {
    return city;
  }

  public String getState() {
    return state;
  }

  public String getZipCode() {
    return zipCode;
  }

  public String getCountry() {
    return country;
  }

  public String getActive() {
    return active;
  }

  /**
   * Takes "true"/"false" or one of the service's ActiveStatusKey labels.
   */
  public void setActive(String active) {
    // The match ignores case, so "TRUE" or "False" also map. Null and any other text, such as an
    // ActiveStatusKey label already in place, are stored unchanged.
    if (Boolean.TRUE.toString().equalsIgnoreCase(active)) {
      this.active = ActiveStatusKey.ACTIVATED.getLabel();
    } else if (Boolean.FALSE.toString().equalsIgnoreCase(active)) {
      this.active = ActiveStatusKey.DEACTIVATED.getLabel();
    } else {
      this.active = active;
    }
  }
}
