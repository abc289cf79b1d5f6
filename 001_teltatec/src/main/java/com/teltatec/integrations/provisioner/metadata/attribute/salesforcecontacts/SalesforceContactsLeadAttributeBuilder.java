/*
 * Builds the attribute metadata for a lead resource. Each call to build creates a new Attributes
 * collection and fills it with thirteen single-valued string attributes. Each attribute takes its
 * name from a ResourceFieldKey label, its display name from that key's display label, and is
 * linked to a ReferenceAttribute key. Every attribute is creatable and updateable, and none is
 * derived, sensitive, unique, ordered or required on update; they differ in nillability,
 * required-on-create, case sensitivity and length bounds. Email, company and last name are the
 * only attributes that are non-nillable and required on create, and email alone is distinguishing
 * and case-sensitive.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

import com.teltatec.integrations.provisioner.salesforcecontacts.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.salesforce_contacts.metadata.StringAttribute;

/**
 * Keeps no fields, so all metadata is fixed inside build and changing a field's settings means
 * editing its block below.
 */
public class SalesforceContactsLeadAttributeBuilder implements AttributeBuilder {
    /**
     * Each call allocates a fresh collection and fresh attribute objects, so one caller's changes
     * to the result cannot leak into a later call.
     */
    @Override
    public Attributes build() {
        // Attributes are appended in a fixed order: email, company, last name, first name, title,
        // phone, mobile phone, fax, street, city, state, postal code, country.
        Attributes userAttributes = new Attributes();
        // The email field lives in a variable named userNameAttr; both its name and its display
        // name come from the EMAIL key.
        StringAttribute userNameAttr = new StringAttribute(ResourceFieldKey.EMAIL.getLabel());
        userNameAttr.setCreatable(true);
        userNameAttr.setDefaultedOnCreate(false);
        userNameAttr.setDerived(false);
        userNameAttr.setDisplayName(ResourceFieldKey.EMAIL.getDisplayLabel());
        // This is the only attribute marked distinguishing; every other block below passes false.
        userNameAttr.setDistinguishingAttribute(true);
        // Minimum and maximum number of values are both 1, which declares a single-valued field;
        // every block here uses this same pair, optional fields included.
        userNameAttr.setMaxNumberOfValues(1);
        userNameAttr.setMinNumberOfValues(1);
        // The flags set here declare that a value cannot be nil and must be present on create,
        // while an update may leave it out.
        userNameAttr.setNillable(false);
        userNameAttr.setOrdered(false);
        // Links the field to the WORK_EMAIL reference key; each block below links its own field to
        // one ReferenceAttribute key in the same way.
        userNameAttr.setReferenceAttribute(ReferenceAttribute.WORK_EMAIL.getKey());
        userNameAttr.setRequiredOnCreate(true);
        userNameAttr.setRequiredOnUpdate(false);
        userNameAttr.setSensitive(false);
        userNameAttr.setUpdateable(true);
        userNameAttr.setUnique(false);
        // Email is the only attribute declared case-sensitive; every later block passes false.
        userNameAttr.setCaseSensitive(true);
        userNameAttr.setMinLength(1);
        // The declared length range is 1 to 128, so an empty string falls below the minimum.
        userNameAttr.setMaxLength(128);
        userAttributes.add(userNameAttr);

        // Company is the second of the three mandatory attributes and is mapped to the
        // ORGANIZATION reference key.
        StringAttribute companyNameAttr = new StringAttribute(ResourceFieldKey.COMPANY.getLabel());
        companyNameAttr.setCreatable(true);
        companyNameAttr.setDefaultedOnCreate(false);
        companyNameAttr.setDerived(false);
        companyNameAttr.setDisplayName(ResourceFieldKey.COMPANY.getDisplayLabel());
        companyNameAttr.setDistinguishingAttribute(false);
        companyNameAttr.setMaxNumberOfValues(1);
        companyNameAttr.setMinNumberOfValues(1);
        companyNameAttr.setNillable(false);
        companyNameAttr.setOrdered(false);
        companyNameAttr.setReferenceAttribute(ReferenceAttribute.ORGANIZATION.getKey());
        companyNameAttr.setRequiredOnCreate(true);
        companyNameAttr.setRequiredOnUpdate(false);
        companyNameAttr.setSensitive(false);
        companyNameAttr.setUpdateable(true);
        companyNameAttr.setUnique(false);
        companyNameAttr.setCaseSensitive(false);
        companyNameAttr.setMinLength(1);
        // Company and street share the largest maximum length in this builder, 255 characters.
        companyNameAttr.setMaxLength(255);
        userAttributes.add(companyNameAttr);

        // Last name is the third mandatory attribute, mapped to FAMILY_NAME, with a declared
        // length of 1 to 80.
        StringAttribute lastNameAttr = new StringAttribute(ResourceFieldKey.LAST_NAME.getLabel());
        lastNameAttr.setCreatable(true);
        lastNameAttr.setDefaultedOnCreate(false);
        lastNameAttr.setDerived(false);
        lastNameAttr.setDisplayName(ResourceFieldKey.LAST_NAME.getDisplayLabel());
        lastNameAttr.setDistinguishingAttribute(false);
        lastNameAttr.setMaxNumberOfValues(1);
        lastNameAttr.setMinNumberOfValues(1);
        lastNameAttr.setNillable(false);
        lastNameAttr.setOrdered(false);
        lastNameAttr.setReferenceAttribute(ReferenceAttribute.FAMILY_NAME.getKey());
        lastNameAttr.setRequiredOnCreate(true);
        lastNameAttr.setRequiredOnUpdate(false);
        lastNameAttr.setSensitive(false);
        lastNameAttr.setUpdateable(true);
        lastNameAttr.setUnique(false);
        lastNameAttr.setCaseSensitive(false);
        lastNameAttr.setMinLength(1);
        lastNameAttr.setMaxLength(80);
        userAttributes.add(lastNameAttr);

        // From this block on, every attribute is nillable and not required on create.
        StringAttribute firstNameAttr = new StringAttribute(ResourceFieldKey.FIRST_NAME.getLabel());
        firstNameAttr.setCreatable(true);
        firstNameAttr.setDefaultedOnCreate(false);
        firstNameAttr.setDerived(false);
        firstNameAttr.setDisplayName(ResourceFieldKey.FIRST_NAME.getDisplayLabel());
        firstNameAttr.setDistinguishingAttribute(false);
        firstNameAttr.setMaxNumberOfValues(1);
        firstNameAttr.setMinNumberOfValues(1);
        firstNameAttr.setNillable(true);
        firstNameAttr.setOrdered(false);
        firstNameAttr.setReferenceAttribute(ReferenceAttribute.GIVEN_NAME.getKey());
        firstNameAttr.setRequiredOnCreate(false);
        firstNameAttr.setRequiredOnUpdate(false);
        firstNameAttr.setSensitive(false);
        firstNameAttr.setUpdateable(true);
        firstNameAttr.setUnique(false);
        firstNameAttr.setCaseSensitive(false);
        // The minimum length is 0, unlike the mandatory fields, so an empty value is within the
        // declared range; the maximum is 40.
        firstNameAttr.setMinLength(0);
        firstNameAttr.setMaxLength(40);
        userAttributes.add(firstNameAttr);

        // Title maps to the TITLE reference key and allows up to 80 characters.
        StringAttribute titleAttr = new StringAttribute(ResourceFieldKey.TITLE.getLabel());
        titleAttr.setCreatable(true);
        titleAttr.setDefaultedOnCreate(false);
        titleAttr.setDerived(false);
        titleAttr.setDisplayName(ResourceFieldKey.TITLE.getDisplayLabel());
        titleAttr.setDistinguishingAttribute(false);
        titleAttr.setMaxNumberOfValues(1);
        titleAttr.setMinNumberOfValues(1);
        titleAttr.setNillable(true);
        titleAttr.setOrdered(false);
        titleAttr.setRequiredOnCreate(false);
        titleAttr.setRequiredOnUpdate(false);
        titleAttr.setReferenceAttribute(ReferenceAttribute.TITLE.getKey());
        titleAttr.setSensitive(false);
        titleAttr.setUpdateable(true);
        titleAttr.setUnique(false);
        titleAttr.setCaseSensitive(false);
        titleAttr.setMinLength(0);
        titleAttr.setMaxLength(80);
        userAttributes.add(titleAttr);

        // Phone maps to WORK_PHONE and, like the other optional fields, is nillable and not
        // required on create.
        StringAttribute PhoneAttr = new StringAttribute(ResourceFieldKey.PHONE.getLabel());
        PhoneAttr.setCreatable(true);
        PhoneAttr.setDefaultedOnCreate(false);
        PhoneAttr.setDerived(false);
        PhoneAttr.setDisplayName(ResourceFieldKey.PHONE.getDisplayLabel());
        PhoneAttr.setDistinguishingAttribute(false);
        PhoneAttr.setMaxNumberOfValues(1);
        PhoneAttr.setMinNumberOfValues(1);
        PhoneAttr.setNillable(true);
        PhoneAttr.setOrdered(false);
        PhoneAttr.setRequiredOnCreate(false);
        PhoneAttr.setRequiredOnUpdate(false);
        PhoneAttr.setReferenceAttribute(ReferenceAttribute.WORK_PHONE.getKey());
        PhoneAttr.setSensitive(false);
        PhoneAttr.setUpdateable(true);
        PhoneAttr.setUnique(false);
        PhoneAttr.setCaseSensitive(false);
        // Phone keeps a minimum length of 1, whereas every other optional attribute in this
        // builder declares 0.
        PhoneAttr.setMinLength(1);
        PhoneAttr.setMaxLength(40);
        userAttributes.add(PhoneAttr);


        // Mobile phone and fax both share phone's 40-character maximum but declare a minimum
        // length of 0.
        StringAttribute mobilePhoneAttr = new StringAttribute(ResourceFieldKey.MOBILE_PHONE.getLabel());
        mobilePhoneAttr.setCreatable(true);
        mobilePhoneAttr.setDefaultedOnCreate(false);
        mobilePhoneAttr.setDerived(false);
        mobilePhoneAttr.setDisplayName(ResourceFieldKey.MOBILE_PHONE.getDisplayLabel());
        mobilePhoneAttr.setDistinguishingAttribute(false);
        mobilePhoneAttr.setMaxNumberOfValues(1);
        mobilePhoneAttr.setMinNumberOfValues(1);
        mobilePhoneAttr.setNillable(true);
        mobilePhoneAttr.setOrdered(false);
        mobilePhoneAttr.setRequiredOnCreate(false);
        mobilePhoneAttr.setRequiredOnUpdate(false);
        mobilePhoneAttr.setReferenceAttribute(ReferenceAttribute.MOBILE_PHONE.getKey());
        mobilePhoneAttr.setSensitive(false);
        mobilePhoneAttr.setUpdateable(true);
        mobilePhoneAttr.setUnique(false);
        mobilePhoneAttr.setCaseSensitive(false);
        mobilePhoneAttr.setMinLength(0);
        mobilePhoneAttr.setMaxLength(40);
        userAttributes.add(mobilePhoneAttr);

        // Fax is linked to the FAX_PHONE reference key.
        StringAttribute faxAttr = new StringAttribute(ResourceFieldKey.FAX.getLabel());
        faxAttr.setCreatable(true);
        faxAttr.setDefaultedOnCreate(false);
        faxAttr.setDerived(false);
        faxAttr.setDisplayName(ResourceFieldKey.FAX.getDisplayLabel());
        faxAttr.setDistinguishingAttribute(false);
        faxAttr.setMaxNumberOfValues(1);
        faxAttr.setMinNumberOfValues(1);
        faxAttr.setNillable(true);
        faxAttr.setOrdered(false);
        faxAttr.setRequiredOnCreate(false);
        faxAttr.setRequiredOnUpdate(false);
        faxAttr.setReferenceAttribute(ReferenceAttribute.FAX_PHONE.getKey());
        faxAttr.setSensitive(false);
        faxAttr.setUpdateable(true);
        faxAttr.setUnique(false);
        faxAttr.setCaseSensitive(false);
        faxAttr.setMinLength(0);
        faxAttr.setMaxLength(40);
        userAttributes.add(faxAttr);

        // Street maps to WORK_STREET_ADDRESS and allows up to 255 characters, the most of any
        // optional field here.
        StringAttribute streetAddressAttr = new StringAttribute(ResourceFieldKey.STREET.getLabel());
        streetAddressAttr.setCreatable(true);
        streetAddressAttr.setDefaultedOnCreate(false);
        streetAddressAttr.setDerived(false);
        streetAddressAttr.setDisplayName(ResourceFieldKey.STREET.getDisplayLabel());
        streetAddressAttr.setDistinguishingAttribute(false);
        streetAddressAttr.setMaxNumberOfValues(1);
        streetAddressAttr.setMinNumberOfValues(1);
        streetAddressAttr.setNillable(true);
        streetAddressAttr.setOrdered(false);
        streetAddressAttr.setRequiredOnCreate(false);
        streetAddressAttr.setRequiredOnUpdate(false);
        streetAddressAttr.setReferenceAttribute(ReferenceAttribute.WORK_STREET_ADDRESS.getKey());
        streetAddressAttr.setSensitive(false);
        streetAddressAttr.setUpdateable(true);
        streetAddressAttr.setUnique(false);
        streetAddressAttr.setCaseSensitive(false);
        streetAddressAttr.setMinLength(0);
        streetAddressAttr.setMaxLength(255);
        userAttributes.add(streetAddressAttr);

        // City maps to WORK_CITY with a maximum of 40 characters.
        StringAttribute cityAttr = new StringAttribute(ResourceFieldKey.CITY.getLabel());
        cityAttr.setCreatable(true);
        cityAttr.setDefaultedOnCreate(false);
        cityAttr.setDerived(false);
        cityAttr.setDisplayName(ResourceFieldKey.CITY.getDisplayLabel());
        cityAttr.setDistinguishingAttribute(false);
        cityAttr.setMaxNumberOfValues(1);
        cityAttr.setMinNumberOfValues(1);
        cityAttr.setNillable(true);
        cityAttr.setOrdered(false);
        cityAttr.setRequiredOnCreate(false);
        cityAttr.setRequiredOnUpdate(false);
        cityAttr.setReferenceAttribute(ReferenceAttribute.WORK_CITY.getKey());
        cityAttr.setSensitive(false);
        cityAttr.setUpdateable(true);
        cityAttr.setUnique(false);
        cityAttr.setCaseSensitive(false);
        cityAttr.setMinLength(0);
        cityAttr.setMaxLength(40);
        userAttributes.add(cityAttr);

        // State maps to the WORK_REGION reference key and allows up to 80 characters.
        StringAttribute stateAttr = new StringAttribute(ResourceFieldKey.STATE.getLabel());
        stateAttr.setCreatable(true);
        stateAttr.setDefaultedOnCreate(false);
        stateAttr.setDerived(false);
        stateAttr.setDisplayName(ResourceFieldKey.STATE.getDisplayLabel());
        stateAttr.setDistinguishingAttribute(false);
        stateAttr.setMaxNumberOfValues(1);
        stateAttr.setMinNumberOfValues(1);
        stateAttr.setNillable(true);
        stateAttr.setOrdered(false);
        stateAttr.setRequiredOnCreate(false);
        stateAttr.setRequiredOnUpdate(false);
        stateAttr.setReferenceAttribute(ReferenceAttribute.WORK_REGION.getKey());
        stateAttr.setSensitive(false);
        stateAttr.setUpdateable(true);
        stateAttr.setUnique(false);
        stateAttr.setCaseSensitive(false);
        stateAttr.setMinLength(0);
        stateAttr.setMaxLength(80);
        userAttributes.add(stateAttr);

        // Postal code has the smallest maximum in this builder, 20 characters, and maps to
        // WORK_POSTAL_CODE.
        StringAttribute zipAttr = new StringAttribute(ResourceFieldKey.POSTALCODE.getLabel());
        zipAttr.setCreatable(true);
        zipAttr.setDefaultedOnCreate(false);
        zipAttr.setDerived(false);
        zipAttr.setDisplayName(ResourceFieldKey.POSTALCODE.getDisplayLabel());
        zipAttr.setDistinguishingAttribute(false);
        zipAttr.setMaxNumberOfValues(1);
        zipAttr.setMinNumberOfValues(1);
        zipAttr.setNillable(true);
        zipAttr.setOrdered(false);
        zipAttr.setRequiredOnCreate(false);
        zipAttr.setRequiredOnUpdate(false);
        zipAttr.setReferenceAttribute(ReferenceAttribute.WORK_POSTAL_CODE.getKey());
        zipAttr.setSensitive(false);
        zipAttr.setUpdateable(true);
        zipAttr.setUnique(false);
        zipAttr.setCaseSensitive(false);
        zipAttr.setMinLength(0);
        zipAttr.setMaxLength(20);
        userAttributes.add(zipAttr);

        // Country is the last attribute added, mapped to WORK_COUNTRY, with up to 80 characters.
        StringAttribute countryAttr = new StringAttribute(ResourceFieldKey.COUNTRY.getLabel());
        countryAttr.setCreatable(true);
        countryAttr.setDefaultedOnCreate(false);
        countryAttr.setDerived(false);
        countryAttr.setDisplayName(ResourceFieldKey.COUNTRY.getDisplayLabel());
        countryAttr.setDistinguishingAttribute(false);
        countryAttr.setMaxNumberOfValues(1);
        countryAttr.setMinNumberOfValues(1);
        countryAttr.setNillable(true);
        countryAttr.setOrdered(false);
        countryAttr.setRequiredOnCreate(false);
        countryAttr.setRequiredOnUpdate(false);
        countryAttr.setReferenceAttribute(ReferenceAttribute.WORK_COUNTRY.getKey());
        countryAttr.setSensitive(false);
        countryAttr.setUpdateable(true);
        countryAttr.setUnique(false);
        countryAttr.setCaseSensitive(false);
        countryAttr.setMinLength(0);
        countryAttr.setMaxLength(80);
        userAttributes.add(countryAttr);
        // Returns the collection holding all thirteen attributes; nothing is added to it after
        // this point.
        return userAttributes;
    }
}
