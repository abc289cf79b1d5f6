package com.teltatec.saas.wrapper.pingoneforcustomers;

import com.fasterxml.jackson.pingoneforcustomers.annotation.JsonAnySetter;
import com.fasterxml.jackson.pingoneforcustomers.annotation.JsonIgnore;
import com.fasterxml.jackson.pingoneforcustomers.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.pingoneforcustomers.annotation.JsonProperty;
import com.fasterxml.jackson.pingoneforcustomers.databind.JsonNode;
import com.teltatec.integrations.provisioner.pingoneforcustomers.ResourceFieldKey;
import com.teltatec.io.cpl.pingoneforcustomers.resource.ResourceAttributes;
import com.teltatec.io.cpl.pingoneforcustomers.resource.ResourceUniqueId;
import com.teltatec.io.cpl.pingoneforcustomers.resource.User;
import com.teltatec.saas.definition.pingoneforcustomers.SaasUser;
import com.unboundid.scim2.pingoneforcustomers.common.types.UserResource;
import com.unboundid.scim2.pingoneforcustomers.common.utils.SchemaUtils;

import java.util.Collections;

/**
 * Profile attributes of the user.
 */
// The inherited userName and nickName would otherwise take "username" and "nickname" when the
// names are read regardless of case.
@JsonIgnoreProperties({"userName", "nickName"})
public class UserProfile extends UserResource implements SaasUser {

  /**
   * This is a primitive, so it reads false until set. The attribute constructor leaves it false
   * when the ENABLED attribute is absent.
   */
  private boolean enabled;
  private String primaryPhone;
  private String mobilePhone;
  private String accountId;
  private String type;
  private String email;
  private String username;
  private String nickname;
  /**
   * The five nested holders below stay null until a JSON body supplies them or a flat setter such
   * as setGivenName creates one through its check helper. While a holder is null, its flat getters
   * return null, or false for the force-change flag.
   */
  private PingOneForCustomersName name;
  private PingOneForCustomersAddress address;
  private PingOneForCustomersPhoto photo;
  private PingOneForCustomersPopulation population;
  private PingOneForCustomersPassword password;

  public UserProfile() {
    super();
  }

  /**
   * Builds a profile from provisioner attributes. Values that live in a nested holder are copied
   * only when non-null, because their setters create the holder first. A null value would
   * otherwise leave an empty name, address, photo, population or password object behind. Flat
   * fields are set directly, so a missing value just stays null.
   */
  public UserProfile(ResourceAttributes attrs) {
    super();
    // The id may be null here. It is later passed unchanged into the ResourceUniqueId built in
    // getCplUser.
    setId(attrs.getValueOf(ResourceFieldKey.ID.getLabel()));

    if (attrs.getValueOf(ResourceFieldKey.POPULATION_ID.getLabel()) != null) {
      setPopulationId(attrs.getValueOf(ResourceFieldKey.POPULATION_ID.getLabel()));
    }
    if (attrs.getValueOf(ResourceFieldKey.ENABLED.getLabel()) != null) {
      // parseBoolean gives true only for "true" in any letter case. Any other text, such as "yes"
      // or "1", sets false.
      setEnabled(Boolean.parseBoolean(attrs.getValueOf(ResourceFieldKey.ENABLED.getLabel())));
    }
    setUsername(attrs.getValueOf(ResourceFieldKey.USERNAME.getLabel()));
    if (attrs.getValueOf(ResourceFieldKey.FULL_NAME.getLabel()) != null) {
      setFormattedName(attrs.getValueOf(ResourceFieldKey.FULL_NAME.getLabel()));
    }
    if (attrs.getValueOf(ResourceFieldKey.FIRST_NAME.getLabel()) != null) {
      setGivenName(attrs.getValueOf(ResourceFieldKey.FIRST_NAME.getLabel()));
    }
    if (attrs.getValueOf(ResourceFieldKey.MIDDLE_NAME.getLabel()) != null) {
      setMiddleName(attrs.getValueOf(ResourceFieldKey.MIDDLE_NAME.getLabel()));
    }
    if (attrs.getValueOf(ResourceFieldKey.LAST_NAME.getLabel()) != null) {
      setFamilyName(attrs.getValueOf(ResourceFieldKey.LAST_NAME.getLabel()));
    }
    if (attrs.getValueOf(ResourceFieldKey.HONORIFIC_PREFIX.getLabel()) != null) {
      setHonorificPrefix(attrs.getValueOf(ResourceFieldKey.HONORIFIC_PREFIX.getLabel()));
    }
    if (attrs.getValueOf(ResourceFieldKey.HONORIFIC_SUFFIX.getLabel()) != null) {
      setHonorificSuffix(attrs.getValueOf(ResourceFieldKey.HONORIFIC_SUFFIX.getLabel()));
    }

    setNickname(attrs.getValueOf(ResourceFieldKey.NICKNAME.getLabel()));
    setTitle(attrs.getValueOf(ResourceFieldKey.JOB_TITLE.getLabel()));
    setPrimaryPhone(attrs.getValueOf(ResourceFieldKey.PRIMARY_PHONE.getLabel()));
    setMobilePhone(attrs.getValueOf(ResourceFieldKey.MOBILE_PHONE.getLabel()));

    if (attrs.getValueOf(ResourceFieldKey.STREET_ADDRESS.getLabel()) != null) {
      setStreetAddress(attrs.getValueOf(ResourceFieldKey.STREET_ADDRESS.getLabel()));
    }
    if (attrs.getValueOf(ResourceFieldKey.CITY.getLabel()) != null) {
      setLocality(attrs.getValueOf(ResourceFieldKey.CITY.getLabel()));
    }
    if (attrs.getValueOf(ResourceFieldKey.STATE_REGION.getLabel()) != null) {
      setRegion(attrs.getValueOf(ResourceFieldKey.STATE_REGION.getLabel()));
    }
    if (attrs.getValueOf(ResourceFieldKey.ZIP_CODE.getLabel()) != null) {
      setPostalCode(attrs.getValueOf(ResourceFieldKey.ZIP_CODE.getLabel()));
    }
    if (attrs.getValueOf(ResourceFieldKey.COUNTRY.getLabel()) != null) {
      setCountryCode(attrs.getValueOf(ResourceFieldKey.COUNTRY.getLabel()));
    }
    setAccountId(attrs.getValueOf(ResourceFieldKey.ACCOUNT_ID.getLabel()));
    setType(attrs.getValueOf(ResourceFieldKey.USER_TYPE.getLabel()));
    setExternalId(attrs.getValueOf(ResourceFieldKey.EXTERNAL_ID.getLabel()));
    if (attrs.getValueOf(ResourceFieldKey.PROFILE_IMAGE.getLabel()) != null) {
      setPhoto(attrs.getValueOf(ResourceFieldKey.PROFILE_IMAGE.getLabel()));
    }
    setEmail(attrs.getValueOf(ResourceFieldKey.EMAIL.getLabel()));
    setPreferredLanguage(attrs.getValueOf(ResourceFieldKey.PREFERRED_LANGUAGE.getLabel()));
    setLocale(attrs.getValueOf(ResourceFieldKey.LOCALE.getLabel()));
    setTimezone(attrs.getValueOf(ResourceFieldKey.TIMEZONE.getLabel()));

    if (attrs.getValueOf(ResourceFieldKey.PASSWORD.getLabel()) != null) {
      setPasswordValue(attrs.getValueOf(ResourceFieldKey.PASSWORD.getLabel()));
    }
    if (attrs.getValueOf(ResourceFieldKey.FORCE_CHANGE_PASSWORD.getLabel()) != null) {
      // This uses the same parse rule as ENABLED: only "true", ignoring case, turns the flag on.
      setForceChangePassword(Boolean.parseBoolean(attrs.getValueOf(ResourceFieldKey.FORCE_CHANGE_PASSWORD.getLabel())));
    }
  }

  @Override
  @JsonIgnore
  public User getCplUser() {
    ResourceAttributes attributes = new ResourceAttributes();
    attributes.add(ResourceFieldKey.ID.getLabel(), getId());
    attributes.add(ResourceFieldKey.POPULATION_ID.getLabel(), getPopulationId());
    // This is always written as "true" or "false", never null, so the entry survives the null
    // removal below even when enabled was never set.
    attributes.add(ResourceFieldKey.ENABLED.getLabel(), String.valueOf(getEnabled()));
    attributes.add(ResourceFieldKey.USERNAME.getLabel(), getUsername());
    attributes.add(ResourceFieldKey.FULL_NAME.getLabel(), getFormattedName());
    attributes.add(ResourceFieldKey.FIRST_NAME.getLabel(), getGivenName());
    attributes.add(ResourceFieldKey.MIDDLE_NAME.getLabel(), getMiddleName());
    attributes.add(ResourceFieldKey.LAST_NAME.getLabel(), getFamilyName());
    attributes.add(ResourceFieldKey.HONORIFIC_PREFIX.getLabel(), getHonorificPrefix());
    attributes.add(ResourceFieldKey.HONORIFIC_SUFFIX.getLabel(), getHonorificSuffix());
    attributes.add(ResourceFieldKey.NICKNAME.getLabel(), getNickname());
    attributes.add(ResourceFieldKey.JOB_TITLE.getLabel(), getTitle());
    attributes.add(ResourceFieldKey.PRIMARY_PHONE.getLabel(), getPrimaryPhone());
    attributes.add(ResourceFieldKey.MOBILE_PHONE.getLabel(), getMobilePhone());
    attributes.add(ResourceFieldKey.STREET_ADDRESS.getLabel(), getStreetAddress());
    attributes.add(ResourceFieldKey.CITY.getLabel(), getLocality());
    attributes.add(ResourceFieldKey.STATE_REGION.getLabel(), getRegion());
    attributes.add(ResourceFieldKey.ZIP_CODE.getLabel(), getPostalCode());
    attributes.add(ResourceFieldKey.COUNTRY.getLabel(), getCountryCode());
    attributes.add(ResourceFieldKey.ACCOUNT_ID.getLabel(), getAccountId());
    attributes.add(ResourceFieldKey.USER_TYPE.getLabel(), getType());
    attributes.add(ResourceFieldKey.EXTERNAL_ID.getLabel(), getExternalId());
    attributes.add(ResourceFieldKey.PROFILE_IMAGE.getLabel(), getPhoto());
    attributes.add(ResourceFieldKey.EMAIL.getLabel(), getEmail());
    attributes.add(ResourceFieldKey.PREFERRED_LANGUAGE.getLabel(), getPreferredLanguage());
    attributes.add(ResourceFieldKey.LOCALE.getLabel(), getLocale());
    attributes.add(ResourceFieldKey.TIMEZONE.getLabel(), getTimezone());
    attributes.add(ResourceFieldKey.PASSWORD.getLabel(), getPasswordValue());
    // getForceChangePassword yields false when no password object exists. This entry is therefore
    // "false" rather than absent for a user with no password data.
    attributes.add(ResourceFieldKey.FORCE_CHANGE_PASSWORD.getLabel(), String.valueOf(getForceChangePassword()));

    /** Remove null assigned values **/
    attributes.values().removeAll(Collections.singleton(null));

    // This runs after the null removal, so the User receives only populated attributes, apart from
    // the two boolean entries. getId may still be null when no id was set.
    User cplUser = new User(attributes, new ResourceUniqueId(getId()));
    return cplUser;
  }

  /**
   * Returns the email id of the user.
   * 
   * @return The email id of the user.
   */
  @JsonProperty("email")
  public String getEmail() {
    return email;
  }

  /**
   * Sets the email id of the user.
   * 
   * @param email
   *          The email id.
   */
  @JsonProperty("email")
  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * Returns the username of the user.
   * 
   * @return The user name of the user.
   */
  @JsonProperty("username")
  public String getUsername() {
    return username;
  }

  /**
   * Sets the username of the user.
   * 
   * @param username
   *          The username of the user.
   */
  @JsonProperty("username")
  public void setUsername(String username) {
    this.username = username;
  }

  /**
   * Returns the nickname of the user.
   * 
   * @return The nickname of the user.
   */
  @JsonProperty("nickname")
  public String getNickname() {
    return nickname;
  }

  /**
   * Sets the nickname of the user.
   * 
   * @param nickname
   *          The nickname of the user.
   */
  @JsonProperty("nickname")
  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  /**
   * Returns the composite name of a user.
   * 
   * @return The composite name of a user.
   */
  @JsonProperty("name")
  public PingOneForCustomersName getPingOneUserStoreName() {
    return name;
  }

  /**
   * Sets the composite name of a user.
   * 
   * @param name
   *          The composite name of a user.
   */
  @JsonProperty("name")
  public void setPingOneUserStoreName(PingOneForCustomersName name) {
    this.name = name;
  }

  /**
   * Returns the postal address of the user.
   * 
   * @return The postal address of the user.
   */
  @JsonProperty("address")
  public PingOneForCustomersAddress getPingOneUserStoreAddress() {
    return address;
  }

  /**
   * Sets the postal address of the user.
   * 
   * @param address
   *          The address of the user.
   */
  @JsonProperty("address")
  public void setPingOneUserStoreAddress(PingOneForCustomersAddress address) {
    this.address = address;
  }

  /**
   * The photograph of the user.
   * 
   * @return The photograph of the user.
   */
  @JsonProperty("photo")
  public PingOneForCustomersPhoto getPingOneUserStorePhoto() {
    return photo;
  }

  /**
   * Sets the photograph of the user.
   * 
   * @param photo
   *          The photograph of the user.
   */
  @JsonProperty("photo")
  public void setPingOneUserStorePhoto(PingOneForCustomersPhoto photo) {
    this.photo = photo;
  }

  /**
   * Returns the population details.
   * 
   * @return The population details.
   */
  @JsonProperty("population")
  public PingOneForCustomersPopulation getPingOneUserStorePopulation() {
    return population;
  }

  /**
   * Sets the population details.
   * 
   * @param population
   *          The population details.
   */
  @JsonProperty("population")
  public void setPingOneUserStorePopulation(PingOneForCustomersPopulation population) {
    this.population = population;
  }

  /**
   * Returns the password details.
   * 
   * @return The password details.
   */
  @JsonProperty("password")
  public PingOneForCustomersPassword getPingOneUserStorePassword() {
    return password;
  }

  /**
   * Sets the password details.
   * 
   * @param password
   *          The password details.
   */
  @JsonProperty("password")
  public void setPingOneUserStorePassword(PingOneForCustomersPassword password) {
    this.password = password;
  }

  /**
   * Gets the given name of a user.
   *
   * @return The given name of a user.
   */
  @JsonIgnore
  public String getGivenName() {
    // The name accessors read through the nested name object and return null when it is absent.
    // @JsonIgnore keeps them out of JSON, so these values appear only inside "name".
    if (getPingOneUserStoreName() != null) {
      return getPingOneUserStoreName().getGiven();
    }
    return null;
  }

  /**
   * Sets the given name of a user.
   * 
   * @param givenName
   *          The given name of a user.
   */
  public void setGivenName(String givenName) {
    // Creates the name object if it is missing, so even a null argument leaves an empty name
    // object in place. The same holds for every flat setter backed by a nested holder.
    checkName();
    getPingOneUserStoreName().setGiven(givenName);
  }

  /**
   * Gets the family name of a user.
   * 
   * @return The family name of a user.
   */
  @JsonIgnore
  public String getFamilyName() {
    if (getPingOneUserStoreName() != null) {
      return getPingOneUserStoreName().getFamily();
    }
    return null;
  }

  /**
   * Sets the family name of a user.
   * 
   * @param familyName
   *          The family name of a user.
   */
  public void setFamilyName(String familyName) {
    checkName();
    getPingOneUserStoreName().setFamily(familyName);
  }

  /**
   * Gets the middle name of a user.
   * 
   * @return The middle name of a user.
   */
  @JsonIgnore
  public String getMiddleName() {
    if (getPingOneUserStoreName() != null) {
      return getPingOneUserStoreName().getMiddle();
    }
    return null;
  }

  /**
   * Sets the middle name of a user.
   * 
   * @param middleName
   *          The middle name of a user.
   */
  public void setMiddleName(String middleName) {
    checkName();
    getPingOneUserStoreName().setMiddle(middleName);
  }

  /**
   * Gets the honorific prefix of a user.
   * 
   * @return The honorific prefix of a user.
   */
  @JsonIgnore
  public String getHonorificPrefix() {
    if (getPingOneUserStoreName() != null) {
      return getPingOneUserStoreName().getHonorificPrefix();
    }
    return null;
  }

  /**
   * Sets the honorific prefix to a user.
   * 
   * @param honorificPrefix
   *          Sets the honorific prefix.
   */
  public void setHonorificPrefix(String honorificPrefix) {
    checkName();
    getPingOneUserStoreName().setHonorificPrefix(honorificPrefix);
  }

  /**
   * Gets the honorific suffix of a user.
   * 
   * @return The honorific suffix of a user.
   */
  @JsonIgnore
  public String getHonorificSuffix() {
    if (getPingOneUserStoreName() != null) {
      return getPingOneUserStoreName().getHonorificSuffix();
    }
    return null;
  }

  /**
   * Sets the honorific suffix to a user.
   * 
   * @param honorificSuffix
   *          Sets the honorific suffix.
   */
  public void setHonorificSuffix(String honorificSuffix) {
    checkName();
    getPingOneUserStoreName().setHonorificSuffix(honorificSuffix);
  }

  /**
   * Gets the formatted name of a user.
   * 
   * @return The formatted name of the user.
   */
  @JsonIgnore
  public String getFormattedName() {
    if (getPingOneUserStoreName() != null) {
      return getPingOneUserStoreName().getFormatted();
    }
    return null;
  }

  /**
   * Sets the formatted name of a user.
   * 
   * @param formattedName
   *          The formatted name of a user.
   */
  public void setFormattedName(String formattedName) {
    checkName();
    getPingOneUserStoreName().setFormatted(formattedName);
  }

  /**
   * Returns the full street name.
   * 
   * @return The full street name.
   */
  @JsonIgnore
  public String getStreetAddress() {
    // The address accessors read through the nested address object and return null when it is
    // absent. They are kept out of JSON, so the values appear only inside "address".
    if (getPingOneUserStoreAddress() != null) {
      return getPingOneUserStoreAddress().getStreetAddress();
    }
    return null;
  }

  /**
   * Sets the full street name.
   * 
   * @param streetAddress
   *          The full street name.
   */
  public void setStreetAddress(String streetAddress) {
    // Creates the address object if it is missing, so setting any single part, even to null,
    // leaves an address object in place.
    checkAddress();
    getPingOneUserStoreAddress().setStreetAddress(streetAddress);
  }

  /**
   * Returns the full city name.
   * 
   * @return The full city name.
   */
  @JsonIgnore
  public String getLocality() {
    if (getPingOneUserStoreAddress() != null) {
      return getPingOneUserStoreAddress().getLocality();
    }
    return null;
  }

  /**
   * Sets the full city name.
   * 
   * @param locality
   *          The full city name.
   */
  public void setLocality(String locality) {
    checkAddress();
    getPingOneUserStoreAddress().setLocality(locality);
  }

  /**
   * Returns the full region name.
   * 
   * @return The full region name.
   */
  @JsonIgnore
  public String getRegion() {
    if (getPingOneUserStoreAddress() != null) {
      return getPingOneUserStoreAddress().getRegion();
    }
    return null;
  }

  /**
   * Sets the full region name.
   * 
   * @param region
   *          The full region name.
   */
  public void setRegion(String region) {
    checkAddress();
    getPingOneUserStoreAddress().setRegion(region);
  }

  /**
   * Returns the postal code.
   * 
   * @return The postal code.
   */
  @JsonIgnore
  public String getPostalCode() {
    if (getPingOneUserStoreAddress() != null) {
      return getPingOneUserStoreAddress().getPostalCode();
    }
    return null;
  }

  /**
   * Sets the postal code.
   * 
   * @param postalCode
   *          The postal code.
   */
  public void setPostalCode(String postalCode) {
    checkAddress();
    getPingOneUserStoreAddress().setPostalCode(postalCode);
  }

  /**
   * Returns the country code.
   * 
   * @return The country code.
   */
  @JsonIgnore
  public String getCountryCode() {
    if (getPingOneUserStoreAddress() != null) {
      return getPingOneUserStoreAddress().getCountryCode();
    }
    return null;
  }

  /**
   * Sets the country code.
   * 
   * @param countryCode
   *          The country code.
   */
  public void setCountryCode(String countryCode) {
    checkAddress();
    getPingOneUserStoreAddress().setCountryCode(countryCode);
  }

  /**
   * Gets the URL of a photo of a user.
   * 
   * @return The URL of a photo of a user.
   */
  @JsonIgnore
  public String getPhoto() {
    // Returns only the href of the photo object, or null when there is no photo object.
    if (getPingOneUserStorePhoto() != null) {
      return getPingOneUserStorePhoto().getHref();
    }
    return null;
  }

  /**
   * Sets the URL of a photo of a user.
   * 
   * @param photo
   *          The URL of a photo of a user.
   */
  public void setPhoto(String photo) {
    // Creates the photo object if it is missing, then stores the URL as its href.
    checkPhoto();
    getPingOneUserStorePhoto().setHref(photo);
  }

  /**
   * Gets the population id of a user.
   * 
   * @return The population id of a user.
   */
  @JsonIgnore
  public String getPopulationId() {
    // Returns only the id of the population object, or null when there is no population object.
    if (getPingOneUserStorePopulation() != null) {
      return getPingOneUserStorePopulation().getId();
    }
    return null;
  }

  /**
   * Sets the population id of a user.
   * 
   * @param populationId
   *          The population id of a user.
   */
  public void setPopulationId(String populationId) {
    checkPopulation();
    getPingOneUserStorePopulation().setId(populationId);
  }

  /**
   * Gets the password value.
   * 
   * @return The password value.
   */
  @JsonIgnore
  public String getPasswordValue() {
    // Returns only the value of the password object, or null when there is no password object.
    if (getPingOneUserStorePassword() != null) {
      return getPingOneUserStorePassword().getValue();
    }
    return null;
  }

  /**
   * Sets the password value.
   * 
   * @param password
   *          The password value.
   */
  public void setPasswordValue(String password) {
    // Creates the password object if it is missing. Setting a value therefore also makes
    // getForceChangePassword read the holder's own flag rather than the default false.
    checkPassword();
    getPingOneUserStorePassword().setValue(password);
  }

  /**
   * Gets the value to force user to change the password.
   * 
   * @return The boolean value to force a password change.
   */
  @JsonIgnore
  public boolean getForceChangePassword() {
    // Falls back to false when no password object exists, so "not set" and "false" cannot be told
    // apart.
    if (getPingOneUserStorePassword() != null) {
      return getPingOneUserStorePassword().getForceChange();
    }
    return false;
  }

  /**
   * Sets the value to force a password change to a user.
   * 
   * @param forceChange
   *          The value to force a password change.
   */
  public void setForceChangePassword(boolean forceChange) {
    // Creates the password object if it is missing, so setting the flag alone produces a password
    // object with no value.
    checkPassword();
    getPingOneUserStorePassword().setForceChange(forceChange);
  }

  /**
   * Returns the primary phone number of the user.
   * 
   * @return The primary phone number of the user.
   */
  @JsonProperty("primaryPhone")
  public String getPrimaryPhone() {
    return primaryPhone;
  }

  /**
   * Sets the primary phone number of the user.
   * 
   * @param primaryPhone
   *          The primary phone number of the user.
   */
  @JsonProperty("primaryPhone")
  public void setPrimaryPhone(String primaryPhone) {
    this.primaryPhone = primaryPhone;
  }

  /**
   * Returns the mobile phone number of the user.
   * 
   * @return The mobile phone number of the user.
   */
  @JsonProperty("mobilePhone")
  public String getMobilePhone() {
    return mobilePhone;
  }

  /**
   * Sets the mobile phone number of the user.
   * 
   * @param mobilePhone
   *          The mobile phone number of the user.
   */
  @JsonProperty("mobilePhone")
  public void setMobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

  /**
   * Returns the account id of the user.
   * 
   * @return The account id of the user.
   */
  @JsonProperty("accountId")
  public String getAccountId() {
    return accountId;
  }

  /**
   * Sets the account id of the user.
   * 
   * @param accountId
   *          The account id of the user.
   */
  @JsonProperty("accountId")
  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  /**
   * Sets the type of the user.
   * 
   * @param type
   *          The type of the user.
   */
  @JsonProperty("type")
  public void setType(String type) {
    this.type = type;
  }

  /**
   * Returns the type of the user.
   * 
   * @return The type of the user.
   */
  @JsonProperty("type")
  public String getType() {
    return type;
  }

  /**
   * Returns whether this resource is enabled.
   * 
   * @return True if this resource is enabled, false otherwise.
   */
  @JsonProperty("enabled")
  public boolean getEnabled() {
    return enabled;
  }

  /**
   * Sets whether this resource is enabled.
   *
   * @param enabled True if this resource is enabled, false otherwise.
   */
  @JsonProperty("enabled")
  public void setEnabled(final boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Receives JSON properties that no other accessor claims. Only a key that SchemaUtils.isUrn
   * accepts and whose value is a JSON object is kept, as a schema extension. Any other unknown
   * property is dropped without an error.
   */
  @Override
  @JsonAnySetter
  protected void setAny(final String key, final JsonNode value) {
    if (SchemaUtils.isUrn(key) && value.isObject())
    {
      // A repeated URN key replaces the object stored earlier under that key.
      getExtensionObjectNode().set(key, value);
    }
  }

  /**
   * Creates an empty photo holder only when none exists, so an href that is already set is never
   * discarded.
   */
  private void checkPhoto() {
    if (getPingOneUserStorePhoto() == null) {
      PingOneForCustomersPhoto photo = new PingOneForCustomersPhoto();
      setPingOneUserStorePhoto(photo);
    }
  }

  /**
   * Creates an empty name holder only when none exists, so name parts that are already set are
   * kept.
   */
  private void checkName() {
    if (getPingOneUserStoreName() == null) {
      PingOneForCustomersName name = new PingOneForCustomersName();
      setPingOneUserStoreName(name);
    }
  }

  /**
   * Creates an empty address holder only when none exists, so address parts that are already set
   * are kept.
   */
  private void checkAddress() {
    if (getPingOneUserStoreAddress() == null) {
      PingOneForCustomersAddress address = new PingOneForCustomersAddress();
      setPingOneUserStoreAddress(address);
    }
  }

  /**
   * Creates an empty population holder only when none exists, so an id that is already set is
   * kept.
   */
  private void checkPopulation() {
    if (getPingOneUserStorePopulation() == null) {
      PingOneForCustomersPopulation population = new PingOneForCustomersPopulation();
      setPingOneUserStorePopulation(population);
    }
  }

  /**
   * Creates an empty password holder only when none exists, so a value or force-change flag that
   * is already set is kept.
   */
  private void checkPassword() {
    if (getPingOneUserStorePassword() == null) {
      PingOneForCustomersPassword password = new PingOneForCustomersPassword();
      setPingOneUserStorePassword(password);
    }
  }
}
