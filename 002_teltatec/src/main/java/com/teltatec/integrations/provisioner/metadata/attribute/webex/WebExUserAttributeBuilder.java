/*
 * Builds the WebEx user schema as a fresh Attributes collection: build() creates one
 * StringAttribute per user field, names it with a ResourceFieldKey label and display label, maps
 * most of them to a ReferenceAttribute key, sets the flags for cardinality, nullability,
 * create/update rules and length, and adds it to the collection. The class keeps no state, so each
 * call returns new, independent descriptors. The attributes are added in the order written, with
 * the identifying ID and its replacement first and the multi-valued meeting type last. No call
 * order or setup is needed before build().
 */
package com.teltatec.integrations.provisioner.metadata.attribute.webex;

import com.teltatec.integrations.provisioner.webex.ResourceFieldKey;
import com.teltatec.io.cpl.webex.metadata.Attributes;
import com.teltatec.io.cpl.webex.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.webex.metadata.StringAttribute;

/**
 * Has no fields or constructor logic, so any instance gives the same schema and one instance can
 * be reused across calls.
 */
public class WebExUserAttributeBuilder implements AttributeBuilder {
	
	/*
    * Create the schema attributes based on the WebEx Meeting WebAPI.
    */
	@Override
	public Attributes build() {

		// A new collection is made on every call, so a caller that changes the returned attributes
		// does not affect later builds.
		Attributes userAttributes = new Attributes();
		
		// Required for provisioning
		StringAttribute uniqueId = new StringAttribute(ResourceFieldKey.WEBEX_ID.getLabel());
		// The ID is the only attribute required on both create and update, and it has exactly one
		// value (min and max values both 1). With distinguishing and unique set, every request
		// must name the user by one non-null value of 1 to 64 characters. Case sensitivity is on,
		// so "Abc" and "abc" count as different IDs.
		uniqueId.setCreatable(true);
		uniqueId.setDefaultedOnCreate(false);
		uniqueId.setDerived(false);
		uniqueId.setDisplayName(ResourceFieldKey.WEBEX_ID.getDisplayLabel());
		uniqueId.setDistinguishingAttribute(true);
		uniqueId.setMaxNumberOfValues(1);
		uniqueId.setMinNumberOfValues(1);
		uniqueId.setNillable(false);
		uniqueId.setOrdered(false);
		uniqueId.setReferenceAttribute(ReferenceAttribute.USERNAME.getKey());
		uniqueId.setRequiredOnCreate(true);
		uniqueId.setRequiredOnUpdate(true);
		uniqueId.setSensitive(false);
		uniqueId.setUpdateable(true);
		uniqueId.setUnique(true);
		uniqueId.setCaseSensitive(true);
		uniqueId.setMinLength(1);
		uniqueId.setMaxLength(64);
		userAttributes.add(uniqueId);
		
		// Used to change the unique ID in WebEx.
		StringAttribute newUniqueId = new StringAttribute(ResourceFieldKey.NEW_WEBEX_ID.getLabel());
		// Not creatable and with a minimum of 0 values, the replacement ID can only appear on an
		// update, and only when it is given. It points at the same USERNAME reference key as the
		// ID above, so two attributes map to one reference. Its uniqueness, case sensitivity and 1
		// to 64 length bounds copy the ID, so any value accepted here would also be a valid ID.
		newUniqueId.setCreatable(false);
		newUniqueId.setDefaultedOnCreate(false);
		newUniqueId.setDerived(false);
		newUniqueId.setDisplayName(ResourceFieldKey.NEW_WEBEX_ID.getDisplayLabel());
		newUniqueId.setDistinguishingAttribute(false);
		newUniqueId.setMaxNumberOfValues(1);
		newUniqueId.setMinNumberOfValues(0);
		newUniqueId.setNillable(false);
		newUniqueId.setOrdered(false);
		newUniqueId.setReferenceAttribute(ReferenceAttribute.USERNAME.getKey());
		newUniqueId.setRequiredOnCreate(false);
		newUniqueId.setRequiredOnUpdate(false);
		newUniqueId.setSensitive(false);
		newUniqueId.setUpdateable(true);
		newUniqueId.setUnique(true);
		newUniqueId.setCaseSensitive(true);
		newUniqueId.setMinLength(1);
		newUniqueId.setMaxLength(64);
		userAttributes.add(newUniqueId);
		
		// Required on create but not on update. An update may leave the first name out, but a
		// create must supply one non-null value of 1 to 64 characters.
		StringAttribute firstName = new StringAttribute(ResourceFieldKey.FIRST_NAME.getLabel());
		firstName.setCreatable(true);
		firstName.setDefaultedOnCreate(false);
		firstName.setDerived(false);
		firstName.setDisplayName(ResourceFieldKey.FIRST_NAME.getDisplayLabel());
		firstName.setDistinguishingAttribute(false);
		firstName.setMaxNumberOfValues(1);
		firstName.setMinNumberOfValues(1);
		firstName.setNillable(false);
		firstName.setOrdered(false);
		firstName.setReferenceAttribute(ReferenceAttribute.GIVEN_NAME.getKey());
		firstName.setRequiredOnCreate(true);
		firstName.setRequiredOnUpdate(false);
		firstName.setSensitive(false);
		firstName.setUpdateable(true);
		firstName.setUnique(false);
		firstName.setCaseSensitive(false);
		firstName.setMinLength(1);
		firstName.setMaxLength(64);
		userAttributes.add(firstName);
		
		// Its cardinality and length rules are the same as the first name, but the sensitive flag
		// is set, as it is for the password and for no other name field.
		StringAttribute lastName = new StringAttribute(ResourceFieldKey.LAST_NAME.getLabel());
		lastName.setCreatable(true);
		lastName.setDefaultedOnCreate(false);
		lastName.setDerived(false);
		lastName.setDisplayName(ResourceFieldKey.LAST_NAME.getDisplayLabel());
		lastName.setDistinguishingAttribute(false);
		lastName.setMaxNumberOfValues(1);
		lastName.setMinNumberOfValues(1);
		lastName.setNillable(false);
		lastName.setOrdered(false);
		lastName.setReferenceAttribute(ReferenceAttribute.FAMILY_NAME.getKey());
		lastName.setRequiredOnCreate(true);
		lastName.setRequiredOnUpdate(false);
		lastName.setSensitive(true);
		lastName.setUpdateable(true);
		lastName.setUnique(false);
		lastName.setCaseSensitive(false);
		lastName.setMinLength(1);
		lastName.setMaxLength(64);
		userAttributes.add(lastName);
		
		// Title sets the pattern used by most of the optional fields that follow: defaulted on
		// create, nillable, zero or one value, and a minimum length of 0. An empty string or a
		// missing value is therefore within its bounds, and its maximum is 128 characters.
		StringAttribute title = new StringAttribute(ResourceFieldKey.TITLE.getLabel());
		title.setCreatable(true);
		title.setDefaultedOnCreate(true);
		title.setDerived(false);
		title.setDisplayName(ResourceFieldKey.TITLE.getDisplayLabel());
		title.setDistinguishingAttribute(false);
		title.setMaxNumberOfValues(1);
		title.setMinNumberOfValues(0);
		title.setNillable(true);
		title.setOrdered(false);
		title.setReferenceAttribute(ReferenceAttribute.TITLE.getKey());
		title.setRequiredOnCreate(false);
		title.setRequiredOnUpdate(false);
		title.setSensitive(false);
		title.setUpdateable(true);
		title.setUnique(false);
		title.setCaseSensitive(false);
		title.setMinLength(0);
		title.setMaxLength(128);
		userAttributes.add(title);
		
		// The first address line maps to the work street address reference and allows up to 128
		// characters, the same limit as title and company.
		StringAttribute address1 = new StringAttribute(ResourceFieldKey.ADDRESS_1.getLabel());
		address1.setCreatable(true);
		address1.setDefaultedOnCreate(true);
		address1.setDerived(false);
		address1.setDisplayName(ResourceFieldKey.ADDRESS_1.getDisplayLabel());
		address1.setDistinguishingAttribute(false);
		address1.setMaxNumberOfValues(1);
		address1.setMinNumberOfValues(0);
		address1.setNillable(true);
		address1.setOrdered(false);
		address1.setReferenceAttribute(ReferenceAttribute.WORK_STREET_ADDRESS.getKey());
		address1.setRequiredOnCreate(false);
		address1.setRequiredOnUpdate(false);
		address1.setSensitive(false);
		address1.setUpdateable(true);
		address1.setUnique(false);
		address1.setCaseSensitive(false);
		address1.setMinLength(0);
		address1.setMaxLength(128);
		userAttributes.add(address1);
		
		// Apart from having no reference mapping, its flags and its 0 to 128 length match the
		// first address line.
		StringAttribute address2 = new StringAttribute(ResourceFieldKey.ADDRESS_2.getLabel());
		address2.setCreatable(true);
		address2.setDefaultedOnCreate(true);
		address2.setDerived(false);
		address2.setDisplayName(ResourceFieldKey.ADDRESS_2.getDisplayLabel());
		address2.setDistinguishingAttribute(false);
		address2.setMaxNumberOfValues(1);
		address2.setMinNumberOfValues(0);
		address2.setNillable(true);
		address2.setOrdered(false);
		// Is not mapping to an USF here
		address2.setRequiredOnCreate(false);
		address2.setRequiredOnUpdate(false);
		address2.setSensitive(false);
		address2.setUpdateable(true);
		address2.setUnique(false);
		address2.setCaseSensitive(false);
		address2.setMinLength(0);
		address2.setMaxLength(128);
		userAttributes.add(address2);
		
		// The city maps to the work city reference and allows up to 64 characters.
		StringAttribute city = new StringAttribute(ResourceFieldKey.CITY.getLabel());
		city.setCreatable(true);
		city.setDefaultedOnCreate(true);
		city.setDerived(false);
		city.setDisplayName(ResourceFieldKey.CITY.getDisplayLabel());
		city.setDistinguishingAttribute(false);
		city.setMaxNumberOfValues(1);
		city.setMinNumberOfValues(0);
		city.setNillable(true);
		city.setOrdered(false);
		city.setReferenceAttribute(ReferenceAttribute.WORK_CITY.getKey());
		city.setRequiredOnCreate(false);
		city.setRequiredOnUpdate(false);
		city.setSensitive(false);
		city.setUpdateable(true);
		city.setUnique(false);
		city.setCaseSensitive(false);
		city.setMinLength(0);
		city.setMaxLength(64);
		userAttributes.add(city);
		
		// The state maps to the work region reference and has a tighter 32-character limit than
		// the other address parts.
		StringAttribute state = new StringAttribute(ResourceFieldKey.STATE.getLabel());
		state.setCreatable(true);
		state.setDefaultedOnCreate(true);
		state.setDerived(false);
		state.setDisplayName(ResourceFieldKey.STATE.getDisplayLabel());
		state.setDistinguishingAttribute(false);
		state.setMaxNumberOfValues(1);
		state.setMinNumberOfValues(0);
		state.setNillable(true);
		state.setOrdered(false);
		state.setReferenceAttribute(ReferenceAttribute.WORK_REGION.getKey());
		state.setRequiredOnCreate(false);
		state.setRequiredOnUpdate(false);
		state.setSensitive(false);
		state.setUpdateable(true);
		state.setUnique(false);
		state.setCaseSensitive(false);
		state.setMinLength(0);
		state.setMaxLength(32);
		userAttributes.add(state);
		
		// The postal code has the smallest limit of the optional text fields, 16 characters. A
		// 17-character value falls outside the declared length.
		StringAttribute zipCode = new StringAttribute(ResourceFieldKey.ZIP_CODE.getLabel());
		zipCode.setCreatable(true);
		zipCode.setDefaultedOnCreate(true);
		zipCode.setDerived(false);
		zipCode.setDisplayName(ResourceFieldKey.ZIP_CODE.getDisplayLabel());
		zipCode.setDistinguishingAttribute(false);
		zipCode.setMaxNumberOfValues(1);
		zipCode.setMinNumberOfValues(0);
		zipCode.setNillable(true);
		zipCode.setOrdered(false);
		zipCode.setReferenceAttribute(ReferenceAttribute.WORK_POSTAL_CODE.getKey());
		zipCode.setRequiredOnCreate(false);
		zipCode.setRequiredOnUpdate(false);
		zipCode.setSensitive(false);
		zipCode.setUpdateable(true);
		zipCode.setUnique(false);
		zipCode.setCaseSensitive(false);
		zipCode.setMinLength(0);
		zipCode.setMaxLength(16);
		userAttributes.add(zipCode);
		
		// The country maps to the work country reference, with the same 0 to 64 range as city.
		StringAttribute country = new StringAttribute(ResourceFieldKey.COUNTRY.getLabel());
		country.setCreatable(true);
		country.setDefaultedOnCreate(true);
		country.setDerived(false);
		country.setDisplayName(ResourceFieldKey.COUNTRY.getDisplayLabel());
		country.setDistinguishingAttribute(false);
		country.setMaxNumberOfValues(1);
		country.setMinNumberOfValues(0);
		country.setNillable(true);
		country.setOrdered(false);
		country.setReferenceAttribute(ReferenceAttribute.WORK_COUNTRY.getKey());
		country.setRequiredOnCreate(false);
		country.setRequiredOnUpdate(false);
		country.setSensitive(false);
		country.setUpdateable(true);
		country.setUnique(false);
		country.setCaseSensitive(false);
		country.setMinLength(0);
		country.setMaxLength(64);
		userAttributes.add(country);
		
		// The four phone-style fields (phone, mobile, fax, pager) differ only in their labels and
		// reference keys. Each is optional, nillable, defaulted on create and limited to 64
		// characters.
		StringAttribute phone = new StringAttribute(ResourceFieldKey.PHONE.getLabel());
		phone.setCreatable(true);
		phone.setDefaultedOnCreate(true);
		phone.setDerived(false);
		phone.setDisplayName(ResourceFieldKey.PHONE.getDisplayLabel());
		phone.setDistinguishingAttribute(false);
		phone.setMaxNumberOfValues(1);
		phone.setMinNumberOfValues(0);
		phone.setNillable(true);
		phone.setOrdered(false);
		phone.setReferenceAttribute(ReferenceAttribute.WORK_PHONE.getKey());
		phone.setRequiredOnCreate(false);
		phone.setRequiredOnUpdate(false);
		phone.setSensitive(false);
		phone.setUpdateable(true);
		phone.setUnique(false);
		phone.setCaseSensitive(false);
		phone.setMinLength(0);
		phone.setMaxLength(64);
		userAttributes.add(phone);
		
		// The mobile number maps to the mobile phone reference.
		StringAttribute mobilePhone = new StringAttribute(ResourceFieldKey.MOBILE_PHONE.getLabel());
		mobilePhone.setCreatable(true);
		mobilePhone.setDefaultedOnCreate(true);
		mobilePhone.setDerived(false);
		mobilePhone.setDisplayName(ResourceFieldKey.MOBILE_PHONE.getDisplayLabel());
		mobilePhone.setDistinguishingAttribute(false);
		mobilePhone.setMaxNumberOfValues(1);
		mobilePhone.setMinNumberOfValues(0);
		mobilePhone.setNillable(true);
		mobilePhone.setOrdered(false);
		mobilePhone.setReferenceAttribute(ReferenceAttribute.MOBILE_PHONE.getKey());
		mobilePhone.setRequiredOnCreate(false);
		mobilePhone.setRequiredOnUpdate(false);
		mobilePhone.setSensitive(false);
		mobilePhone.setUpdateable(true);
		mobilePhone.setUnique(false);
		mobilePhone.setCaseSensitive(false);
		mobilePhone.setMinLength(0);
		mobilePhone.setMaxLength(64);
		userAttributes.add(mobilePhone);
		
		// The fax number maps to the fax phone reference.
		StringAttribute fax = new StringAttribute(ResourceFieldKey.FAX.getLabel());
		fax.setCreatable(true);
		fax.setDefaultedOnCreate(true);
		fax.setDerived(false);
		fax.setDisplayName(ResourceFieldKey.FAX.getDisplayLabel());
		fax.setDistinguishingAttribute(false);
		fax.setMaxNumberOfValues(1);
		fax.setMinNumberOfValues(0);
		fax.setNillable(true);
		fax.setOrdered(false);
		fax.setReferenceAttribute(ReferenceAttribute.FAX_PHONE.getKey());
		fax.setRequiredOnCreate(false);
		fax.setRequiredOnUpdate(false);
		fax.setSensitive(false);
		fax.setUpdateable(true);
		fax.setUnique(false);
		fax.setCaseSensitive(false);
		fax.setMinLength(0);
		fax.setMaxLength(64);
		userAttributes.add(fax);
		
		// The pager number maps to the pager phone reference.
		StringAttribute pager = new StringAttribute(ResourceFieldKey.PAGER.getLabel());
		pager.setCreatable(true);
		pager.setDefaultedOnCreate(true);
		pager.setDerived(false);
		pager.setDisplayName(ResourceFieldKey.PAGER.getDisplayLabel());
		pager.setDistinguishingAttribute(false);
		pager.setMaxNumberOfValues(1);
		pager.setMinNumberOfValues(0);
		pager.setNillable(true);
		pager.setOrdered(false);
		pager.setReferenceAttribute(ReferenceAttribute.PAGER_PHONE.getKey());
		pager.setRequiredOnCreate(false);
		pager.setRequiredOnUpdate(false);
		pager.setSensitive(false);
		pager.setUpdateable(true);
		pager.setUnique(false);
		pager.setCaseSensitive(false);
		pager.setMinLength(0);
		pager.setMaxLength(64);
		userAttributes.add(pager);
		
		// Email is the second distinguishing attribute besides the ID. It is unique and must have
		// exactly one non-null value of 1 to 64 characters on create, but it is optional on
		// update. Unlike the ID, its case-sensitive flag is off.
		StringAttribute email = new StringAttribute(ResourceFieldKey.EMAIL.getLabel());
		email.setCreatable(true);
		email.setDefaultedOnCreate(false);
		email.setDerived(false);
		email.setDisplayName(ResourceFieldKey.EMAIL.getDisplayLabel());
		email.setDistinguishingAttribute(true);
		email.setMaxNumberOfValues(1);
		email.setMinNumberOfValues(1);
		email.setNillable(false);
		email.setOrdered(false);
		email.setReferenceAttribute(ReferenceAttribute.WORK_EMAIL.getKey());
		email.setRequiredOnCreate(true);
		email.setRequiredOnUpdate(false);
		email.setSensitive(false);
		email.setUpdateable(true);
		email.setUnique(true);
		email.setCaseSensitive(false);
		email.setMinLength(1);
		email.setMaxLength(64);
		userAttributes.add(email);

		
		// The password is required on create with one non-null value, and it is not defaulted, so
		// a create without it does not meet the schema. It is marked sensitive and case-sensitive,
		// and its length is 1 to 60 characters, a lower maximum than the 64 used for the ID and
		// email.
		StringAttribute password = new StringAttribute(ResourceFieldKey.PASSWORD.getLabel());
		password.setCreatable(true);
		password.setDefaultedOnCreate(false);
		password.setDerived(false);
		password.setDisplayName(ResourceFieldKey.PASSWORD.getDisplayLabel());
		password.setDistinguishingAttribute(false);
		password.setMaxNumberOfValues(1);
		password.setMinNumberOfValues(1);
		password.setNillable(false);
		password.setOrdered(false);
		password.setReferenceAttribute(ReferenceAttribute.PASSWORD.getKey());
		password.setRequiredOnCreate(true);
		password.setRequiredOnUpdate(false);
		password.setSensitive(true);
		password.setUpdateable(true);
		password.setUnique(false);
		password.setCaseSensitive(true);;
		password.setMinLength(1);
		password.setMaxLength(60);
		userAttributes.add(password);
				
		// Needs exactly one non-null value (min values 1), yet it is not required on create
		// because it is defaulted on create. A create that omits it relies on that default. Any
		// value given must be 9 to 19 characters long, so a 5-character value would be outside the
		// declared range.
		StringAttribute active = new StringAttribute(ResourceFieldKey.ACTIVE.getLabel());
		active.setCreatable(true);
		active.setDefaultedOnCreate(true);
		active.setDerived(false);
		active.setDisplayName(ResourceFieldKey.ACTIVE.getDisplayLabel());
		active.setDistinguishingAttribute(false);
		active.setMaxNumberOfValues(1);
		active.setMinNumberOfValues(1);
		active.setNillable(false);
		active.setOrdered(false);
		active.setReferenceAttribute(ReferenceAttribute.ACTIVE.getKey());
		active.setRequiredOnCreate(false);
		active.setRequiredOnUpdate(false);
		active.setSensitive(false);
		active.setUpdateable(true);
		active.setUnique(false);
		active.setCaseSensitive(false);
		active.setMinLength(9);
		active.setMaxLength(19);
		userAttributes.add(active);
				
		// The company maps to the organization reference and follows the optional-field pattern
		// with a 128-character limit.
		StringAttribute company = new StringAttribute(ResourceFieldKey.COMPANY.getLabel());
		company.setCreatable(true);
		company.setDefaultedOnCreate(true);
		company.setDerived(false);
		company.setDisplayName(ResourceFieldKey.COMPANY.getDisplayLabel());
		company.setDistinguishingAttribute(false);
		company.setMaxNumberOfValues(1);
		company.setMinNumberOfValues(0);
		company.setNillable(true);
		company.setOrdered(false);
		company.setReferenceAttribute(ReferenceAttribute.ORGANIZATION.getKey());
		company.setRequiredOnCreate(false);
		company.setRequiredOnUpdate(false);
		company.setSensitive(false);
		company.setUpdateable(true);
		company.setUnique(false);
		company.setCaseSensitive(false);
		company.setMinLength(0);
		company.setMaxLength(128);
		userAttributes.add(company);
		
		// With minimum and maximum length both set to 4, a PIN that is given must be exactly 4
		// characters, for example "1234". A minimum of 0 values and the nillable flag still let it
		// be left out. Unlike the other optional fields, it is not defaulted on create.
		StringAttribute pin = new StringAttribute(ResourceFieldKey.PIN.getLabel());
		pin.setCreatable(true);
		pin.setDefaultedOnCreate(false);
		pin.setDerived(false);
		pin.setDisplayName(ResourceFieldKey.PIN.getDisplayLabel());
		pin.setDistinguishingAttribute(false);
		pin.setMaxNumberOfValues(1);
		pin.setMinNumberOfValues(0);
		pin.setNillable(true);
		pin.setOrdered(false);
		// Is not mapping to an USF here
		pin.setRequiredOnCreate(false);
		pin.setRequiredOnUpdate(false);
		pin.setSensitive(false);
		pin.setUpdateable(true);
		pin.setUnique(false);
		pin.setCaseSensitive(false);
		pin.setMinLength(4);
		pin.setMaxLength(4);
		userAttributes.add(pin);
				
		// No maximum length is set for the language, so its upper bound is whatever
		// StringAttribute holds by default. The other flags follow the optional pattern, with the
		// language reference key.
		StringAttribute language = new StringAttribute(ResourceFieldKey.LANGUAGE.getLabel());
		language.setCreatable(true);
		language.setDefaultedOnCreate(true);
		language.setDerived(false);
		language.setDisplayName(ResourceFieldKey.LANGUAGE.getDisplayLabel());
		language.setDistinguishingAttribute(false);
		language.setMaxNumberOfValues(1);
		language.setMinNumberOfValues(0);
		language.setNillable(true);
		language.setOrdered(false);
		language.setReferenceAttribute(ReferenceAttribute.LANGUAGE.getKey());
		language.setRequiredOnCreate(false);;
		language.setRequiredOnUpdate(false);
		language.setSensitive(false);;
		language.setUpdateable(true);
		language.setUnique(false);
		language.setCaseSensitive(false);
		language.setMinLength(0);
		userAttributes.add(language);
				
		// Like the active flag, the time zone needs one non-null value but is neither required on
		// create nor on update, because it is defaulted on create. No maximum length is set, and
		// the minimum of 0 allows an empty string.
		StringAttribute timezone = new StringAttribute(ResourceFieldKey.TIMEZONE.getLabel());
		timezone.setCreatable(true);
		timezone.setDefaultedOnCreate(true);
		timezone.setDerived(false);
		timezone.setDisplayName(ResourceFieldKey.TIMEZONE.getDisplayLabel());
		timezone.setDistinguishingAttribute(false);
		timezone.setMaxNumberOfValues(1);
		timezone.setMinNumberOfValues(1);
		timezone.setNillable(false);
		timezone.setOrdered(false);
		timezone.setReferenceAttribute(ReferenceAttribute.TIMEZONE.getKey());
		timezone.setRequiredOnCreate(false);
		timezone.setRequiredOnUpdate(false);
		timezone.setSensitive(false);
		timezone.setUpdateable(true);
		timezone.setUnique(false);
		timezone.setCaseSensitive(false);
		timezone.setMinLength(0);
		userAttributes.add(timezone);
		
		// Meeting type is the only multi-valued attribute: anywhere from 0 up to Integer.MAX_VALUE
		// values, so the count has no practical limit. With ordered set to false, the order of the
		// values does not matter. It has no reference mapping and no maximum length, so it is
		// carried as a WebEx-specific field only.
		StringAttribute meetingType = new StringAttribute(ResourceFieldKey.MEETING_TYPE.getLabel());
		meetingType.setCreatable(true);
		meetingType.setDefaultedOnCreate(true);
		meetingType.setDerived(false);
		meetingType.setDisplayName(ResourceFieldKey.MEETING_TYPE.getDisplayLabel());
		meetingType.setDistinguishingAttribute(false);
		meetingType.setMaxNumberOfValues(Integer.MAX_VALUE);
		meetingType.setMinNumberOfValues(0);
		meetingType.setNillable(true);
		meetingType.setOrdered(false);
		meetingType.setRequiredOnCreate(false);
		meetingType.setRequiredOnUpdate(false);
		meetingType.setSensitive(false);;
		meetingType.setUpdateable(true);
		meetingType.setUnique(false);
		meetingType.setCaseSensitive(false);;
		meetingType.setMinLength(0);
		userAttributes.add(meetingType);
		
		// Returns the collection after all 23 attributes have been added. Each call returns a new
		// collection, so the caller owns it.
		return userAttributes;
	}
}
