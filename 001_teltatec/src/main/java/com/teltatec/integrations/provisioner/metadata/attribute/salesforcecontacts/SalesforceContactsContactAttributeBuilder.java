/*
 * Produces the Attributes for a contact record: thirteen string fields, each named by a
 * ResourceFieldKey label and display label, most tied to a directory ReferenceAttribute key, and
 * each bounded in length. All thirteen are creatable and updateable, and none is derived, ordered,
 * sensitive or unique or required on update. Email and last name are the only fields required on
 * create. The attributes are added in a fixed order, email first and mailing country last.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforcecontacts;

import com.teltatec.integrations.provisioner.salesforcecontacts.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce_contacts.metadata.Attributes;
import com.teltatec.io.cpl.salesforce_contacts.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.salesforce_contacts.metadata.StringAttribute;

/**
 * Declares the contact schema as single-valued string attributes, in the same way as
 * SalesforceContactsLeadAttributeBuilder does for leads. Every call builds new objects.
 */
public class SalesforceContactsContactAttributeBuilder implements AttributeBuilder {
    /**
     * No state is kept between calls, so repeated calls yield separate schemas with the same
     * settings, and a caller may change one result without affecting later ones.
     */
    @Override
    public Attributes build() {
        // One collection gathers all thirteen attributes and is the only thing that leaves the
        // method; the local StringAttribute variables do not.
        Attributes userAttributes = new Attributes();

        // Email is the only distinguishing attribute and the only case-sensitive one, as for leads.
        // The connector looks contacts up by it, so it is required on create and cannot be nil.
        StringAttribute userNameAttr = new StringAttribute(ResourceFieldKey.EMAIL.getLabel());
        userNameAttr.setCreatable(true);
        userNameAttr.setDefaultedOnCreate(false);
        userNameAttr.setDerived(false);
        userNameAttr.setDisplayName(ResourceFieldKey.EMAIL.getDisplayLabel());
        userNameAttr.setDistinguishingAttribute(true);
        // Minimum and maximum number of values are both 1, which makes the attribute
        // single-valued; the same pair is set on all thirteen.
        userNameAttr.setMaxNumberOfValues(1);
        userNameAttr.setMinNumberOfValues(1);
        userNameAttr.setNillable(false);
        userNameAttr.setOrdered(false);
        // Maps the field to the directory's work email reference attribute.
        userNameAttr.setReferenceAttribute(ReferenceAttribute.WORK_EMAIL.getKey());
        // Required on create but not on update, so an update request that omits the email still
        // fits this schema.
        userNameAttr.setRequiredOnCreate(true);
        userNameAttr.setRequiredOnUpdate(false);
        userNameAttr.setSensitive(false);
        userNameAttr.setUpdateable(true);
        userNameAttr.setUnique(false);
        userNameAttr.setCaseSensitive(true);
        userNameAttr.setMinLength(1);
        // An empty address is below the 1 to 128 character bounds, and a 129-character address is
        // above them.
        userNameAttr.setMaxLength(128);
        userAttributes.add(userNameAttr);

        // Salesforce requires a last name on every contact.
        StringAttribute lastNameAttr = new StringAttribute(ResourceFieldKey.LAST_NAME.getLabel());
        lastNameAttr.setCreatable(true);
        lastNameAttr.setDefaultedOnCreate(false);
        lastNameAttr.setDerived(false);
        lastNameAttr.setDisplayName(ResourceFieldKey.LAST_NAME.getDisplayLabel());
        // Not distinguishing: only email identifies a contact, and since last name is also not
        // unique, two contacts may share one.
        lastNameAttr.setDistinguishingAttribute(false);
        lastNameAttr.setMaxNumberOfValues(1);
        lastNameAttr.setMinNumberOfValues(1);
        // Last name, like email, can be neither null nor empty, because it is not nillable and its
        // minimum length below is 1.
        lastNameAttr.setNillable(false);
        lastNameAttr.setOrdered(false);
        // Maps to the directory's family name, the counterpart of the given name used by first
        // name below.
        lastNameAttr.setReferenceAttribute(ReferenceAttribute.FAMILY_NAME.getKey());
        lastNameAttr.setRequiredOnCreate(true);
        lastNameAttr.setRequiredOnUpdate(false);
        lastNameAttr.setSensitive(false);
        lastNameAttr.setUpdateable(true);
        lastNameAttr.setUnique(false);
        // Case-insensitive, as are all the attributes after it; only email compares
        // case-sensitively.
        lastNameAttr.setCaseSensitive(false);
        lastNameAttr.setMinLength(1);
        // Holds 1 to 80 characters, so an 81-character last name is out of bounds.
        lastNameAttr.setMaxLength(80);
        userAttributes.add(lastNameAttr);

        // From first name onward, every attribute is nillable and optional on both create and
        // update.
        StringAttribute firstNameAttr = new StringAttribute(ResourceFieldKey.FIRST_NAME.getLabel());
        // First name sets the template for the fields after it; from one to the next only the key,
        // the reference attribute and the length bounds change.
        firstNameAttr.setCreatable(true);
        firstNameAttr.setDefaultedOnCreate(false);
        firstNameAttr.setDerived(false);
        firstNameAttr.setDisplayName(ResourceFieldKey.FIRST_NAME.getDisplayLabel());
        firstNameAttr.setDistinguishingAttribute(false);
        firstNameAttr.setMaxNumberOfValues(1);
        firstNameAttr.setMinNumberOfValues(1);
        firstNameAttr.setNillable(true);
        firstNameAttr.setOrdered(false);
        // Maps to the directory's given name.
        firstNameAttr.setReferenceAttribute(ReferenceAttribute.GIVEN_NAME.getKey());
        firstNameAttr.setRequiredOnCreate(false);
        firstNameAttr.setRequiredOnUpdate(false);
        firstNameAttr.setSensitive(false);
        firstNameAttr.setUpdateable(true);
        firstNameAttr.setUnique(false);
        firstNameAttr.setCaseSensitive(false);
        // A minimum length of 0 accepts an empty string, so a first name may be blank as well as
        // null.
        firstNameAttr.setMinLength(0);
        firstNameAttr.setMaxLength(40);
        userAttributes.add(firstNameAttr);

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
        titleAttr.setReferenceAttribute(ReferenceAttribute.TITLE.getKey());
        titleAttr.setRequiredOnCreate(false);
        titleAttr.setRequiredOnUpdate(false);
        titleAttr.setSensitive(false);
        titleAttr.setUpdateable(true);
        titleAttr.setUnique(false);
        titleAttr.setCaseSensitive(false);
        titleAttr.setMinLength(0);
        // Title allows up to 80 characters, the same as last name, mailing state and mailing
        // country.
        titleAttr.setMaxLength(80);
        userAttributes.add(titleAttr);

        StringAttribute phoneAttr = new StringAttribute(ResourceFieldKey.PHONE.getLabel());
        phoneAttr.setCreatable(true);
        phoneAttr.setDefaultedOnCreate(false);
        phoneAttr.setDerived(false);
        phoneAttr.setDisplayName(ResourceFieldKey.PHONE.getDisplayLabel());
        phoneAttr.setDistinguishingAttribute(false);
        phoneAttr.setMaxNumberOfValues(1);
        phoneAttr.setMinNumberOfValues(1);
        phoneAttr.setNillable(true);
        phoneAttr.setOrdered(false);
        // The main phone maps to the directory's work phone; mobile and fax below map to mobile
        // phone and fax phone.
        phoneAttr.setReferenceAttribute(ReferenceAttribute.WORK_PHONE.getKey());
        phoneAttr.setRequiredOnCreate(false);
        phoneAttr.setRequiredOnUpdate(false);
        phoneAttr.setSensitive(false);
        phoneAttr.setUpdateable(true);
        phoneAttr.setUnique(false);
        phoneAttr.setCaseSensitive(false);
        // Phone is the only optional field with a minimum length of 1: a null phone is allowed
        // because it is nillable, but an empty string falls below the bound.
        phoneAttr.setMinLength(1);
        phoneAttr.setMaxLength(40);
        userAttributes.add(phoneAttr);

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
        mobilePhoneAttr.setReferenceAttribute(ReferenceAttribute.MOBILE_PHONE.getKey());
        mobilePhoneAttr.setRequiredOnCreate(false);
        mobilePhoneAttr.setRequiredOnUpdate(false);
        mobilePhoneAttr.setSensitive(false);
        mobilePhoneAttr.setUpdateable(true);
        mobilePhoneAttr.setUnique(false);
        mobilePhoneAttr.setCaseSensitive(false);
        mobilePhoneAttr.setMinLength(0);
        // Mobile and fax allow empty strings and up to 40 characters, the same ceiling as phone,
        // first name and mailing city.
        mobilePhoneAttr.setMaxLength(40);
        userAttributes.add(mobilePhoneAttr);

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
        faxAttr.setReferenceAttribute(ReferenceAttribute.FAX_PHONE.getKey());
        faxAttr.setRequiredOnCreate(false);
        faxAttr.setRequiredOnUpdate(false);
        faxAttr.setSensitive(false);
        faxAttr.setUpdateable(true);
        faxAttr.setUnique(false);
        faxAttr.setCaseSensitive(false);
        faxAttr.setMinLength(0);
        faxAttr.setMaxLength(40);
        userAttributes.add(faxAttr);

        // The id of the contact's Account. Its picklist ("Id|Name") is filled from the accounts
        // query, so it maps to no directory attribute.
        StringAttribute accountIdAttr = new StringAttribute(ResourceFieldKey.ACCOUNT_ID.getLabel());
        // Creatable and updateable, so the account id can be set on create and changed by an
        // update.
        accountIdAttr.setCreatable(true);
        accountIdAttr.setDefaultedOnCreate(false);
        accountIdAttr.setDerived(false);
        accountIdAttr.setDisplayName(ResourceFieldKey.ACCOUNT_ID.getDisplayLabel());
        accountIdAttr.setDistinguishingAttribute(false);
        accountIdAttr.setMaxNumberOfValues(1);
        accountIdAttr.setMinNumberOfValues(1);
        // Nillable with a minimum length of 0, so a contact may have no account at all.
        accountIdAttr.setNillable(true);
        accountIdAttr.setOrdered(false);
        // setReferenceAttribute is the one setter not called for this attribute; every other
        // attribute in this builder calls it.
        accountIdAttr.setRequiredOnCreate(false);
        accountIdAttr.setRequiredOnUpdate(false);
        accountIdAttr.setSensitive(false);
        accountIdAttr.setUpdateable(true);
        accountIdAttr.setUnique(false);
        accountIdAttr.setCaseSensitive(false);
        accountIdAttr.setMinLength(0);
        // Eighteen characters fits a full-length Salesforce record id, and a 15-character id also
        // falls within the 0 to 18 bounds.
        accountIdAttr.setMaxLength(18);
        userAttributes.add(accountIdAttr);

        StringAttribute mailingStreetAttr = new StringAttribute(ResourceFieldKey.MAILING_STREET.getLabel());
        mailingStreetAttr.setCreatable(true);
        mailingStreetAttr.setDefaultedOnCreate(false);
        mailingStreetAttr.setDerived(false);
        mailingStreetAttr.setDisplayName(ResourceFieldKey.MAILING_STREET.getDisplayLabel());
        mailingStreetAttr.setDistinguishingAttribute(false);
        mailingStreetAttr.setMaxNumberOfValues(1);
        mailingStreetAttr.setMinNumberOfValues(1);
        mailingStreetAttr.setNillable(true);
        mailingStreetAttr.setOrdered(false);
        // The five mailing fields map to the directory's work address parts: street, city, region,
        // postal code and country.
        mailingStreetAttr.setReferenceAttribute(ReferenceAttribute.WORK_STREET_ADDRESS.getKey());
        mailingStreetAttr.setRequiredOnCreate(false);
        mailingStreetAttr.setRequiredOnUpdate(false);
        mailingStreetAttr.setSensitive(false);
        mailingStreetAttr.setUpdateable(true);
        mailingStreetAttr.setUnique(false);
        mailingStreetAttr.setCaseSensitive(false);
        mailingStreetAttr.setMinLength(0);
        // Street allows 255 characters, the largest bound in this schema.
        mailingStreetAttr.setMaxLength(255);
        userAttributes.add(mailingStreetAttr);

        StringAttribute mailingCityAttr = new StringAttribute(ResourceFieldKey.MAILING_CITY.getLabel());
        mailingCityAttr.setCreatable(true);
        mailingCityAttr.setDefaultedOnCreate(false);
        mailingCityAttr.setDerived(false);
        mailingCityAttr.setDisplayName(ResourceFieldKey.MAILING_CITY.getDisplayLabel());
        mailingCityAttr.setDistinguishingAttribute(false);
        mailingCityAttr.setMaxNumberOfValues(1);
        mailingCityAttr.setMinNumberOfValues(1);
        mailingCityAttr.setNillable(true);
        mailingCityAttr.setOrdered(false);
        mailingCityAttr.setReferenceAttribute(ReferenceAttribute.WORK_CITY.getKey());
        mailingCityAttr.setRequiredOnCreate(false);
        mailingCityAttr.setRequiredOnUpdate(false);
        mailingCityAttr.setSensitive(false);
        mailingCityAttr.setUpdateable(true);
        mailingCityAttr.setUnique(false);
        mailingCityAttr.setCaseSensitive(false);
        mailingCityAttr.setMinLength(0);
        // City is capped at 40 characters, while state and country allow 80.
        mailingCityAttr.setMaxLength(40);
        userAttributes.add(mailingCityAttr);

        StringAttribute mailingStateAttr = new StringAttribute(ResourceFieldKey.MAILING_STATE.getLabel());
        mailingStateAttr.setCreatable(true);
        mailingStateAttr.setDefaultedOnCreate(false);
        mailingStateAttr.setDerived(false);
        mailingStateAttr.setDisplayName(ResourceFieldKey.MAILING_STATE.getDisplayLabel());
        mailingStateAttr.setDistinguishingAttribute(false);
        mailingStateAttr.setMaxNumberOfValues(1);
        mailingStateAttr.setMinNumberOfValues(1);
        mailingStateAttr.setNillable(true);
        mailingStateAttr.setOrdered(false);
        mailingStateAttr.setReferenceAttribute(ReferenceAttribute.WORK_REGION.getKey());
        mailingStateAttr.setRequiredOnCreate(false);
        mailingStateAttr.setRequiredOnUpdate(false);
        mailingStateAttr.setSensitive(false);
        mailingStateAttr.setUpdateable(true);
        mailingStateAttr.setUnique(false);
        mailingStateAttr.setCaseSensitive(false);
        mailingStateAttr.setMinLength(0);
        // State and country share the 80-character ceiling, so a two-letter code and a full name
        // both fit.
        mailingStateAttr.setMaxLength(80);
        userAttributes.add(mailingStateAttr);

        StringAttribute mailingPostalCodeAttr = new StringAttribute(ResourceFieldKey.MAILING_POSTAL_CODE.getLabel());
        mailingPostalCodeAttr.setCreatable(true);
        mailingPostalCodeAttr.setDefaultedOnCreate(false);
        mailingPostalCodeAttr.setDerived(false);
        mailingPostalCodeAttr.setDisplayName(ResourceFieldKey.MAILING_POSTAL_CODE.getDisplayLabel());
        mailingPostalCodeAttr.setDistinguishingAttribute(false);
        mailingPostalCodeAttr.setMaxNumberOfValues(1);
        mailingPostalCodeAttr.setMinNumberOfValues(1);
        mailingPostalCodeAttr.setNillable(true);
        mailingPostalCodeAttr.setOrdered(false);
        mailingPostalCodeAttr.setReferenceAttribute(ReferenceAttribute.WORK_POSTAL_CODE.getKey());
        mailingPostalCodeAttr.setRequiredOnCreate(false);
        mailingPostalCodeAttr.setRequiredOnUpdate(false);
        mailingPostalCodeAttr.setSensitive(false);
        mailingPostalCodeAttr.setUpdateable(true);
        mailingPostalCodeAttr.setUnique(false);
        mailingPostalCodeAttr.setCaseSensitive(false);
        mailingPostalCodeAttr.setMinLength(0);
        // Postal code is capped at 20 characters, the tightest bound after the 18 of the account
        // id.
        mailingPostalCodeAttr.setMaxLength(20);
        userAttributes.add(mailingPostalCodeAttr);

        StringAttribute mailingCountryAttr = new StringAttribute(ResourceFieldKey.MAILING_COUNTRY.getLabel());
        mailingCountryAttr.setCreatable(true);
        mailingCountryAttr.setDefaultedOnCreate(false);
        mailingCountryAttr.setDerived(false);
        mailingCountryAttr.setDisplayName(ResourceFieldKey.MAILING_COUNTRY.getDisplayLabel());
        mailingCountryAttr.setDistinguishingAttribute(false);
        mailingCountryAttr.setMaxNumberOfValues(1);
        mailingCountryAttr.setMinNumberOfValues(1);
        mailingCountryAttr.setNillable(true);
        mailingCountryAttr.setOrdered(false);
        mailingCountryAttr.setReferenceAttribute(ReferenceAttribute.WORK_COUNTRY.getKey());
        mailingCountryAttr.setRequiredOnCreate(false);
        mailingCountryAttr.setRequiredOnUpdate(false);
        mailingCountryAttr.setSensitive(false);
        mailingCountryAttr.setUpdateable(true);
        mailingCountryAttr.setUnique(false);
        mailingCountryAttr.setCaseSensitive(false);
        mailingCountryAttr.setMinLength(0);
        mailingCountryAttr.setMaxLength(80);
        // Mailing country is added last, so a field appended after it ends up last in the returned
        // collection.
        userAttributes.add(mailingCountryAttr);
        // Returns the freshly filled collection; the builder keeps no reference to it.
        return userAttributes;
    }
}
