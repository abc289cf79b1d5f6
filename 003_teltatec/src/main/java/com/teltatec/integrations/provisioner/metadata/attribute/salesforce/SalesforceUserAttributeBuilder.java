/*
 * Builds a description of the fields of a user resource. Each call to build makes a new Attributes
 * collection and fills it with one StringAttribute or BooleanAttribute per ResourceFieldKey entry.
 * Each attribute is created from its key's label and given that key's display label. It then gets
 * creatable, required, nillable, cardinality and uniqueness flags, plus length bounds on most
 * string entries, and is appended in the order written. Many entries also link to one or more
 * ReferenceAttribute keys, and a few carry a default value or a fixed picklist. The class holds no
 * fields, so calls share no state and need no particular order.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.ReferenceAttribute;

/**
 * Implements AttributeBuilder with a single build method. Nothing is cached between calls, so each
 * call creates the container and every attribute object again. Changes a caller makes to one
 * returned collection or its attributes therefore never reach the objects returned by a later
 * call.
 */
public class SalesforceUserAttributeBuilder
        implements AttributeBuilder {
    /**
     * {@inheritDoc}
     */
    @Override
    public Attributes build() {
        // Starts empty and is filled only by the add calls below, so the returned collection holds
        // exactly the attributes configured in this method. To add, remove or reorder a field,
        // edit the matching block.
        Attributes userAttributes = new Attributes();

        // Username is built first and is the most tightly constrained field. It is distinguishing,
        // unique and required on create, but flagged not case sensitive, with a length between 1
        // and 80 characters. It stays updateable, so an existing user's username may be changed
        // after creation.
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute userNameAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.USERNAME.getLabel());
        userNameAttribute.setCreatable(true);
        userNameAttribute.setDefaultedOnCreate(false);
        userNameAttribute.setDerived(false);
        userNameAttribute.setDisplayName(ResourceFieldKey.USERNAME.getDisplayLabel());
        userNameAttribute.setDistinguishingAttribute(true);
        userNameAttribute.setMaxNumberOfValues(1);
        userNameAttribute.setMinNumberOfValues(1);
        userNameAttribute.setNillable(false);
        userNameAttribute.setOrdered(false);
        // Two reference keys are passed, WORK_EMAIL first and USERNAME second, so this one field
        // links to both. The email attribute below also uses WORK_EMAIL and the alias attribute
        // also uses USERNAME, so each of these keys is shared by two attributes.
        userNameAttribute.setReferenceAttribute(ReferenceAttribute.WORK_EMAIL.getKey(), ReferenceAttribute.USERNAME.getKey());
        // Required when a user is created but not on update, so an update may leave the username
        // out while still being allowed to change it.
        userNameAttribute.setRequiredOnCreate(true);
        userNameAttribute.setRequiredOnUpdate(false);
        userNameAttribute.setSensitive(false);
        userNameAttribute.setUpdateable(true);
        userNameAttribute.setUnique(true);
        userNameAttribute.setCaseSensitive(false);
        userNameAttribute.setMinLength(1);
        userNameAttribute.setMaxLength(80);
        userAttributes.add(userNameAttribute);

        // The active flag is a BooleanAttribute, so it gets no case-sensitivity or length
        // settings. It is still single-valued, not nillable and required on create. No default is
        // set, unlike the frozen flag later in this method, so a create must state the value
        // explicitly.
        com.teltatec.io.cpl.salesforce.metadata.BooleanAttribute isActiveAtribute = new com.teltatec.io.cpl.salesforce.metadata.BooleanAttribute(ResourceFieldKey.IS_ACTIVE.getLabel());
        isActiveAtribute.setCreatable(true);
        isActiveAtribute.setDefaultedOnCreate(false);
        isActiveAtribute.setDerived(false);
        isActiveAtribute.setDisplayName(ResourceFieldKey.IS_ACTIVE.getDisplayLabel());
        isActiveAtribute.setDistinguishingAttribute(false);
        isActiveAtribute.setMaxNumberOfValues(1);
        isActiveAtribute.setMinNumberOfValues(1);
        isActiveAtribute.setNillable(false);
        isActiveAtribute.setOrdered(false);
        // Linked only to the ACTIVE reference key, so this flag follows that single source.
        isActiveAtribute.setReferenceAttribute(ReferenceAttribute.ACTIVE.getKey());
        isActiveAtribute.setRequiredOnCreate(true);
        isActiveAtribute.setRequiredOnUpdate(false);
        isActiveAtribute.setSensitive(false);
        isActiveAtribute.setUpdateable(true);
        isActiveAtribute.setUnique(false);
        userAttributes.add(isActiveAtribute);

        // FIRST_NAME
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute factBookEntryAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.FIRST_NAME.getLabel());
        // First name is optional: nillable, not required on create, with a minimum length of 0 and
        // a maximum of 40. Despite its variable name, this entry is keyed by
        // ResourceFieldKey.FIRST_NAME and linked to GIVEN_NAME.
        factBookEntryAttribute.setCreatable(true);
        factBookEntryAttribute.setDefaultedOnCreate(false);
        factBookEntryAttribute.setDerived(false);
        factBookEntryAttribute.setDisplayName(ResourceFieldKey.FIRST_NAME.getDisplayLabel());
        factBookEntryAttribute.setDistinguishingAttribute(false);
        factBookEntryAttribute.setMaxNumberOfValues(1);
        factBookEntryAttribute.setMinNumberOfValues(1);
        // Nillable is paired with a minimum of one value here, the same pairing used by every
        // other optional single-valued entry in this method. Only the nillable flag separates
        // optional fields from required ones in their cardinality settings.
        factBookEntryAttribute.setNillable(true);
        factBookEntryAttribute.setOrdered(false);
        factBookEntryAttribute.setReferenceAttribute(ReferenceAttribute.GIVEN_NAME.getKey());
        factBookEntryAttribute.setRequiredOnCreate(false);
        factBookEntryAttribute.setRequiredOnUpdate(false);
        factBookEntryAttribute.setSensitive(false);
        factBookEntryAttribute.setUpdateable(true);
        factBookEntryAttribute.setUnique(false);
        factBookEntryAttribute.setCaseSensitive(false);
        factBookEntryAttribute.setMinLength(0);
        factBookEntryAttribute.setMaxLength(40);
        userAttributes.add(factBookEntryAttribute);

        // LAST_NAME
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute lastNameAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.LAST_NAME.getLabel());
        // Last name, unlike first name, must be present on create and may not be null. It must be
        // 1 to 80 characters, for example "Smith" (5) fits, while an empty string falls below the
        // minimum length of 1.
        lastNameAttribute.setCreatable(true);
        lastNameAttribute.setDefaultedOnCreate(false);
        lastNameAttribute.setDerived(false);
        lastNameAttribute.setDisplayName(ResourceFieldKey.LAST_NAME.getDisplayLabel());
        lastNameAttribute.setDistinguishingAttribute(false);
        lastNameAttribute.setMaxNumberOfValues(1);
        lastNameAttribute.setMinNumberOfValues(1);
        lastNameAttribute.setNillable(false);
        lastNameAttribute.setOrdered(false);
        lastNameAttribute.setReferenceAttribute(ReferenceAttribute.FAMILY_NAME.getKey());
        lastNameAttribute.setRequiredOnCreate(true);
        lastNameAttribute.setRequiredOnUpdate(false);
        lastNameAttribute.setSensitive(false);
        lastNameAttribute.setUpdateable(true);
        lastNameAttribute.setUnique(false);
        lastNameAttribute.setCaseSensitive(false);
        lastNameAttribute.setMinLength(1);
        lastNameAttribute.setMaxLength(80);
        userAttributes.add(lastNameAttribute);

        // EMAIL
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute emailAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.EMAIL.getLabel());
        // Email is distinguishing like username but not unique, so two users may share the same
        // address. It is the only attribute in this method flagged case sensitive, and it allows 1
        // to 128 characters, the longest required string here.
        emailAttribute.setCreatable(true);
        emailAttribute.setDefaultedOnCreate(false);
        emailAttribute.setDerived(false);
        emailAttribute.setDisplayName(ResourceFieldKey.EMAIL.getDisplayLabel());
        emailAttribute.setDistinguishingAttribute(true);
        emailAttribute.setMaxNumberOfValues(1);
        emailAttribute.setMinNumberOfValues(1);
        emailAttribute.setNillable(false);
        emailAttribute.setOrdered(false);
        // Uses WORK_EMAIL, the same key that username lists first, so both fields can be filled
        // from one work email value.
        emailAttribute.setReferenceAttribute(ReferenceAttribute.WORK_EMAIL.getKey());
        emailAttribute.setRequiredOnCreate(true);
        emailAttribute.setRequiredOnUpdate(false);
        emailAttribute.setSensitive(false);
        emailAttribute.setUpdateable(true);
        emailAttribute.setUnique(false);
        emailAttribute.setCaseSensitive(true);
        emailAttribute.setMinLength(1);
        emailAttribute.setMaxLength(128);
        userAttributes.add(emailAttribute);

        // ALIAS
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute aliasAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.ALIAS.getLabel());
        // Alias is required on create and has the smallest maximum length among the bounded string
        // attributes, 8 characters. A value taken from a longer source, such as the 12-character
        // "jdoe.example", would exceed the bound and needs shortening first.
        aliasAttribute.setCreatable(true);
        aliasAttribute.setDefaultedOnCreate(false);
        aliasAttribute.setDerived(false);
        aliasAttribute.setDisplayName(ResourceFieldKey.ALIAS.getDisplayLabel());
        aliasAttribute.setDistinguishingAttribute(false);
        aliasAttribute.setMaxNumberOfValues(1);
        aliasAttribute.setMinNumberOfValues(1);
        aliasAttribute.setNillable(false);
        aliasAttribute.setOrdered(false);
        // Linked to the USERNAME reference key, the same key username lists second, so alias and
        // username draw on one source value.
        aliasAttribute.setReferenceAttribute(ReferenceAttribute.USERNAME.getKey());
        aliasAttribute.setRequiredOnCreate(true);
        aliasAttribute.setRequiredOnUpdate(false);
        aliasAttribute.setSensitive(false);
        aliasAttribute.setUpdateable(true);
        aliasAttribute.setUnique(false);
        aliasAttribute.setCaseSensitive(false);
        aliasAttribute.setMinLength(1);
        aliasAttribute.setMaxLength(8);
        userAttributes.add(aliasAttribute);

        // COMMUNITY_NICKNAME
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute communityNickNameAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.COMMUNITY_NICKNAME.getLabel());
        // Community nickname is unique but has no reference attribute, so nothing links it to
        // another field. It is not required on create yet is not nillable. Its minimum length of 0
        // and maximum of 40 match first name.
        communityNickNameAttribute.setCreatable(true);
        communityNickNameAttribute.setDefaultedOnCreate(false);
        communityNickNameAttribute.setDerived(false);
        communityNickNameAttribute.setDisplayName(ResourceFieldKey.COMMUNITY_NICKNAME.getDisplayLabel());
        communityNickNameAttribute.setDistinguishingAttribute(false);
        communityNickNameAttribute.setMaxNumberOfValues(1);
        communityNickNameAttribute.setMinNumberOfValues(1);
        communityNickNameAttribute.setNillable(false);
        communityNickNameAttribute.setOrdered(false);
        communityNickNameAttribute.setRequiredOnCreate(false);
        communityNickNameAttribute.setRequiredOnUpdate(false);
        communityNickNameAttribute.setSensitive(false);
        communityNickNameAttribute.setUpdateable(true);
        communityNickNameAttribute.setUnique(true);
        communityNickNameAttribute.setCaseSensitive(false);
        communityNickNameAttribute.setMinLength(0);
        communityNickNameAttribute.setMaxLength(40);
        userAttributes.add(communityNickNameAttribute);


        // TIMEZONE_SID_KEY
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute timezoneSidKeyAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.TIMEZONE_SID_KEY.getLabel());
        // Time zone key is required on create and not nillable. It carries a default value and a
        // closed picklist, while defaultedOnCreate stays false as on every string attribute in
        // this method.
        timezoneSidKeyAttribute.setCreatable(true);
        timezoneSidKeyAttribute.setDefaultedOnCreate(false);
        timezoneSidKeyAttribute.setDerived(false);
        timezoneSidKeyAttribute.setDisplayName(ResourceFieldKey.TIMEZONE_SID_KEY.getDisplayLabel());
        timezoneSidKeyAttribute.setDistinguishingAttribute(false);
        timezoneSidKeyAttribute.setMaxNumberOfValues(1);
        timezoneSidKeyAttribute.setMinNumberOfValues(1);
        timezoneSidKeyAttribute.setNillable(false);
        timezoneSidKeyAttribute.setOrdered(false);
        // The default "America/New_York" appears in the picklist below, so the default is itself
        // an allowed value. Changing the default to a zone missing from the array would break that
        // match.
        timezoneSidKeyAttribute.setDefaultValue("America/New_York");
        timezoneSidKeyAttribute.setRequiredOnCreate(true);
        timezoneSidKeyAttribute.setRequiredOnUpdate(false);
        timezoneSidKeyAttribute.setSensitive(false);
        timezoneSidKeyAttribute.setUpdateable(true);
        timezoneSidKeyAttribute.setUnique(false);
        timezoneSidKeyAttribute.setCaseSensitive(false);
        timezoneSidKeyAttribute.setMinLength(1);
        timezoneSidKeyAttribute.setMaxLength(40);
        // Fixed list of time zone identifiers. The array is built anew on each call, so adding or
        // removing a zone means editing this literal. Every identifier here is well under the
        // 40-character maximum set above.
        timezoneSidKeyAttribute.setPicklistValues(new String[]{"Pacific/Kiritimati", "Pacific/Enderbury", "Pacific/Tongatapu", "Pacific/Chatham", "Asia/Kamchatka", "Pacific/Auckland", "Pacific/Fiji", "Pacific/Guadalcanal", "Pacific/Norfolk", "Australia/Lord_Howe", "Australia/Brisbane", "Australia/Sydney", "Australia/Adelaide", "Australia/Darwin", "Asia/Seoul", "Asia/Tokyo", "Asia/Hong_Kong", "Asia/Kuala_Lumpur", "Asia/Manila", "Asia/Shanghai", "Asia/Singapore", "Asia/Taipei", "Australia/Perth", "Asia/Bangkok", "Asia/Ho_Chi_Minh", "Asia/Jakarta", "Asia/Rangoon", "Asia/Dhaka", "Asia/Kathmandu", "Asia/Colombo", "Asia/Kolkata", "Asia/Baku", "Asia/Karachi", "Asia/Tashkent", "Asia/Yekaterinburg", "Asia/Kabul", "Asia/Tehran", "Asia/Dubai", "Asia/Tbilisi", "Asia/Yerevan", "Africa/Nairobi", "Asia/Baghdad", "Asia/Beirut", "Asia/Jerusalem", "Asia/Kuwait", "Asia/Riyadh", "Europe/Athens", "Europe/Bucharest", "Europe/Helsinki", "Europe/Istanbul", "Europe/Minsk", "Europe/Moscow", "Africa/Cairo", "Africa/Johannesburg", "Europe/Amsterdam", "Europe/Berlin", "Europe/Brussels", "Europe/Paris", "Europe/Prague", "Europe/Rome", "Africa/Algiers", "Africa/Casablanca", "Europe/Dublin", "Europe/Lisbon", "Europe/London", "America/Scoresbysund", "Atlantic/Azores", "GMT", "Atlantic/Cape_Verde", "Atlantic/South_Georgia", "America/St_Johns", "America/Argentina/Buenos_Aires", "America/Halifax", "America/Santiago", "America/Sao_Paulo", "Atlantic/Bermuda", "America/Indiana/Indianapolis", "America/New_York", "America/Puerto_Rico", "America/Caracas", "America/Bogota", "America/Chicago", "America/Lima", "America/Mexico_City", "America/Panama", "America/Denver", "America/El_Salvador", "America/Mazatlan", "America/Los_Angeles", "America/Phoenix", "America/Tijuana", "America/Anchorage", "Pacific/Pitcairn", "America/Adak", "Pacific/Gambier", "Pacific/Marquesas", "Pacific/Honolulu", "Pacific/Niue", "Pacific/Pago_Pago"});
        userAttributes.add(timezoneSidKeyAttribute);

        // LOCALE_SID_KEY
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute localeSidKeyAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.LOCALE_SID_KEY.getLabel());
        // Locale key mirrors the time zone entry: required on create, not nillable, 1 to 40
        // characters, with a default and a picklist.
        localeSidKeyAttribute.setCreatable(true);
        localeSidKeyAttribute.setDefaultedOnCreate(false);
        localeSidKeyAttribute.setDerived(false);
        localeSidKeyAttribute.setDisplayName(ResourceFieldKey.LOCALE_SID_KEY.getDisplayLabel());
        localeSidKeyAttribute.setDistinguishingAttribute(false);
        localeSidKeyAttribute.setMaxNumberOfValues(1);
        localeSidKeyAttribute.setMinNumberOfValues(1);
        localeSidKeyAttribute.setNillable(false);
        localeSidKeyAttribute.setOrdered(false);
        // The default "en_US" is one of the entries in the locale picklist below, so it satisfies
        // the list.
        localeSidKeyAttribute.setDefaultValue("en_US");
        localeSidKeyAttribute.setRequiredOnCreate(true);
        localeSidKeyAttribute.setRequiredOnUpdate(false);
        localeSidKeyAttribute.setSensitive(false);
        localeSidKeyAttribute.setUpdateable(true);
        localeSidKeyAttribute.setUnique(false);
        localeSidKeyAttribute.setCaseSensitive(false);
        localeSidKeyAttribute.setMinLength(1);
        localeSidKeyAttribute.setMaxLength(40);
        // Closed list of locale codes in language_COUNTRY form, with a few longer variants such as
        // "zh_CN_PINYIN" and "uz_LATN_UZ". All of these fit the 40-character maximum.
        localeSidKeyAttribute.setPicklistValues(new String[]{"sq_AL", "ar_DZ", "ar_BH", "ar_EG", "ar_IQ", "ar_JO", "ar_KW", "ar_LB", "ar_LY", "ar_MA", "ar_OM", "ar_QA", "ar_SA", "ar_SD", "ar_SY", "ar_TN", "ar_AE", "ar_YE", "hy_AM", "az_AZ", "eu_ES", "be_BY", "bn_BD", "bs_BA", "bg_BG", "my_MM", "ca_ES", "zh_CN_PINYIN", "zh_CN_STROKE", "zh_CN", "zh_HK_STROKE", "zh_HK", "zh_MO", "zh_SG", "zh_TW_STROKE", "zh_TW", "hr_HR", "cs_CZ", "da_DK", "nl_AW", "nl_BE", "nl_NL", "nl_SR", "dz_BT", "en_AG", "en_AU", "en_BS", "en_BB", "en_BZ", "en_BM", "en_BW", "en_CM", "en_CA", "en_KY", "en_ER", "en_FK", "en_FJ", "en_GM", "en_GH", "en_GI", "en_GY", "en_HK", "en_IN", "en_ID", "en_IE", "en_JM", "en_KE", "en_LR", "en_MG", "en_MW", "en_MY", "en_MU", "en_NA", "en_NZ", "en_NG", "en_PK", "en_PG", "en_PH", "en_RW", "en_WS", "en_SC", "en_SL", "en_SG", "en_SX", "en_SB", "en_ZA", "en_SH", "en_SZ", "en_TZ", "en_TO", "en_TT", "en_UG", "en_GB", "en_US", "en_VU", "et_EE", "fi_FI", "fr_BE", "fr_CA", "fr_KM", "fr_FR", "fr_GN", "fr_HT", "fr_LU", "fr_MR", "fr_MC", "fr_CH", "fr_WF", "ka_GE", "de_AT", "de_DE", "de_LU", "de_CH", "el_GR", "iw_IL", "hi_IN", "hu_HU", "is_IS", "in_ID", "ga_IE", "it_IT", "it_CH", "ja_JP", "kk_KZ", "km_KH", "ko_KP", "ko_KR", "ky_KG", "lo_LA", "lv_LV", "lt_LT", "lu_CD", "lb_LU", "mk_MK", "ms_BN", "ms_MY", "mt_MT", "sh_ME", "ne_NP", "no_NO", "ps_AF", "fa_IR", "pl_PL", "pt_AO", "pt_BR", "pt_CV", "pt_MZ", "pt_PT", "pt_ST", "ro_MD", "ro_RO", "rm_CH", "rn_BI", "ru_RU", "sr_BA", "sh_BA", "sh_CS", "sr_CS", "sr_RS", "sk_SK", "sl_SI", "so_DJ", "so_SO", "es_AR", "es_BO", "es_CL", "es_CO", "es_CR", "es_CU", "es_DO", "es_EC", "es_SV", "es_GT", "es_HN", "es_MX", "es_NI", "es_PA", "es_PY", "es_PE", "es_PR", "es_ES", "es_US", "es_UY", "es_VE", "sv_SE", "tl_PH", "tg_TJ", "ta_IN", "ta_LK", "th_TH", "ti_ET", "tr_TR", "uk_UA", "ur_PK", "uz_LATN_UZ", "vi_VN", "cy_GB", "yo_BJ"});
        userAttributes.add(localeSidKeyAttribute);

        // EMAIL_ENCODING_KEY
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute emailEncodingKeyAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.EMAIL_ENCODING_KEY.getLabel());
        // Email encoding key follows the same pattern as the other picklist fields: required on
        // create, not nillable, 1 to 40 characters.
        emailEncodingKeyAttribute.setCreatable(true);
        emailEncodingKeyAttribute.setDefaultedOnCreate(false);
        emailEncodingKeyAttribute.setDerived(false);
        emailEncodingKeyAttribute.setDisplayName(ResourceFieldKey.EMAIL_ENCODING_KEY.getDisplayLabel());
        emailEncodingKeyAttribute.setDistinguishingAttribute(false);
        emailEncodingKeyAttribute.setMaxNumberOfValues(1);
        emailEncodingKeyAttribute.setMinNumberOfValues(1);
        emailEncodingKeyAttribute.setNillable(false);
        emailEncodingKeyAttribute.setOrdered(false);
        // The default "UTF-8" is also the first entry of the picklist below, so it is an allowed
        // value.
        emailEncodingKeyAttribute.setDefaultValue("UTF-8");
        emailEncodingKeyAttribute.setRequiredOnCreate(true);
        emailEncodingKeyAttribute.setRequiredOnUpdate(false);
        emailEncodingKeyAttribute.setSensitive(false);
        emailEncodingKeyAttribute.setUpdateable(true);
        emailEncodingKeyAttribute.setUnique(false);
        emailEncodingKeyAttribute.setCaseSensitive(false);
        emailEncodingKeyAttribute.setMinLength(1);
        emailEncodingKeyAttribute.setMaxLength(40);
        // Allowed encoding names. Any new encoding must be added here for it to be listed as a
        // permitted value.
        emailEncodingKeyAttribute.setPicklistValues(new String[]{"UTF-8", "ISO-8859-1", "Shift_JIS", "ISO-2022-JP", "EUC-JP", "ks_c_5601-1987", "Big5", "GB2312", "Big5-HKSCS", "x-SJIS_0213"});
        userAttributes.add(emailEncodingKeyAttribute);

        // LANGUAGE_LOCALE_KEY
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute languageLocaleKeyAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.LANGUAGE_LOCALE_KEY.getLabel());
        // Language locale key is required on create, with a default and a picklist like the locale
        // key. Its list is much shorter and mixes bare language codes such as "de" with
        // language_country codes such as "pt_BR".
        languageLocaleKeyAttribute.setCreatable(true);
        languageLocaleKeyAttribute.setDefaultedOnCreate(false);
        languageLocaleKeyAttribute.setDerived(false);
        languageLocaleKeyAttribute.setDisplayName(ResourceFieldKey.LANGUAGE_LOCALE_KEY.getDisplayLabel());
        languageLocaleKeyAttribute.setDistinguishingAttribute(false);
        languageLocaleKeyAttribute.setMaxNumberOfValues(1);
        languageLocaleKeyAttribute.setMinNumberOfValues(1);
        languageLocaleKeyAttribute.setNillable(false);
        languageLocaleKeyAttribute.setOrdered(false);
        languageLocaleKeyAttribute.setRequiredOnCreate(true);
        languageLocaleKeyAttribute.setRequiredOnUpdate(false);
        // The default "en_US" is the first entry of the language picklist. Here the default is set
        // after the required flags, whereas the other picklist entries set it before them.
        languageLocaleKeyAttribute.setDefaultValue("en_US");
        languageLocaleKeyAttribute.setSensitive(false);
        languageLocaleKeyAttribute.setUpdateable(true);
        languageLocaleKeyAttribute.setUnique(false);
        languageLocaleKeyAttribute.setCaseSensitive(false);
        languageLocaleKeyAttribute.setMinLength(1);
        languageLocaleKeyAttribute.setMaxLength(40);
        // Allowed language keys. "en_US" is needed here because it is the default set above.
        languageLocaleKeyAttribute.setPicklistValues(new String[]{"en_US", "de", "es", "fr", "it", "ja", "sv", "ko", "zh_TW", "zh_CN", "pt_BR", "nl_NL", "da", "th", "fi", "ru", "es_MX", "no"});
        userAttributes.add(languageLocaleKeyAttribute);

        // TITLE
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute titleAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.TITLE.getLabel());
        // Title is optional and nillable, 0 to 80 characters, linked to the TITLE reference key.
        titleAttribute.setCreatable(true);
        titleAttribute.setDefaultedOnCreate(false);
        titleAttribute.setDerived(false);
        titleAttribute.setDisplayName(ResourceFieldKey.TITLE.getDisplayLabel());
        titleAttribute.setDistinguishingAttribute(false);
        titleAttribute.setMaxNumberOfValues(1);
        titleAttribute.setMinNumberOfValues(1);
        titleAttribute.setNillable(true);
        titleAttribute.setOrdered(false);
        titleAttribute.setRequiredOnCreate(false);
        titleAttribute.setRequiredOnUpdate(false);
        titleAttribute.setReferenceAttribute(ReferenceAttribute.TITLE.getKey());
        titleAttribute.setSensitive(false);
        titleAttribute.setUpdateable(true);
        titleAttribute.setUnique(false);
        titleAttribute.setCaseSensitive(false);
        titleAttribute.setMinLength(0);
        titleAttribute.setMaxLength(80);
        userAttributes.add(titleAttribute);

        /* Street */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute streetAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.STREET.getLabel());
        // Street is the first of the address fields and allows the most characters among them, up
        // to 255. Like the others it is optional, nillable and may be empty.
        streetAttribute.setCreatable(true);
        streetAttribute.setDefaultedOnCreate(false);
        streetAttribute.setDerived(false);
        streetAttribute.setDisplayName(ResourceFieldKey.STREET.getDisplayLabel());
        streetAttribute.setDistinguishingAttribute(false);
        streetAttribute.setMaxNumberOfValues(1);
        streetAttribute.setMinNumberOfValues(1);
        streetAttribute.setNillable(true);
        streetAttribute.setOrdered(false);
        streetAttribute.setRequiredOnCreate(false);
        streetAttribute.setRequiredOnUpdate(false);
        // Street, city, state and postal code all link to WORK_ reference keys. Country, further
        // below, uses OTHER_COUNTRY instead.
        streetAttribute.setReferenceAttribute(ReferenceAttribute.WORK_STREET_ADDRESS.getKey());
        streetAttribute.setSensitive(false);
        streetAttribute.setUpdateable(true);
        streetAttribute.setUnique(false);
        streetAttribute.setCaseSensitive(false);
        streetAttribute.setMinLength(0);
        streetAttribute.setMaxLength(255);
        userAttributes.add(streetAttribute);

        /* City */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute cityAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.CITY.getLabel());
        // City is optional with a maximum of 40 characters, shorter than the 80 allowed for state
        // and country.
        cityAttribute.setCreatable(true);
        cityAttribute.setDefaultedOnCreate(false);
        cityAttribute.setDerived(false);
        cityAttribute.setDisplayName(ResourceFieldKey.CITY.getDisplayLabel());
        cityAttribute.setDistinguishingAttribute(false);
        cityAttribute.setMaxNumberOfValues(1);
        cityAttribute.setMinNumberOfValues(1);
        cityAttribute.setNillable(true);
        cityAttribute.setOrdered(false);
        cityAttribute.setRequiredOnCreate(false);
        cityAttribute.setRequiredOnUpdate(false);
        cityAttribute.setReferenceAttribute(ReferenceAttribute.WORK_CITY.getKey());
        cityAttribute.setSensitive(false);
        cityAttribute.setUpdateable(true);
        cityAttribute.setUnique(false);
        cityAttribute.setCaseSensitive(false);
        cityAttribute.setMinLength(0);
        cityAttribute.setMaxLength(40);
        userAttributes.add(cityAttribute);


        /* State */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute stateAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.STATE.getLabel());
        // State uses the WORK_REGION reference key and allows up to 80 characters.
        stateAttribute.setCreatable(true);
        stateAttribute.setDefaultedOnCreate(false);
        stateAttribute.setDerived(false);
        stateAttribute.setDisplayName(ResourceFieldKey.STATE.getDisplayLabel());
        stateAttribute.setDistinguishingAttribute(false);
        stateAttribute.setMaxNumberOfValues(1);
        stateAttribute.setMinNumberOfValues(1);
        stateAttribute.setNillable(true);
        stateAttribute.setOrdered(false);
        stateAttribute.setRequiredOnCreate(false);
        stateAttribute.setRequiredOnUpdate(false);
        stateAttribute.setReferenceAttribute(ReferenceAttribute.WORK_REGION.getKey());
        stateAttribute.setSensitive(false);
        stateAttribute.setUpdateable(true);
        stateAttribute.setUnique(false);
        stateAttribute.setCaseSensitive(false);
        stateAttribute.setMinLength(0);
        stateAttribute.setMaxLength(80);
        userAttributes.add(stateAttribute);


        /* Postal Code */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute postalCodeAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.POSTAL_CODE.getLabel());
        // Postal code is optional, nillable and limited to 20 characters, so a code such as
        // "94105-1234" (10) fits comfortably.
        postalCodeAttribute.setCreatable(true);
        postalCodeAttribute.setDefaultedOnCreate(false);
        postalCodeAttribute.setDerived(false);
        postalCodeAttribute.setDisplayName(ResourceFieldKey.POSTAL_CODE.getDisplayLabel());
        postalCodeAttribute.setDistinguishingAttribute(false);
        postalCodeAttribute.setMaxNumberOfValues(1);
        postalCodeAttribute.setMinNumberOfValues(1);
        postalCodeAttribute.setNillable(true);
        postalCodeAttribute.setOrdered(false);
        postalCodeAttribute.setRequiredOnCreate(false);
        postalCodeAttribute.setRequiredOnUpdate(false);
        postalCodeAttribute.setReferenceAttribute(ReferenceAttribute.WORK_POSTAL_CODE.getKey());
        postalCodeAttribute.setSensitive(false);
        postalCodeAttribute.setUpdateable(true);
        postalCodeAttribute.setUnique(false);
        postalCodeAttribute.setCaseSensitive(false);
        postalCodeAttribute.setMinLength(0);
        postalCodeAttribute.setMaxLength(20);
        userAttributes.add(postalCodeAttribute);


        /* Country */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute countryAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.COUNTRY.getLabel());
        // Country is optional and nillable, 0 to 80 characters.
        countryAttribute.setCreatable(true);
        countryAttribute.setDefaultedOnCreate(false);
        countryAttribute.setDerived(false);
        countryAttribute.setDisplayName(ResourceFieldKey.COUNTRY.getDisplayLabel());
        countryAttribute.setDistinguishingAttribute(false);
        countryAttribute.setMaxNumberOfValues(1);
        countryAttribute.setMinNumberOfValues(1);
        countryAttribute.setNillable(true);
        countryAttribute.setOrdered(false);
        countryAttribute.setRequiredOnCreate(false);
        countryAttribute.setRequiredOnUpdate(false);
        // Linked to OTHER_COUNTRY rather than a WORK_ key, unlike the other address fields above.
        countryAttribute.setReferenceAttribute(ReferenceAttribute.OTHER_COUNTRY.getKey());
        countryAttribute.setSensitive(false);
        countryAttribute.setUpdateable(true);
        countryAttribute.setUnique(false);
        countryAttribute.setCaseSensitive(false);
        countryAttribute.setMinLength(0);
        countryAttribute.setMaxLength(80);
        userAttributes.add(countryAttribute);

        /* Phone */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute phoneAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.PHONE.getLabel());
        // Phone is optional and nillable but declares a minimum length of 1. Mobile phone and fax
        // below declare 0, so this is the one optional phone-type field with a non-zero minimum.
        phoneAttribute.setCreatable(true);
        phoneAttribute.setDefaultedOnCreate(false);
        phoneAttribute.setDerived(false);
        phoneAttribute.setDisplayName(ResourceFieldKey.PHONE.getDisplayLabel());
        phoneAttribute.setDistinguishingAttribute(false);
        phoneAttribute.setMaxNumberOfValues(1);
        phoneAttribute.setMinNumberOfValues(1);
        phoneAttribute.setNillable(true);
        phoneAttribute.setOrdered(false);
        phoneAttribute.setRequiredOnCreate(false);
        phoneAttribute.setRequiredOnUpdate(false);
        // Linked to WORK_PHONE, one of three phone-type reference keys used here alongside
        // MOBILE_PHONE and FAX_PHONE.
        phoneAttribute.setReferenceAttribute(ReferenceAttribute.WORK_PHONE.getKey());
        phoneAttribute.setSensitive(false);
        phoneAttribute.setUpdateable(true);
        phoneAttribute.setUnique(false);
        phoneAttribute.setCaseSensitive(false);
        phoneAttribute.setMinLength(1);
        phoneAttribute.setMaxLength(40);
        userAttributes.add(phoneAttribute);


        /* Extension */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute extensionAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.EXTENSION.getLabel());
        // Extension has no reference attribute, so no other field links to it. It is optional,
        // nillable and up to 40 characters.
        extensionAttribute.setCreatable(true);
        extensionAttribute.setDefaultedOnCreate(false);
        extensionAttribute.setDerived(false);
        extensionAttribute.setDisplayName(ResourceFieldKey.EXTENSION.getDisplayLabel());
        extensionAttribute.setDistinguishingAttribute(false);
        extensionAttribute.setMaxNumberOfValues(1);
        extensionAttribute.setMinNumberOfValues(1);
        extensionAttribute.setNillable(true);
        extensionAttribute.setOrdered(false);
        extensionAttribute.setRequiredOnCreate(false);
        extensionAttribute.setRequiredOnUpdate(false);
        extensionAttribute.setSensitive(false);
        extensionAttribute.setUpdateable(true);
        extensionAttribute.setUnique(false);
        extensionAttribute.setCaseSensitive(false);
        extensionAttribute.setMinLength(0);
        extensionAttribute.setMaxLength(40);
        userAttributes.add(extensionAttribute);


        /* Mobile Phone */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute mobilePhoneAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.MOBILE_PHONE.getLabel());
        // Mobile phone is optional and nillable with a 0 to 40 character bound, linked to the
        // MOBILE_PHONE reference key.
        mobilePhoneAttribute.setCreatable(true);
        mobilePhoneAttribute.setDefaultedOnCreate(false);
        mobilePhoneAttribute.setDerived(false);
        mobilePhoneAttribute.setDisplayName(ResourceFieldKey.MOBILE_PHONE.getDisplayLabel());
        mobilePhoneAttribute.setDistinguishingAttribute(false);
        mobilePhoneAttribute.setMaxNumberOfValues(1);
        mobilePhoneAttribute.setMinNumberOfValues(1);
        mobilePhoneAttribute.setNillable(true);
        mobilePhoneAttribute.setOrdered(false);
        mobilePhoneAttribute.setRequiredOnCreate(false);
        mobilePhoneAttribute.setRequiredOnUpdate(false);
        mobilePhoneAttribute.setReferenceAttribute(ReferenceAttribute.MOBILE_PHONE.getKey());
        mobilePhoneAttribute.setSensitive(false);
        mobilePhoneAttribute.setUpdateable(true);
        mobilePhoneAttribute.setUnique(false);
        mobilePhoneAttribute.setCaseSensitive(false);
        mobilePhoneAttribute.setMinLength(0);
        mobilePhoneAttribute.setMaxLength(40);
        userAttributes.add(mobilePhoneAttribute);

        /* Fax */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute faxPhoneAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.FAX.getLabel());
        // Fax is optional and nillable, 0 to 40 characters, stored under the variable
        // faxPhoneAttribute and linked to FAX_PHONE.
        faxPhoneAttribute.setCreatable(true);
        faxPhoneAttribute.setDefaultedOnCreate(false);
        faxPhoneAttribute.setDerived(false);
        faxPhoneAttribute.setDisplayName(ResourceFieldKey.FAX.getDisplayLabel());
        faxPhoneAttribute.setDistinguishingAttribute(false);
        faxPhoneAttribute.setMaxNumberOfValues(1);
        faxPhoneAttribute.setMinNumberOfValues(1);
        faxPhoneAttribute.setNillable(true);
        faxPhoneAttribute.setOrdered(false);
        faxPhoneAttribute.setRequiredOnCreate(false);
        faxPhoneAttribute.setRequiredOnUpdate(false);
        faxPhoneAttribute.setReferenceAttribute(ReferenceAttribute.FAX_PHONE.getKey());
        faxPhoneAttribute.setSensitive(false);
        faxPhoneAttribute.setUpdateable(true);
        faxPhoneAttribute.setUnique(false);
        faxPhoneAttribute.setCaseSensitive(false);
        faxPhoneAttribute.setMinLength(0);
        faxPhoneAttribute.setMaxLength(40);
        userAttributes.add(faxPhoneAttribute);


        /* Federation Identifier */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute federationIdentifierAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.FEDERATION_IDENTIFIER.getLabel());
        // Federation identifier allows the longest value in this method, up to 512 characters. It
        // is not unique and has no reference attribute, so it is filled only when a value is
        // supplied directly.
        federationIdentifierAttribute.setCreatable(true);
        federationIdentifierAttribute.setDefaultedOnCreate(false);
        federationIdentifierAttribute.setDerived(false);
        federationIdentifierAttribute.setDisplayName(ResourceFieldKey.FEDERATION_IDENTIFIER.getDisplayLabel());
        federationIdentifierAttribute.setDistinguishingAttribute(false);
        federationIdentifierAttribute.setMaxNumberOfValues(1);
        federationIdentifierAttribute.setMinNumberOfValues(1);
        federationIdentifierAttribute.setNillable(true);
        federationIdentifierAttribute.setOrdered(false);
        federationIdentifierAttribute.setRequiredOnCreate(false);
        federationIdentifierAttribute.setRequiredOnUpdate(false);
        federationIdentifierAttribute.setSensitive(false);
        federationIdentifierAttribute.setUpdateable(true);
        federationIdentifierAttribute.setUnique(false);
        federationIdentifierAttribute.setCaseSensitive(false);
        federationIdentifierAttribute.setMinLength(0);
        federationIdentifierAttribute.setMaxLength(512);
        userAttributes.add(federationIdentifierAttribute);


        /* Department */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute departmentAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.DEPARTMENT.getLabel());
        // Department is optional and nillable, 0 to 80 characters, linked to the DEPARTMENT
        // reference key.
        departmentAttribute.setCreatable(true);
        departmentAttribute.setDefaultedOnCreate(false);
        departmentAttribute.setDerived(false);
        departmentAttribute.setDisplayName(ResourceFieldKey.DEPARTMENT.getDisplayLabel());
        departmentAttribute.setDistinguishingAttribute(false);
        departmentAttribute.setMaxNumberOfValues(1);
        departmentAttribute.setMinNumberOfValues(1);
        departmentAttribute.setNillable(true);
        departmentAttribute.setOrdered(false);
        departmentAttribute.setRequiredOnCreate(false);
        departmentAttribute.setRequiredOnUpdate(false);
        departmentAttribute.setReferenceAttribute(ReferenceAttribute.DEPARTMENT.getKey());
        departmentAttribute.setSensitive(false);
        departmentAttribute.setUpdateable(true);
        departmentAttribute.setUnique(false);
        departmentAttribute.setCaseSensitive(false);
        departmentAttribute.setMinLength(0);
        departmentAttribute.setMaxLength(80);
        userAttributes.add(departmentAttribute);


        /* Division */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute divisionAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.DIVISION.getLabel());
        // Division uses the same bounds as department, 0 to 80 characters, linked to the DIVISION
        // reference key.
        divisionAttribute.setCreatable(true);
        divisionAttribute.setDefaultedOnCreate(false);
        divisionAttribute.setDerived(false);
        divisionAttribute.setDisplayName(ResourceFieldKey.DIVISION.getDisplayLabel());
        divisionAttribute.setDistinguishingAttribute(false);
        divisionAttribute.setMaxNumberOfValues(1);
        divisionAttribute.setMinNumberOfValues(1);
        divisionAttribute.setNillable(true);
        divisionAttribute.setOrdered(false);
        divisionAttribute.setRequiredOnCreate(false);
        divisionAttribute.setRequiredOnUpdate(false);
        divisionAttribute.setReferenceAttribute(ReferenceAttribute.DIVISION.getKey());
        divisionAttribute.setSensitive(false);
        divisionAttribute.setUpdateable(true);
        divisionAttribute.setUnique(false);
        divisionAttribute.setCaseSensitive(false);
        divisionAttribute.setMinLength(0);
        divisionAttribute.setMaxLength(80);
        userAttributes.add(divisionAttribute);

        /* Profile Id */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute profileIdAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.PROFILE_ID.getLabel());
        // Profile id is required on create and may not be null, with a length of 1 to 18. Every
        // other required-on-create field has either a reference key or a default value. This one
        // has neither, so a create must supply it explicitly.
        profileIdAttribute.setCreatable(true);
        profileIdAttribute.setDefaultedOnCreate(false);
        profileIdAttribute.setDerived(false);
        profileIdAttribute.setDisplayName(ResourceFieldKey.PROFILE_ID.getDisplayLabel());
        profileIdAttribute.setDistinguishingAttribute(false);
        profileIdAttribute.setMaxNumberOfValues(1);
        profileIdAttribute.setMinNumberOfValues(1);
        profileIdAttribute.setNillable(false);
        profileIdAttribute.setOrdered(false);
        profileIdAttribute.setRequiredOnCreate(true);
        profileIdAttribute.setRequiredOnUpdate(false);
        profileIdAttribute.setSensitive(false);
        profileIdAttribute.setUpdateable(true);
        profileIdAttribute.setUnique(false);
        profileIdAttribute.setCaseSensitive(false);
        profileIdAttribute.setMinLength(1);
        profileIdAttribute.setMaxLength(18);
        userAttributes.add(profileIdAttribute);


        /* User Role Id */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute roleIdAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.USER_ROLE_ID.getLabel());
        // Role id shares profile id's 18-character maximum but is optional, nillable and may be
        // empty. It has no reference attribute.
        roleIdAttribute.setCreatable(true);
        roleIdAttribute.setDefaultedOnCreate(false);
        roleIdAttribute.setDerived(false);
        roleIdAttribute.setDisplayName(ResourceFieldKey.USER_ROLE_ID.getDisplayLabel());
        roleIdAttribute.setDistinguishingAttribute(false);
        roleIdAttribute.setMaxNumberOfValues(1);
        roleIdAttribute.setMinNumberOfValues(1);
        roleIdAttribute.setNillable(true);
        roleIdAttribute.setOrdered(false);
        roleIdAttribute.setRequiredOnCreate(false);
        roleIdAttribute.setRequiredOnUpdate(false);
        roleIdAttribute.setSensitive(false);
        roleIdAttribute.setUpdateable(true);
        roleIdAttribute.setUnique(false);
        roleIdAttribute.setCaseSensitive(false);
        roleIdAttribute.setMinLength(0);
        roleIdAttribute.setMaxLength(18);
        userAttributes.add(roleIdAttribute);


        /* Company Name */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute companyNameAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.COMPANY_NAME.getLabel());
        // Company name is optional, 0 to 80 characters, linked to the ORGANIZATION reference key.
        companyNameAttribute.setCreatable(true);
        companyNameAttribute.setDefaultedOnCreate(false);
        companyNameAttribute.setDerived(false);
        companyNameAttribute.setDisplayName(ResourceFieldKey.COMPANY_NAME.getDisplayLabel());
        companyNameAttribute.setDistinguishingAttribute(false);
        companyNameAttribute.setMaxNumberOfValues(1);
        companyNameAttribute.setMinNumberOfValues(1);
        companyNameAttribute.setNillable(true);
        companyNameAttribute.setOrdered(false);
        companyNameAttribute.setRequiredOnCreate(false);
        companyNameAttribute.setRequiredOnUpdate(false);
        companyNameAttribute.setReferenceAttribute(ReferenceAttribute.ORGANIZATION.getKey());
        companyNameAttribute.setSensitive(false);
        companyNameAttribute.setUpdateable(true);
        companyNameAttribute.setUnique(false);
        companyNameAttribute.setCaseSensitive(false);
        companyNameAttribute.setMinLength(0);
        companyNameAttribute.setMaxLength(80);
        userAttributes.add(companyNameAttribute);

        /* Frozen */
        com.teltatec.io.cpl.salesforce.metadata.BooleanAttribute frozenAttribute = new com.teltatec.io.cpl.salesforce.metadata.BooleanAttribute(ResourceFieldKey.FROZEN.getLabel());
        // Frozen is the only attribute here with defaultedOnCreate set to true. It pairs that with
        // a boolean default of false, so a create need not state it, unlike the active flag, which
        // is required on create and has no default.
        frozenAttribute.setCreatable(true);
        frozenAttribute.setDefaultedOnCreate(true);
        frozenAttribute.setDefaultValue(false);
        frozenAttribute.setDerived(false);
        frozenAttribute.setDisplayName(ResourceFieldKey.FROZEN.getDisplayLabel());
        frozenAttribute.setDistinguishingAttribute(false);
        frozenAttribute.setMaxNumberOfValues(1);
        frozenAttribute.setMinNumberOfValues(1);
        frozenAttribute.setNillable(false);
        frozenAttribute.setOrdered(false);
        frozenAttribute.setRequiredOnCreate(false);
        frozenAttribute.setRequiredOnUpdate(false);
        frozenAttribute.setSensitive(false);
        frozenAttribute.setUpdateable(true);
        frozenAttribute.setUnique(false);
        userAttributes.add(frozenAttribute);

        /* PermissionSets */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute permissionSetsAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.PERMISSION_SETS.getLabel());
        // Permission sets is the only multi-valued attribute in this method. It has no length
        // bounds and no case-sensitivity setting, and it is optional and nillable.
        permissionSetsAttribute.setCreatable(true);
        permissionSetsAttribute.setDefaultedOnCreate(false);
        permissionSetsAttribute.setDerived(false);
        permissionSetsAttribute.setDisplayName(ResourceFieldKey.PERMISSION_SETS.getDisplayLabel());
        permissionSetsAttribute.setDistinguishingAttribute(false);
        // Integer.MAX_VALUE (2147483647) is the largest int, so in practice no upper limit is
        // placed on the number of values. Every other attribute uses 1.
        permissionSetsAttribute.setMaxNumberOfValues(Integer.MAX_VALUE);
        permissionSetsAttribute.setMinNumberOfValues(1);
        permissionSetsAttribute.setNillable(true);
        permissionSetsAttribute.setOrdered(false);
        permissionSetsAttribute.setRequiredOnCreate(false);
        permissionSetsAttribute.setRequiredOnUpdate(false);
        permissionSetsAttribute.setSensitive(false);
        permissionSetsAttribute.setUpdateable(true);
        permissionSetsAttribute.setUnique(false);
        userAttributes.add(permissionSetsAttribute);

        /* AccountId */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute accountIdAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.ACCOUNT_ID.getLabel());
        // Account id sets no length, case-sensitivity or reference values, so those properties
        // keep whatever the StringAttribute constructor gives them. It is optional and nillable.
        accountIdAttribute.setCreatable(true);
        accountIdAttribute.setDefaultedOnCreate(false);
        accountIdAttribute.setDerived(false);
        accountIdAttribute.setDisplayName(ResourceFieldKey.ACCOUNT_ID.getDisplayLabel());
        accountIdAttribute.setDistinguishingAttribute(false);
        accountIdAttribute.setMaxNumberOfValues(1);
        accountIdAttribute.setMinNumberOfValues(1);
        accountIdAttribute.setNillable(true);
        accountIdAttribute.setOrdered(false);
        accountIdAttribute.setRequiredOnCreate(false);
        accountIdAttribute.setRequiredOnUpdate(false);
        accountIdAttribute.setSensitive(false);
        accountIdAttribute.setUpdateable(true);
        accountIdAttribute.setUnique(false);
        userAttributes.add(accountIdAttribute);

        /* ContactId */
        com.teltatec.io.cpl.salesforce.metadata.StringAttribute contactIdAttribute = new com.teltatec.io.cpl.salesforce.metadata.StringAttribute(ResourceFieldKey.CONTACT_ID.getLabel());
        // Contact id is configured exactly like account id: optional, nillable, single-valued,
        // with no length, case or reference settings.
        contactIdAttribute.setCreatable(true);
        contactIdAttribute.setDefaultedOnCreate(false);
        contactIdAttribute.setDerived(false);
        contactIdAttribute.setDisplayName(ResourceFieldKey.CONTACT_ID.getDisplayLabel());
        contactIdAttribute.setDistinguishingAttribute(false);
        contactIdAttribute.setMaxNumberOfValues(1);
        contactIdAttribute.setMinNumberOfValues(1);
        contactIdAttribute.setNillable(true);
        contactIdAttribute.setOrdered(false);
        contactIdAttribute.setRequiredOnCreate(false);
        contactIdAttribute.setRequiredOnUpdate(false);
        contactIdAttribute.setSensitive(false);
        contactIdAttribute.setUpdateable(true);
        contactIdAttribute.setUnique(false);
        userAttributes.add(contactIdAttribute);

        // Returned after 31 add calls, one per block above, in the order the blocks appear. Each
        // call to build returns a separate instance.
        return userAttributes;
    }
}
