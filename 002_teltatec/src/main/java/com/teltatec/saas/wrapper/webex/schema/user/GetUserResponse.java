/*
 * Turns an unmarshalled get-user response into a UserProfile. It copies each user field into a
 * ResourceAttributes map keyed by ResourceFieldKey labels, then hands that map to the UserProfile
 * constructor.
 */
package com.teltatec.saas.wrapper.webex.schema.user;

import com.teltatec.integrations.provisioner.webex.ResourceFieldKey;
import com.teltatec.io.cpl.webex.resource.ResourceAttributes;
import com.teltatec.saas.wrapper.webex.UserProfile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *     &lt;extension base="{http://www.webex.com/schemas/2002/06/service/user}userInstanceType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getUserResponse",
        namespace = "http://www.webex.com/schemas/2002/06/service/user")
public class GetUserResponse
        extends UserInstanceType {

    /**
     * Active, address, phones and meeting types are dereferenced without a null check, so the
     * response must contain those elements or this method throws NullPointerException. Time zone
     * is the only part handled here as optional.
     */
    public UserProfile getUserProfile() {
        ResourceAttributes resourceAttributes = new ResourceAttributes();

        resourceAttributes.add(ResourceFieldKey.WEBEX_ID.getLabel(), getWebExId());
        // The active flag is stored as its schema string through value() rather than as the enum
        // itself.
        resourceAttributes.add(ResourceFieldKey.ACTIVE.getLabel(), getActive().value());

        resourceAttributes.add(ResourceFieldKey.FIRST_NAME.getLabel(), getFirstName());
        resourceAttributes.add(ResourceFieldKey.LAST_NAME.getLabel(), getLastName());
        resourceAttributes.add(ResourceFieldKey.TITLE.getLabel(), getTitle());

        // Address type
        resourceAttributes.add(ResourceFieldKey.ADDRESS_1.getLabel(), getAddress().getAddress1());
        resourceAttributes.add(ResourceFieldKey.ADDRESS_2.getLabel(), getAddress().getAddress2());
        resourceAttributes.add(ResourceFieldKey.CITY.getLabel(), getAddress().getCity());
        resourceAttributes.add(ResourceFieldKey.STATE.getLabel(), getAddress().getState());
        resourceAttributes.add(ResourceFieldKey.ZIP_CODE.getLabel(), getAddress().getZipCode());
        resourceAttributes.add(ResourceFieldKey.COUNTRY.getLabel(), getAddress().getCountry());

        // Phone type
        resourceAttributes.add(ResourceFieldKey.PHONE.getLabel(), getPhones().getPhone());
        // Phone, mobile, fax and pager are read from the phones block.
        resourceAttributes.add(ResourceFieldKey.MOBILE_PHONE.getLabel(), getPhones().getMobilePhone());
        resourceAttributes.add(ResourceFieldKey.FAX.getLabel(), getPhones().getFax());
        resourceAttributes.add(ResourceFieldKey.PAGER.getLabel(), getPhones().getPager());

        resourceAttributes.add(ResourceFieldKey.EMAIL.getLabel(), getEmail());
        resourceAttributes.add(ResourceFieldKey.COMPANY.getLabel(), getCompany());
        resourceAttributes.add(ResourceFieldKey.LANGUAGE.getLabel(), getLanguage());

        // Time zone is added only when present, and it is stored as its schema value string.
        if (getTimeZone() != null) {
            resourceAttributes.add(ResourceFieldKey.TIMEZONE.getLabel(), getTimeZone().value());
        }

      // Meeting type ids are turned into decimal strings, so 214L becomes "214". An empty list
      // still adds an empty list under MEETING_TYPE.
      List<String> tmpMeetingTypes = new ArrayList<String>();

      for (Long value : getMeetingTypes().getMeetingType()) {
        tmpMeetingTypes.add(Long.toString(value));
      }

      resourceAttributes.add(ResourceFieldKey.MEETING_TYPE.getLabel(),
          tmpMeetingTypes);

        UserProfile userProfile = new UserProfile(resourceAttributes);

        return userProfile;
    }
}
