/*
 * Builds the schema of attributes that describe a user resource. build() creates an empty
 * Attributes container and then, for each field, constructs a StringAttribute or BooleanAttribute
 * named by a ResourceFieldKey label. It sets that attribute's display label and its flags for
 * uniqueness, create and update permission, requiredness and sensitivity, usually links it to a
 * ReferenceAttribute key, and adds it. The class keeps no state between calls, and no set-up call
 * is needed first: every call returns a fresh container holding 29 attributes, 27 string and 2
 * boolean. Callers reach it through the AttributeBuilder interface it implements.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.azure;

import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.io.cpl.azure.metadata.Attributes;
import com.teltatec.io.cpl.azure.metadata.BooleanAttribute;
import com.teltatec.io.cpl.azure.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.azure.metadata.StringAttribute;

/**
 * The class declares no fields, so one instance can be reused and build() called any number of
 * times; each call allocates its own container and its own attribute objects.
 */
public class AzureUserAttributeBuilder implements AttributeBuilder {

    /**
     * Every block below repeats one pattern: construct the attribute with the field label, set the
     * display label, set the flags, optionally set a reference key, then add it. To add a field,
     * copy the block whose flags it should share and change the key; a missing setter call leaves
     * that flag at whatever the attribute class defaults to.
     */
    @Override
    public Attributes build() {
        Attributes userAttributes = new Attributes();

        // User principal name is one of three unique attributes (with distinguished name and
        // immutable ID) and one of six required on create. Unlike every other field, its reference
        // is set to its own ResourceFieldKey label rather than to a ReferenceAttribute key.
        final StringAttribute upn = new StringAttribute(ResourceFieldKey.USER_PRINCIPAL_NAME.getLabel());
        upn.setDisplayName(ResourceFieldKey.USER_PRINCIPAL_NAME.getDisplayLabel());
        upn.setUnique(true);
        upn.setCreatable(true);
        upn.setUpdateable(true);
        upn.setRequiredOnCreate(true);
        upn.setRequiredOnUpdate(false);
        upn.setSensitive(false);
        upn.setReferenceAttribute(ResourceFieldKey.USER_PRINCIPAL_NAME.getLabel());
        userAttributes.add(upn);

        // Display name is required on create and is also marked not nillable. It and usage
        // location are the only two fields that call setNillable; every other attribute keeps the
        // class default.
        final StringAttribute displayname = new StringAttribute(ResourceFieldKey.DISPLAY_NAME.getLabel());
        displayname.setDisplayName(ResourceFieldKey.DISPLAY_NAME.getDisplayLabel());
        displayname.setUnique(false);
        displayname.setCreatable(true);
        displayname.setUpdateable(true);
        displayname.setRequiredOnCreate(true);
        displayname.setRequiredOnUpdate(false);
        displayname.setSensitive(false);
        displayname.setNillable(false);
        displayname.setReferenceAttribute(ReferenceAttribute.DISPLAY_NAME.getKey());
        userAttributes.add(displayname);

        // Mail nickname is the third string field required on create, after user principal name
        // and display name; its reference is the USERNAME key, so field name and reference key
        // differ here.
        final StringAttribute mailNickname = new StringAttribute(ResourceFieldKey.MAIL_NICKNAME.getLabel());
        mailNickname.setDisplayName(ResourceFieldKey.MAIL_NICKNAME.getDisplayLabel());
        mailNickname.setUnique(false);
        mailNickname.setCreatable(true);
        mailNickname.setUpdateable(true);
        mailNickname.setRequiredOnCreate(true);
        mailNickname.setRequiredOnUpdate(false);
        mailNickname.setSensitive(false);
        mailNickname.setReferenceAttribute(ReferenceAttribute.USERNAME.getKey());
        userAttributes.add(mailNickname);

        // From city through telephone number, every field shares one optional profile: creatable
        // and updateable, required neither on create nor on update, not unique and not sensitive.
        // Those blocks differ only in label and reference key, and office name also omits its
        // reference key.
        final StringAttribute city = new StringAttribute(ResourceFieldKey.CITY.getLabel());
        city.setDisplayName(ResourceFieldKey.CITY.getDisplayLabel());
        city.setUnique(false);
        city.setCreatable(true);
        city.setUpdateable(true);
        city.setRequiredOnCreate(false);
        city.setRequiredOnUpdate(false);
        city.setSensitive(false);
        city.setReferenceAttribute(ReferenceAttribute.WORK_CITY.getKey());
        userAttributes.add(city);

        final StringAttribute country = new StringAttribute(ResourceFieldKey.COUNTRY.getLabel());
        country.setDisplayName(ResourceFieldKey.COUNTRY.getDisplayLabel());
        country.setUnique(false);
        country.setCreatable(true);
        country.setUpdateable(true);
        country.setRequiredOnCreate(false);
        country.setRequiredOnUpdate(false);
        country.setSensitive(false);
        country.setReferenceAttribute(ReferenceAttribute.WORK_COUNTRY.getKey());
        userAttributes.add(country);

        // Department keeps the same word in both its field key and its reference key, while city
        // and country map to the WORK_CITY and WORK_COUNTRY keys.
        final StringAttribute dept = new StringAttribute(ResourceFieldKey.DEPARTMENT.getLabel());
        dept.setDisplayName(ResourceFieldKey.DEPARTMENT.getDisplayLabel());
        dept.setUnique(false);
        dept.setCreatable(true);
        dept.setUpdateable(true);
        dept.setRequiredOnCreate(false);
        dept.setRequiredOnUpdate(false);
        dept.setSensitive(false);
        dept.setReferenceAttribute(ReferenceAttribute.DEPARTMENT.getKey());
        userAttributes.add(dept);

        final StringAttribute fax = new StringAttribute(ResourceFieldKey.FAX.getLabel());
        fax.setDisplayName(ResourceFieldKey.FAX.getDisplayLabel());
        fax.setUnique(false);
        fax.setCreatable(true);
        fax.setUpdateable(true);
        fax.setRequiredOnCreate(false);
        fax.setRequiredOnUpdate(false);
        fax.setSensitive(false);
        fax.setReferenceAttribute(ReferenceAttribute.FAX_PHONE.getKey());
        userAttributes.add(fax);

        final StringAttribute givenName = new StringAttribute(ResourceFieldKey.GIVEN_NAME.getLabel());
        givenName.setDisplayName(ResourceFieldKey.GIVEN_NAME.getDisplayLabel());
        givenName.setUnique(false);
        givenName.setCreatable(true);
        givenName.setUpdateable(true);
        givenName.setRequiredOnCreate(false);
        givenName.setRequiredOnUpdate(false);
        givenName.setSensitive(false);
        givenName.setReferenceAttribute(ReferenceAttribute.GIVEN_NAME.getKey());
        userAttributes.add(givenName);

        final StringAttribute jobTitle = new StringAttribute(ResourceFieldKey.JOB_TITLE.getLabel());
        jobTitle.setDisplayName(ResourceFieldKey.JOB_TITLE.getDisplayLabel());
        jobTitle.setUnique(false);
        jobTitle.setCreatable(true);
        jobTitle.setUpdateable(true);
        jobTitle.setRequiredOnCreate(false);
        jobTitle.setRequiredOnUpdate(false);
        jobTitle.setSensitive(false);
        jobTitle.setReferenceAttribute(ReferenceAttribute.TITLE.getKey());
        userAttributes.add(jobTitle);

        final StringAttribute mobile = new StringAttribute(ResourceFieldKey.MOBILE.getLabel());
        mobile.setDisplayName(ResourceFieldKey.MOBILE.getDisplayLabel());
        mobile.setUnique(false);
        mobile.setCreatable(true);
        mobile.setUpdateable(true);
        mobile.setRequiredOnCreate(false);
        mobile.setRequiredOnUpdate(false);
        mobile.setSensitive(false);
        mobile.setReferenceAttribute(ReferenceAttribute.MOBILE_PHONE.getKey());
        userAttributes.add(mobile);

        // Office name is the one field in this optional run that sets no reference attribute, so
        // it is not linked to any ReferenceAttribute key.
        final StringAttribute physicalDeliveryOfficeName = new StringAttribute(ResourceFieldKey.PHYSICAL_DELIVERY_OFFICE_NAME.getLabel());
        physicalDeliveryOfficeName.setDisplayName(ResourceFieldKey.PHYSICAL_DELIVERY_OFFICE_NAME.getDisplayLabel());
        physicalDeliveryOfficeName.setUnique(false);
        physicalDeliveryOfficeName.setCreatable(true);
        physicalDeliveryOfficeName.setUpdateable(true);
        physicalDeliveryOfficeName.setRequiredOnCreate(false);
        physicalDeliveryOfficeName.setRequiredOnUpdate(false);
        physicalDeliveryOfficeName.setSensitive(false);
        userAttributes.add(physicalDeliveryOfficeName);

        final StringAttribute postalCode = new StringAttribute(ResourceFieldKey.POSTAL_CODE.getLabel());
        postalCode.setDisplayName(ResourceFieldKey.POSTAL_CODE.getDisplayLabel());
        postalCode.setUnique(false);
        postalCode.setCreatable(true);
        postalCode.setUpdateable(true);
        postalCode.setRequiredOnCreate(false);
        postalCode.setRequiredOnUpdate(false);
        postalCode.setSensitive(false);
        postalCode.setReferenceAttribute(ReferenceAttribute.WORK_POSTAL_CODE.getKey());
        userAttributes.add(postalCode);

        final StringAttribute prefLanguage = new StringAttribute(ResourceFieldKey.PREF_LANGUAGE.getLabel());
        prefLanguage.setDisplayName(ResourceFieldKey.PREF_LANGUAGE.getDisplayLabel());
        prefLanguage.setUnique(false);
        prefLanguage.setCreatable(true);
        prefLanguage.setUpdateable(true);
        prefLanguage.setRequiredOnCreate(false);
        prefLanguage.setRequiredOnUpdate(false);
        prefLanguage.setSensitive(false);
        prefLanguage.setReferenceAttribute(ReferenceAttribute.LANGUAGE.getKey());
        userAttributes.add(prefLanguage);

        // State maps to the WORK_REGION key; like surname (FAMILY_NAME) and job title (TITLE), its
        // reference key does not repeat the field's own wording, so match keys by this code, not
        // by name.
        final StringAttribute state = new StringAttribute(ResourceFieldKey.STATE.getLabel());
        state.setDisplayName(ResourceFieldKey.STATE.getDisplayLabel());
        state.setUnique(false);
        state.setCreatable(true);
        state.setUpdateable(true);
        state.setRequiredOnCreate(false);
        state.setRequiredOnUpdate(false);
        state.setSensitive(false);
        state.setReferenceAttribute(ReferenceAttribute.WORK_REGION.getKey());
        userAttributes.add(state);

        final StringAttribute streetAddress = new StringAttribute(ResourceFieldKey.STREET_ADDRESS.getLabel());
        streetAddress.setDisplayName(ResourceFieldKey.STREET_ADDRESS.getDisplayLabel());
        streetAddress.setUnique(false);
        streetAddress.setCreatable(true);
        streetAddress.setUpdateable(true);
        streetAddress.setRequiredOnCreate(false);
        streetAddress.setRequiredOnUpdate(false);
        streetAddress.setSensitive(false);
        streetAddress.setReferenceAttribute(ReferenceAttribute.WORK_STREET_ADDRESS.getKey());
        userAttributes.add(streetAddress);

        final StringAttribute surname = new StringAttribute(ResourceFieldKey.SURNAME.getLabel());
        surname.setDisplayName(ResourceFieldKey.SURNAME.getDisplayLabel());
        surname.setUnique(false);
        surname.setCreatable(true);
        surname.setUpdateable(true);
        surname.setRequiredOnCreate(false);
        surname.setRequiredOnUpdate(false);
        surname.setSensitive(false);
        surname.setReferenceAttribute(ReferenceAttribute.FAMILY_NAME.getKey());
        userAttributes.add(surname);

        final StringAttribute telephoneNumber = new StringAttribute(ResourceFieldKey.TELEPHONE.getLabel());
        telephoneNumber.setDisplayName(ResourceFieldKey.TELEPHONE.getDisplayLabel());
        telephoneNumber.setUnique(false);
        telephoneNumber.setCreatable(true);
        telephoneNumber.setUpdateable(true);
        telephoneNumber.setRequiredOnCreate(false);
        telephoneNumber.setRequiredOnUpdate(false);
        telephoneNumber.setSensitive(false);
        telephoneNumber.setReferenceAttribute(ReferenceAttribute.WORK_PHONE.getKey());
        userAttributes.add(telephoneNumber);

        // Usage location is optional on create and update yet marked not nillable, matching
        // display name on that flag. Here the nillable call comes before the uniqueness call,
        // while display name sets it last. Its reference is the LOCALE key.
        final StringAttribute usageLocation = new StringAttribute(ResourceFieldKey.USAGE_LOCATION.getLabel());
        usageLocation.setDisplayName(ResourceFieldKey.USAGE_LOCATION.getDisplayLabel());
        usageLocation.setNillable(false);
        usageLocation.setUnique(false);
        usageLocation.setCreatable(true);
        usageLocation.setUpdateable(true);
        usageLocation.setRequiredOnCreate(false);
        usageLocation.setRequiredOnUpdate(false);
        usageLocation.setSensitive(false);
        usageLocation.setReferenceAttribute(ReferenceAttribute.LOCALE.getKey());
        userAttributes.add(usageLocation);

        // User type follows the same optional profile as the address and phone fields and maps to
        // the USER_TYPE reference key.
        final StringAttribute userType = new StringAttribute(ResourceFieldKey.USER_TYPE.getLabel());
        userType.setDisplayName(ResourceFieldKey.USER_TYPE.getDisplayLabel());
        userType.setUnique(false);
        userType.setCreatable(true);
        userType.setUpdateable(true);
        userType.setRequiredOnCreate(false);
        userType.setRequiredOnUpdate(false);
        userType.setSensitive(false);
        userType.setReferenceAttribute(ReferenceAttribute.USER_TYPE.getKey());
        userAttributes.add(userType);

        // Password is the only attribute marked sensitive. It can be supplied on create but is not
        // updateable, and it is not required on create, so a create request may leave it out.
        final StringAttribute password = new StringAttribute(ResourceFieldKey.PASSWORD_STRING.getLabel());
        password.setDisplayName(ResourceFieldKey.PASSWORD_STRING.getDisplayLabel());
        password.setUnique(false);
        password.setCreatable(true);
        password.setUpdateable(false);
        password.setRequiredOnCreate(false);
        password.setRequiredOnUpdate(false);
        password.setSensitive(true);
        password.setReferenceAttribute(ReferenceAttribute.PASSWORD.getKey());
        userAttributes.add(password);

        // Reset-on-next-login is a boolean required on create but also defaulted on create to
        // true, so a create that omits it still ends up with true. It stays updateable afterwards
        // and, unlike account enabled, sets no reference key.
        final BooleanAttribute resetPassword = new BooleanAttribute(ResourceFieldKey.PASSWORD_RESET_ON_NEXT_LOGIN.getLabel());
        resetPassword.setDisplayName(ResourceFieldKey.PASSWORD_RESET_ON_NEXT_LOGIN.getDisplayLabel());
        resetPassword.setUnique(false);
        resetPassword.setCreatable(true);
        resetPassword.setUpdateable(true);
        resetPassword.setRequiredOnCreate(true);
        resetPassword.setRequiredOnUpdate(false);
        resetPassword.setSensitive(false);
        resetPassword.setDefaultValue(true);
        resetPassword.setDefaultedOnCreate(true);
        userAttributes.add(resetPassword);

        // Manager is optional and maps to the MANAGER_DISPLAY_NAME reference key.
        final StringAttribute manager = new StringAttribute(ResourceFieldKey.MANAGER.getLabel());
        manager.setDisplayName(ResourceFieldKey.MANAGER.getDisplayLabel());
        manager.setUnique(false);
        manager.setCreatable(true);
        manager.setUpdateable(true);
        manager.setRequiredOnCreate(false);
        manager.setRequiredOnUpdate(false);
        manager.setSensitive(false);
        manager.setReferenceAttribute(ReferenceAttribute.MANAGER_DISPLAY_NAME.getKey());
        userAttributes.add(manager);

        // Distinguished name is marked unique but is required neither on create nor on update, so
        // the uniqueness flag is set on a field that records may lack.
        final StringAttribute pingSourceDN = new StringAttribute(ResourceFieldKey.DISTINGUISHED_NAME.getLabel());
        pingSourceDN.setDisplayName(ResourceFieldKey.DISTINGUISHED_NAME.getDisplayLabel());
        pingSourceDN.setUnique(true);
        pingSourceDN.setCreatable(true);
        pingSourceDN.setUpdateable(true);
        pingSourceDN.setRequiredOnCreate(false);
        pingSourceDN.setRequiredOnUpdate(false);
        pingSourceDN.setSensitive(false);
        pingSourceDN.setReferenceAttribute(ReferenceAttribute.MANAGER_ID.getKey());
        userAttributes.add(pingSourceDN);

        // Account enabled is the only attribute required on update as well as on create. Its
        // create default is true, the same as reset-on-next-login, and it maps to the ACTIVE
        // reference key.
        final BooleanAttribute accountEnabled = new BooleanAttribute(ResourceFieldKey.ACCOUNT_ENABLED.getLabel());
        accountEnabled.setDisplayName(ResourceFieldKey.ACCOUNT_ENABLED.getDisplayLabel());
        accountEnabled.setUnique(false);
        accountEnabled.setCreatable(true);
        accountEnabled.setUpdateable(true);
        accountEnabled.setRequiredOnCreate(true);
        accountEnabled.setRequiredOnUpdate(true);
        accountEnabled.setSensitive(false);
        accountEnabled.setDefaultValue(true);
        accountEnabled.setDefaultedOnCreate(true);
        accountEnabled.setReferenceAttribute(ReferenceAttribute.ACTIVE.getKey());
        userAttributes.add(accountEnabled);

        // SKU ID, disabled plans and other mails are the only three fields that set length and
        // value-count bounds, all identical: minimum length 1, with maximum length and maximum
        // number of values at Integer.MAX_VALUE (2147483647, the largest int). Only the
        // one-character minimum narrows anything. None of the three sets a reference key.
        final StringAttribute skuId = new StringAttribute(ResourceFieldKey.SKU_ID.getLabel());
        skuId.setDisplayName(ResourceFieldKey.SKU_ID.getDisplayLabel());
        skuId.setUnique(false);
        skuId.setCreatable(true);
        skuId.setUpdateable(true);
        skuId.setRequiredOnCreate(false);
        skuId.setRequiredOnUpdate(false);
        skuId.setSensitive(false);
        skuId.setMinLength(1);
        skuId.setMaxLength(Integer.MAX_VALUE);
        skuId.setMaxNumberOfValues(Integer.MAX_VALUE);
        userAttributes.add(skuId);

        // Disabled plans uses the same bounds as SKU ID: length from 1 up to Integer.MAX_VALUE and
        // value count up to Integer.MAX_VALUE, with the standard optional create and update flags.
        final StringAttribute disabledPlans = new StringAttribute(ResourceFieldKey.DISABLED_PLANS.getLabel());
        disabledPlans.setDisplayName(ResourceFieldKey.DISABLED_PLANS.getDisplayLabel());
        disabledPlans.setUnique(false);
        disabledPlans.setCreatable(true);
        disabledPlans.setUpdateable(true);
        disabledPlans.setRequiredOnCreate(false);
        disabledPlans.setRequiredOnUpdate(false);
        disabledPlans.setSensitive(false);
        disabledPlans.setMinLength(1);
        disabledPlans.setMaxLength(Integer.MAX_VALUE);
        disabledPlans.setMaxNumberOfValues(Integer.MAX_VALUE);
        userAttributes.add(disabledPlans);

        // Immutable ID is unique, required on create and not updateable, so its value is set once
        // at creation and cannot be changed through an update. It maps to the EXTERNAL_ID
        // reference key.
        final StringAttribute immutableId = new StringAttribute(ResourceFieldKey.IMMUTABLE_ID.getLabel());
        immutableId.setDisplayName(ResourceFieldKey.IMMUTABLE_ID.getDisplayLabel());
        immutableId.setUnique(true);
        immutableId.setCreatable(true);
        immutableId.setUpdateable(false);
        immutableId.setRequiredOnCreate(true);
        immutableId.setRequiredOnUpdate(false);
        immutableId.setSensitive(false);
        immutableId.setReferenceAttribute(ReferenceAttribute.EXTERNAL_ID.getKey());
        userAttributes.add(immutableId);

        // Member-of is the only attribute that is neither creatable nor updateable, and it sets no
        // reference key. It is listed in the schema, but under these flags it cannot be written on
        // create or on update.
        final StringAttribute memberOf = new StringAttribute(ResourceFieldKey.MEMBER_OF.getLabel());
        memberOf.setDisplayName(ResourceFieldKey.MEMBER_OF.getDisplayLabel());
        memberOf.setUnique(false);
        memberOf.setCreatable(false);
        memberOf.setUpdateable(false);
        memberOf.setRequiredOnCreate(false);
        memberOf.setRequiredOnUpdate(false);
        memberOf.setSensitive(false);
        userAttributes.add(memberOf);

        // Other mails repeats the bounds used for SKU ID and disabled plans: minimum length 1 and
        // no practical upper limit on length or number of values.
        final StringAttribute otherMails = new StringAttribute(ResourceFieldKey.OTHER_MAILS.getLabel());
        otherMails.setDisplayName(ResourceFieldKey.OTHER_MAILS.getDisplayLabel());
        otherMails.setUnique(false);
        otherMails.setCreatable(true);
        otherMails.setUpdateable(true);
        otherMails.setRequiredOnCreate(false);
        otherMails.setRequiredOnUpdate(false);
        otherMails.setSensitive(false);
        otherMails.setMinLength(1);
        otherMails.setMaxLength(Integer.MAX_VALUE);
        otherMails.setMaxNumberOfValues(Integer.MAX_VALUE);
        userAttributes.add(otherMails);

        // The container is built anew on every call and nothing is cached, so each call repeats
        // the construction of all 29 attributes.
        return userAttributes;
    }

}
