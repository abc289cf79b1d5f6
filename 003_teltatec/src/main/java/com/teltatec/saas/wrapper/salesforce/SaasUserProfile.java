/*
 * Carries a Salesforce user between the provisioner's resource attributes and the JSON of the REST
 * API, with every value held as a nullable String. Gson fills an instance through the no-argument
 * constructor when reading a query record or a create response: it matches each JSON key to the
 * @SerializedName on a field and skips keys that no field claims. The other constructor fills the
 * same fields from a ResourceAttributes, one ResourceFieldKey label per field, and Gson writes
 * each field under its annotated name. The class has only getters, so after construction its
 * values change only through reflection.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.saas.prov_salesforce.shade.com.google.gson.annotations.SerializedName;

/**
 * Profile of a Salesforce user: one text field per User field the connector reads, named as in
 * the Salesforce REST API. Values that Salesforce returns as booleans or numbers are read as text.
 * The create response {"id": ...} is read into the id as well.
 */
public class SaasUserProfile {

    /**
     * Query records carry Id and a create response carries id; both fill this field, and Gson
     * writes it back only under Id. With neither key in the JSON it stays null.
     */
    @SerializedName(value = "Id", alternate = {"id"}) private String id;
    /**
     * Gson takes each JSON key from the annotation, not from the Java name, so renaming a field
     * changes no key, while editing an annotation string changes what is read and written; every
     * field here follows that rule.
     */
    @SerializedName("Username") private String username;
    @SerializedName("LastName") private String lastName;
    /**
     * Name is mapped like the rest; the attributes constructor fills it from ResourceFieldKey.NAME
     * on its own, so nothing in this class keeps it in step with FirstName and LastName.
     */
    @SerializedName("Name") private String name;
    /**
     * Email is plain text; no address format check happens here, in either direction.
     */
    @SerializedName("Email") private String email;
    /**
     * Alias is stored as given; the class neither shortens it nor derives it from the name.
     */
    @SerializedName("Alias") private String alias;
    /**
     * TimeZoneSidKey, LocaleSidKey, EmailEncodingKey and LanguageLocaleKey are carried as plain
     * codes; the class validates none of them, so whatever the JSON or the attributes hold passes
     * through unchanged.
     */
    @SerializedName("TimeZoneSidKey") private String timezoneSidKey;
    @SerializedName("LocaleSidKey") private String localeSidKey;
    @SerializedName("EmailEncodingKey") private String emailEncodingKey;
    @SerializedName("LanguageLocaleKey") private String languageLocaleKey;
    /**
     * ProfileId and, below, UserRoleId hold record ids as text; neither length nor format is
     * checked.
     */
    @SerializedName("ProfileId") private String profileId;
    /**
     * The key is IsActive but the field drops the Is. A JSON true is stored as "true", and an
     * instance built from attributes writes the IS_ACTIVE text as a JSON string, so the value goes
     * out as "true", not as the JSON boolean true.
     */
    @SerializedName("IsActive") private String active;
    @SerializedName("FirstName") private String firstName;
    /**
     * CommunityNickname is read and copied like any other text key; no uniqueness check is made
     * here.
     */
    @SerializedName("CommunityNickname") private String communityNickname;
    @SerializedName("Title") private String title;
    /**
     * Street, City, State, PostalCode and Country are separate top-level keys; a compound Address
     * object in a response matches no field, and Gson skips it.
     */
    @SerializedName("Street") private String street;
    @SerializedName("City") private String city;
    @SerializedName("State") private String state;
    @SerializedName("PostalCode") private String postalCode;
    @SerializedName("Country") private String country;
    /**
     * Phone, Extension and MobilePhone keep their text as given, spaces and punctuation included.
     */
    @SerializedName("Phone") private String phone;
    @SerializedName("Extension") private String extension;
    @SerializedName("MobilePhone") private String mobilePhone;
    /**
     * FederationIdentifier is copied verbatim; the class neither trims it nor checks it for
     * uniqueness.
     */
    @SerializedName("FederationIdentifier") private String federationIdentifier;
    /**
     * Department and Division are independent free-text keys, not ids.
     */
    @SerializedName("Department") private String department;
    @SerializedName("Division") private String division;
    @SerializedName("Fax") private String fax;
    @SerializedName("UserRoleId") private String userRoleId;
    @SerializedName("CompanyName") private String companyName;
    /**
     * Latitude and Longitude arrive as JSON numbers but are kept as their literal text, e.g.
     * 37.7749 becomes "37.7749"; a JSON null leaves the field null.
     */
    @SerializedName("Latitude") private String latitude;
    /**
     * Longitude is independent of Latitude, so one may be set while the other stays null.
     */
    @SerializedName("Longitude") private String longitude;
    @SerializedName("GeocodeAccuracy") private String geocodeAccuracy;
    /**
     * When the EmailPreferences keys, like the UserPreferences and UserPermissions ones below,
     * arrive as JSON booleans, they are stored as "true" or "false", so tests must compare text,
     * e.g. "true".equals(getEmailPreferencesAutoBcc()).
     */
    @SerializedName("EmailPreferencesAutoBcc") private String emailPreferencesAutoBcc;
    @SerializedName("EmailPreferencesAutoBccStayInTouch") private String emailPreferencesAutoBccStayInTouch;
    @SerializedName("EmailPreferencesStayInTouchReminder") private String emailPreferencesStayInTouchReminder;
    /**
     * SenderEmail and SenderName are separate from Email and Name; nothing here copies one into
     * the other.
     */
    @SerializedName("SenderEmail") private String senderEmail;
    @SerializedName("SenderName") private String senderName;
    /**
     * Signature and the StayInTouch texts may span several lines; Gson escapes the line breaks
     * when writing, so they survive the round trip.
     */
    @SerializedName("Signature") private String signature;
    @SerializedName("StayInTouchSubject") private String stayInTouchSubject;
    @SerializedName("StayInTouchSignature") private String stayInTouchSignature;
    @SerializedName("StayInTouchNote") private String stayInTouchNote;
    @SerializedName("BadgeText") private String badgeText;
    /**
     * ReceivesInfoEmails and ReceivesAdminInfoEmails follow the same text-for-boolean rule as the
     * preference keys.
     */
    @SerializedName("ReceivesInfoEmails") private String receivesInfoEmails;
    @SerializedName("ReceivesAdminInfoEmails") private String receivesAdminInfoEmails;
    /**
     * UserType is kept as whatever text arrives; no list of allowed types is enforced here.
     */
    @SerializedName("UserType") private String userType;
    /**
     * EmployeeNumber is text even when it looks numeric, so leading zeros such as "00123" survive,
     * as they would not in a numeric field.
     */
    @SerializedName("EmployeeNumber") private String employeeNumber;
    /**
     * DelegatedApproverId and ManagerId are ids of other records, held as text with no lookup or
     * check.
     */
    @SerializedName("DelegatedApproverId") private String delegatedApproverId;
    @SerializedName("ManagerId") private String managerId;
    /**
     * LastLoginDate, LastPasswordChangeDate and the other date keys keep their timestamp text
     * exactly as received; nothing here parses them, so a malformed value fails only where a
     * caller parses it.
     */
    @SerializedName("LastLoginDate") private String lastLoginDate;
    @SerializedName("LastPasswordChangeDate") private String lastPasswordChangeDate;
    /**
     * NumberOfFailedLogins arrives as a JSON number and is kept as its text, e.g. 0 becomes "0".
     */
    @SerializedName("NumberOfFailedLogins") private String numberOfFailedLogins;
    /**
     * CreatedDate through SystemModstamp are audit keys read from query records; the attributes
     * constructor copies them too, so a written body includes any of them that the attributes
     * supply.
     */
    @SerializedName("CreatedDate") private String createdDate;
    /**
     * CreatedById and LastModifiedById are user ids held as text, like ManagerId.
     */
    @SerializedName("CreatedById") private String createdById;
    @SerializedName("LastModifiedDate") private String lastModifiedDate;
    @SerializedName("LastModifiedById") private String lastModifiedById;
    @SerializedName("SystemModstamp") private String systemModstamp;
    /**
     * The two trial expiration dates are date text like the audit keys, stored and written without
     * parsing.
     */
    @SerializedName("OfflineTrialExpirationDate") private String offlineTrialExpirationDate;
    @SerializedName("OfflinePdaTrialExpirationDate") private String offlinePdaTrialExpirationDate;
    @SerializedName("OutOfOfficeMessage") private String outOfOfficeMessage;
    /**
     * Each UserPermissions key maps to a field named as the key with its first letter lowered,
     * e.g. UserPermissionsMarketingUser to userPermissionsMarketingUser.
     */
    @SerializedName("UserPermissionsMarketingUser") private String userPermissionsMarketingUser;
    @SerializedName("UserPermissionsOfflineUser") private String userPermissionsOfflineUser;
    @SerializedName("UserPermissionsCallCenterAutoLogin") private String userPermissionsCallCenterAutoLogin;
    @SerializedName("UserPermissionsMobileUser") private String userPermissionsMobileUser;
    @SerializedName("UserPermissionsSFContentUser") private String userPermissionsSFContentUser;
    @SerializedName("UserPermissionsKnowledgeUser") private String userPermissionsKnowledgeUser;
    @SerializedName("UserPermissionsInteractionUser") private String userPermissionsInteractionUser;
    @SerializedName("UserPermissionsSupportUser") private String userPermissionsSupportUser;
    @SerializedName("UserPermissionsJigsawProspectingUser") private String userPermissionsJigsawProspectingUser;
    @SerializedName("UserPermissionsSiteforceContributorUser") private String userPermissionsSiteforceContributorUser;
    @SerializedName("UserPermissionsSiteforcePublisherUser") private String userPermissionsSiteforcePublisherUser;
    @SerializedName("UserPermissionsWorkDotComUserFeature") private String userPermissionsWorkDotComUserFeature;
    /**
     * ForecastEnabled sits between the permission and preference blocks and is handled like them:
     * a boolean in the JSON, text in the field.
     */
    @SerializedName("ForecastEnabled") private String forecastEnabled;
    /**
     * A UserPreferences key absent from the JSON leaves its field null, not "false", so null here
     * means the value was not sent, not that the preference is off.
     */
    @SerializedName("UserPreferencesActivityRemindersPopup") private String userPreferencesActivityRemindersPopup;
    @SerializedName("UserPreferencesEventRemindersCheckboxDefault") private String userPreferencesEventRemindersCheckboxDefault;
    @SerializedName("UserPreferencesTaskRemindersCheckboxDefault") private String userPreferencesTaskRemindersCheckboxDefault;
    @SerializedName("UserPreferencesReminderSoundOff") private String userPreferencesReminderSoundOff;
    /**
     * The Disable...Email preferences are independent fields; a value in
     * UserPreferencesDisableAllFeedsEmail changes none of the narrower ones in this object.
     */
    @SerializedName("UserPreferencesDisableAllFeedsEmail") private String userPreferencesDisableAllFeedsEmail;
    @SerializedName("UserPreferencesDisableFollowersEmail") private String userPreferencesDisableFollowersEmail;
    @SerializedName("UserPreferencesDisableProfilePostEmail") private String userPreferencesDisableProfilePostEmail;
    @SerializedName("UserPreferencesDisableChangeCommentEmail") private String userPreferencesDisableChangeCommentEmail;
    @SerializedName("UserPreferencesDisableLaterCommentEmail") private String userPreferencesDisableLaterCommentEmail;
    @SerializedName("UserPreferencesDisProfPostCommentEmail") private String userPreferencesDisProfPostCommentEmail;
    @SerializedName("UserPreferencesContentNoEmail") private String userPreferencesContentNoEmail;
    @SerializedName("UserPreferencesContentEmailAsAndWhen") private String userPreferencesContentEmailAsAndWhen;
    @SerializedName("UserPreferencesApexPagesDeveloperMode") private String userPreferencesApexPagesDeveloperMode;
    @SerializedName("UserPreferencesHideCSNGetChatterMobileTask") private String userPreferencesHideCSNGetChatterMobileTask;
    @SerializedName("UserPreferencesDisableMentionsPostEmail") private String userPreferencesDisableMentionsPostEmail;
    @SerializedName("UserPreferencesDisMentionsCommentEmail") private String userPreferencesDisMentionsCommentEmail;
    @SerializedName("UserPreferencesHideCSNDesktopTask") private String userPreferencesHideCSNDesktopTask;
    @SerializedName("UserPreferencesHideChatterOnboardingSplash") private String userPreferencesHideChatterOnboardingSplash;
    @SerializedName("UserPreferencesHideSecondChatterOnboardingSplash") private String userPreferencesHideSecondChatterOnboardingSplash;
    @SerializedName("UserPreferencesDisCommentAfterLikeEmail") private String userPreferencesDisCommentAfterLikeEmail;
    @SerializedName("UserPreferencesDisableLikeEmail") private String userPreferencesDisableLikeEmail;
    @SerializedName("UserPreferencesSortFeedByComment") private String userPreferencesSortFeedByComment;
    @SerializedName("UserPreferencesDisableMessageEmail") private String userPreferencesDisableMessageEmail;
    @SerializedName("UserPreferencesJigsawListUser") private String userPreferencesJigsawListUser;
    @SerializedName("UserPreferencesDisableBookmarkEmail") private String userPreferencesDisableBookmarkEmail;
    @SerializedName("UserPreferencesDisableSharePostEmail") private String userPreferencesDisableSharePostEmail;
    @SerializedName("UserPreferencesEnableAutoSubForFeeds") private String userPreferencesEnableAutoSubForFeeds;
    @SerializedName("UserPreferencesDisableFileShareNotificationsForApi") private String userPreferencesDisableFileShareNotificationsForApi;
    @SerializedName("UserPreferencesShowTitleToExternalUsers") private String userPreferencesShowTitleToExternalUsers;
    @SerializedName("UserPreferencesShowManagerToExternalUsers") private String userPreferencesShowManagerToExternalUsers;
    @SerializedName("UserPreferencesShowEmailToExternalUsers") private String userPreferencesShowEmailToExternalUsers;
    @SerializedName("UserPreferencesShowWorkPhoneToExternalUsers") private String userPreferencesShowWorkPhoneToExternalUsers;
    @SerializedName("UserPreferencesShowMobilePhoneToExternalUsers") private String userPreferencesShowMobilePhoneToExternalUsers;
    @SerializedName("UserPreferencesShowFaxToExternalUsers") private String userPreferencesShowFaxToExternalUsers;
    @SerializedName("UserPreferencesShowStreetAddressToExternalUsers") private String userPreferencesShowStreetAddressToExternalUsers;
    @SerializedName("UserPreferencesShowCityToExternalUsers") private String userPreferencesShowCityToExternalUsers;
    @SerializedName("UserPreferencesShowStateToExternalUsers") private String userPreferencesShowStateToExternalUsers;
    @SerializedName("UserPreferencesShowPostalCodeToExternalUsers") private String userPreferencesShowPostalCodeToExternalUsers;
    @SerializedName("UserPreferencesShowCountryToExternalUsers") private String userPreferencesShowCountryToExternalUsers;
    /**
     * The ShowXToGuestUsers keys pair with the ShowXToExternalUsers keys above, but each is its
     * own field; setting one never sets its partner.
     */
    @SerializedName("UserPreferencesShowProfilePicToGuestUsers") private String userPreferencesShowProfilePicToGuestUsers;
    @SerializedName("UserPreferencesShowTitleToGuestUsers") private String userPreferencesShowTitleToGuestUsers;
    @SerializedName("UserPreferencesShowCityToGuestUsers") private String userPreferencesShowCityToGuestUsers;
    @SerializedName("UserPreferencesShowStateToGuestUsers") private String userPreferencesShowStateToGuestUsers;
    @SerializedName("UserPreferencesShowPostalCodeToGuestUsers") private String userPreferencesShowPostalCodeToGuestUsers;
    @SerializedName("UserPreferencesShowCountryToGuestUsers") private String userPreferencesShowCountryToGuestUsers;
    @SerializedName("UserPreferencesDisableFeedbackEmail") private String userPreferencesDisableFeedbackEmail;
    @SerializedName("UserPreferencesDisableWorkEmail") private String userPreferencesDisableWorkEmail;
    @SerializedName("UserPreferencesHideS1BrowserUI") private String userPreferencesHideS1BrowserUI;
    @SerializedName("UserPreferencesDisableEndorsementEmail") private String userPreferencesDisableEndorsementEmail;
    @SerializedName("UserPreferencesPathAssistantCollapsed") private String userPreferencesPathAssistantCollapsed;
    @SerializedName("UserPreferencesCacheDiagnostics") private String userPreferencesCacheDiagnostics;
    @SerializedName("UserPreferencesShowEmailToGuestUsers") private String userPreferencesShowEmailToGuestUsers;
    @SerializedName("UserPreferencesShowManagerToGuestUsers") private String userPreferencesShowManagerToGuestUsers;
    @SerializedName("UserPreferencesShowWorkPhoneToGuestUsers") private String userPreferencesShowWorkPhoneToGuestUsers;
    @SerializedName("UserPreferencesShowMobilePhoneToGuestUsers") private String userPreferencesShowMobilePhoneToGuestUsers;
    @SerializedName("UserPreferencesShowFaxToGuestUsers") private String userPreferencesShowFaxToGuestUsers;
    @SerializedName("UserPreferencesShowStreetAddressToGuestUsers") private String userPreferencesShowStreetAddressToGuestUsers;
    @SerializedName("UserPreferencesLightningExperiencePreferred") private String userPreferencesLightningExperiencePreferred;
    @SerializedName("UserPreferencesPreviewLightning") private String userPreferencesPreviewLightning;
    @SerializedName("UserPreferencesHideEndUserOnboardingAssistantModal") private String userPreferencesHideEndUserOnboardingAssistantModal;
    @SerializedName("UserPreferencesHideLightningMigrationModal") private String userPreferencesHideLightningMigrationModal;
    @SerializedName("UserPreferencesHideSfxWelcomeMat") private String userPreferencesHideSfxWelcomeMat;
    @SerializedName("UserPreferencesHideBiggerPhotoCallout") private String userPreferencesHideBiggerPhotoCallout;
    @SerializedName("UserPreferencesCreateLEXAppsWTShown") private String userPreferencesCreateLEXAppsWTShown;
    @SerializedName("UserPreferencesExcludeMailAppAttachments") private String userPreferencesExcludeMailAppAttachments;
    @SerializedName("UserPreferencesFavoritesShowTopFavorites") private String userPreferencesFavoritesShowTopFavorites;
    @SerializedName("UserPreferencesFavoritesWTShown") private String userPreferencesFavoritesWTShown;
    @SerializedName("UserPreferencesGlobalNavBarWTShown") private String userPreferencesGlobalNavBarWTShown;
    @SerializedName("UserPreferencesGlobalNavGridMenuWTShown") private String userPreferencesGlobalNavGridMenuWTShown;
    @SerializedName("UserPreferencesHasCelebrationBadge") private String userPreferencesHasCelebrationBadge;
    @SerializedName("UserPreferencesNewLightningReportRunPageEnabled") private String userPreferencesNewLightningReportRunPageEnabled;
    @SerializedName("UserPreferencesPipelineViewHideHelpPopover") private String userPreferencesPipelineViewHideHelpPopover;
    @SerializedName("UserPreferencesPreviewCustomTheme") private String userPreferencesPreviewCustomTheme;
    @SerializedName("UserPreferencesReceiveNoNotificationsAsApprover") private String userPreferencesReceiveNoNotificationsAsApprover;
    @SerializedName("UserPreferencesReceiveNotificationsAsDelegatedApprover") private String userPreferencesReceiveNotificationsAsDelegatedApprover;
    @SerializedName("UserPreferencesRecordHomeReservedWTShown") private String userPreferencesRecordHomeReservedWTShown;
    @SerializedName("UserPreferencesRecordHomeSectionCollapseWTShown") private String userPreferencesRecordHomeSectionCollapseWTShown;
    @SerializedName("UserPreferencesSRHOverrideActivities") private String userPreferencesSRHOverrideActivities;
    @SerializedName("UserPreferencesSuppressEventSFXReminders") private String userPreferencesSuppressEventSFXReminders;
    @SerializedName("UserPreferencesSuppressTaskSFXReminders") private String userPreferencesSuppressTaskSFXReminders;
    @SerializedName("UserPreferencesUserDebugModePref") private String userPreferencesUserDebugModePref;
    /**
     * ContactProfile in this package fills its own AccountId from the same ACCOUNT_ID label, so a
     * user and a contact built from one ResourceAttributes carry the same account id.
     */
    @SerializedName("ContactId") private String contactId;
    @SerializedName("AccountId") private String accountId;
    /**
     * CallCenterId is an id held as text, separate from the UserPermissionsCallCenterAutoLogin
     * flag; neither sets the other.
     */
    @SerializedName("CallCenterId") private String callCenterId;
    @SerializedName("IndividualId") private String individualId;
    /**
     * PortalRole is kept as its text value; nothing checks it against a list of roles.
     */
    @SerializedName("PortalRole") private String portalRole;
    /**
     * IsPortalEnabled, IsPortalSelfRegistered and IsExtIndicatorVisible keep the Is in their Java
     * names, so their getters are getIsPortalEnabled and so on, unlike active and getActive.
     */
    @SerializedName("IsPortalEnabled") private String isPortalEnabled;
    @SerializedName("IsPortalSelfRegistered") private String isPortalSelfRegistered;
    @SerializedName("IsExtIndicatorVisible") private String isExtIndicatorVisible;
    @SerializedName("AboutMe") private String aboutMe;
    /**
     * FullPhotoUrl and the other photo keys hold URL text that nothing here fetches or checks;
     * relative and absolute forms pass through alike.
     */
    @SerializedName("FullPhotoUrl") private String fullPhotoUrl;
    @SerializedName("SmallPhotoUrl") private String smallPhotoUrl;
    @SerializedName("SmallBannerPhotoUrl") private String smallBannerPhotoUrl;
    @SerializedName("MediumPhotoUrl") private String mediumPhotoUrl;
    @SerializedName("MediumBannerPhotoUrl") private String mediumBannerPhotoUrl;
    /**
     * DigestFrequency and DefaultGroupNotificationFrequency hold their codes as text, unchecked.
     */
    @SerializedName("DigestFrequency") private String digestFrequency;
    @SerializedName("DefaultGroupNotificationFrequency") private String defaultGroupNotificationFrequency;
    /**
     * JigsawImportLimitOverride arrives as a number and is kept as text, like
     * NumberOfFailedLogins.
     */
    @SerializedName("JigsawImportLimitOverride") private String jigsawImportLimitOverride;
    /**
     * LastViewedDate and LastReferencedDate are date text, like the audit keys.
     */
    @SerializedName("LastViewedDate") private String lastViewedDate;
    @SerializedName("LastReferencedDate") private String lastReferencedDate;
    /**
     * BannerPhotoUrl and the small and medium banner keys are separate fields, so reading one
     * gives nothing from the others.
     */
    @SerializedName("BannerPhotoUrl") private String bannerPhotoUrl;
    /**
     * IsProfilePhotoActive is the last key mapped. A new key needs a field with its annotation
     * here, a line in the attributes constructor and a getter; without the constructor line it is
     * read from JSON but never filled from attributes.
     */
    @SerializedName("IsProfilePhotoActive") private String isProfilePhotoActive;

    /**
     * Gson calls this constructor when reading, so every field starts null and only keys present
     * in the JSON get filled.
     */
    public SaasUserProfile() {
        // Nothing to do
    }

    /**
     * Reads each field from the attribute under the matching ResourceFieldKey label, first value
     * only.
     */
    public SaasUserProfile(ResourceAttributes attrs) {
        // attrs must not be null, or this first call throws NullPointerException. Id is copied
        // too, so a written body carries Id whenever the ID attribute yields a value.
        this.id = attrs.getValueOf(ResourceFieldKey.ID.getLabel());
        // Each assignment is independent of the others, so their order has no effect; the
        // ResourceFieldKey constant, not the Java field name, picks which attribute is read.
        this.username = attrs.getValueOf(ResourceFieldKey.USERNAME.getLabel());
        // LAST_NAME, like FIRST_NAME and EMAIL, is also read by ContactProfile, so a user and its
        // contact built from one ResourceAttributes get the same names and email.
        this.lastName = attrs.getValueOf(ResourceFieldKey.LAST_NAME.getLabel());
        // NAME is read separately from FIRST_NAME and LAST_NAME; nothing combines them, so a
        // written Name is exactly the NAME attribute.
        this.name = attrs.getValueOf(ResourceFieldKey.NAME.getLabel());
        this.email = attrs.getValueOf(ResourceFieldKey.EMAIL.getLabel());
        // ALIAS is read as given; nothing here cuts it to a length or derives it from the names.
        this.alias = attrs.getValueOf(ResourceFieldKey.ALIAS.getLabel());
        // The four locale and encoding keys are copied as codes with no check; a wrong code passes
        // through to the JSON as it is.
        this.timezoneSidKey = attrs.getValueOf(ResourceFieldKey.TIMEZONE_SID_KEY.getLabel());
        this.localeSidKey = attrs.getValueOf(ResourceFieldKey.LOCALE_SID_KEY.getLabel());
        this.emailEncodingKey = attrs.getValueOf(ResourceFieldKey.EMAIL_ENCODING_KEY.getLabel());
        this.languageLocaleKey = attrs.getValueOf(ResourceFieldKey.LANGUAGE_LOCALE_KEY.getLabel());
        // ConnectionFieldKey also has a PROFILE_ID, used by SalesforceConnectionProfileBuilder;
        // this line reads the ResourceFieldKey one, a separate constant.
        this.profileId = attrs.getValueOf(ResourceFieldKey.PROFILE_ID.getLabel());
        // The IS_ACTIVE text goes into the field as it is: "false" stays "false", and Gson later
        // writes it as a JSON string.
        this.active = attrs.getValueOf(ResourceFieldKey.IS_ACTIVE.getLabel());
        this.firstName = attrs.getValueOf(ResourceFieldKey.FIRST_NAME.getLabel());
        // COMMUNITY_NICKNAME is copied as text; the class does not generate one when it is
        // missing.
        this.communityNickname = attrs.getValueOf(ResourceFieldKey.COMMUNITY_NICKNAME.getLabel());
        this.title = attrs.getValueOf(ResourceFieldKey.TITLE.getLabel());
        // The address parts are copied one by one from their own labels; no Address object is
        // built.
        this.street = attrs.getValueOf(ResourceFieldKey.STREET.getLabel());
        this.city = attrs.getValueOf(ResourceFieldKey.CITY.getLabel());
        this.state = attrs.getValueOf(ResourceFieldKey.STATE.getLabel());
        this.postalCode = attrs.getValueOf(ResourceFieldKey.POSTAL_CODE.getLabel());
        this.country = attrs.getValueOf(ResourceFieldKey.COUNTRY.getLabel());
        this.phone = attrs.getValueOf(ResourceFieldKey.PHONE.getLabel());
        this.extension = attrs.getValueOf(ResourceFieldKey.EXTENSION.getLabel());
        this.mobilePhone = attrs.getValueOf(ResourceFieldKey.MOBILE_PHONE.getLabel());
        this.federationIdentifier = attrs.getValueOf(ResourceFieldKey.FEDERATION_IDENTIFIER.getLabel());
        this.department = attrs.getValueOf(ResourceFieldKey.DEPARTMENT.getLabel());
        this.division = attrs.getValueOf(ResourceFieldKey.DIVISION.getLabel());
        this.fax = attrs.getValueOf(ResourceFieldKey.FAX.getLabel());
        // USER_ROLE_ID, like PROFILE_ID, is copied as id text without a lookup.
        this.userRoleId = attrs.getValueOf(ResourceFieldKey.USER_ROLE_ID.getLabel());
        this.companyName = attrs.getValueOf(ResourceFieldKey.COMPANY_NAME.getLabel());
        // Latitude and longitude come from attributes as text and Gson writes them as JSON
        // strings, e.g. "37.7749", not the number 37.7749.
        this.latitude = attrs.getValueOf(ResourceFieldKey.LATITUDE.getLabel());
        this.longitude = attrs.getValueOf(ResourceFieldKey.LONGITUDE.getLabel());
        this.geocodeAccuracy = attrs.getValueOf(ResourceFieldKey.GEOCODE_ACCURACY.getLabel());
        // The three EmailPreferences flags are copied as text; whatever the attribute holds, e.g.
        // "TRUE" or "1", passes through unchanged.
        this.emailPreferencesAutoBcc = attrs.getValueOf(ResourceFieldKey.EMAIL_PREFERENCES_AUTO_BCC.getLabel());
        this.emailPreferencesAutoBccStayInTouch = attrs.getValueOf(ResourceFieldKey.EMAIL_PREFERENCES_AUTO_BCC_STAY_IN_TOUCH.getLabel());
        this.emailPreferencesStayInTouchReminder = attrs.getValueOf(ResourceFieldKey.EMAIL_PREFERENCES_STAY_IN_TOUCH_REMINDER.getLabel());
        // SENDER_EMAIL and SENDER_NAME are read independently of EMAIL and NAME, so leaving them
        // unset never falls back to the main values.
        this.senderEmail = attrs.getValueOf(ResourceFieldKey.SENDER_EMAIL.getLabel());
        this.senderName = attrs.getValueOf(ResourceFieldKey.SENDER_NAME.getLabel());
        this.signature = attrs.getValueOf(ResourceFieldKey.SIGNATURE.getLabel());
        this.stayInTouchSubject = attrs.getValueOf(ResourceFieldKey.STAY_IN_TOUCH_SUBJECT.getLabel());
        this.stayInTouchSignature = attrs.getValueOf(ResourceFieldKey.STAY_IN_TOUCH_SIGNATURE.getLabel());
        this.stayInTouchNote = attrs.getValueOf(ResourceFieldKey.STAY_IN_TOUCH_NOTE.getLabel());
        this.badgeText = attrs.getValueOf(ResourceFieldKey.BADGE_TEXT.getLabel());
        // RECEIVES_INFO_EMAILS and RECEIVES_ADMIN_INFO_EMAILS are copied as text; since no boolean
        // parsing happens, any text passes through as written.
        this.receivesInfoEmails = attrs.getValueOf(ResourceFieldKey.RECEIVES_INFO_EMAILS.getLabel());
        this.receivesAdminInfoEmails = attrs.getValueOf(ResourceFieldKey.RECEIVES_ADMIN_INFO_EMAILS.getLabel());
        this.userType = attrs.getValueOf(ResourceFieldKey.USER_TYPE.getLabel());
        // EMPLOYEE_NUMBER stays text, so an attribute value such as "00123" is written as "00123",
        // not 123.
        this.employeeNumber = attrs.getValueOf(ResourceFieldKey.EMPLOYEE_NUMBER.getLabel());
        // DELEGATED_APPROVER_ID and MANAGER_ID are copied as id text; nothing checks that the
        // users they name exist.
        this.delegatedApproverId = attrs.getValueOf(ResourceFieldKey.DELEGATED_APPROVER_ID.getLabel());
        this.managerId = attrs.getValueOf(ResourceFieldKey.MANAGER_ID.getLabel());
        // Date attributes such as LAST_LOGIN_DATE are copied as text, with no parsing or change of
        // format.
        this.lastLoginDate = attrs.getValueOf(ResourceFieldKey.LAST_LOGIN_DATE.getLabel());
        this.lastPasswordChangeDate = attrs.getValueOf(ResourceFieldKey.LAST_PASSWORD_CHANGE_DATE.getLabel());
        // NUMBER_OF_FAILED_LOGINS stays text, e.g. "3" is written as the JSON string "3".
        this.numberOfFailedLogins = attrs.getValueOf(ResourceFieldKey.NUMBER_OF_FAILED_LOGINS.getLabel());
        this.createdDate = attrs.getValueOf(ResourceFieldKey.CREATED_DATE.getLabel());
        this.createdById = attrs.getValueOf(ResourceFieldKey.CREATED_BY_ID.getLabel());
        this.lastModifiedDate = attrs.getValueOf(ResourceFieldKey.LAST_MODIFIED_DATE.getLabel());
        this.lastModifiedById = attrs.getValueOf(ResourceFieldKey.LAST_MODIFIED_BY_ID.getLabel());
        this.systemModstamp = attrs.getValueOf(ResourceFieldKey.SYSTEM_MOD_STAMP.getLabel());
        // The trial expiration dates are copied as text like the other dates.
        this.offlineTrialExpirationDate = attrs.getValueOf(ResourceFieldKey.OFFLINE_TRIAL_EXPIRATION_DATE.getLabel());
        this.offlinePdaTrialExpirationDate = attrs.getValueOf(ResourceFieldKey.OFFLINE_PDA_TRIAL_EXPIRATION_DATE.getLabel());
        this.outOfOfficeMessage = attrs.getValueOf(ResourceFieldKey.OUT_OF_OFFICE_MESSAGE.getLabel());
        // The twelve UserPermissions fields are filled here as text, one line each.
        this.userPermissionsMarketingUser = attrs.getValueOf(ResourceFieldKey.USER_PERMISSIONS_MARKETING_USER.getLabel());
        this.userPermissionsOfflineUser = attrs.getValueOf(ResourceFieldKey.USER_PERMISSIONS_OFFLINE_USER.getLabel());
        this.userPermissionsCallCenterAutoLogin = attrs.getValueOf(ResourceFieldKey.USER_PERMISSIONS_CALL_CENTER_AUTO_LOGIN.getLabel());
        this.userPermissionsMobileUser = attrs.getValueOf(ResourceFieldKey.USER_PERMISSIONS_MOBILE_USER.getLabel());
        this.userPermissionsSFContentUser = attrs.getValueOf(ResourceFieldKey.USER_PERMISSIONS_SF_CONTENT_USER.getLabel());
        this.userPermissionsKnowledgeUser = attrs.getValueOf(ResourceFieldKey.USER_PERMISSIONS_KNOWLEDGE_USER.getLabel());
        this.userPermissionsInteractionUser = attrs.getValueOf(ResourceFieldKey.USER_PERMISSIONS_INTERACTION_USER.getLabel());
        this.userPermissionsSupportUser = attrs.getValueOf(ResourceFieldKey.USER_PERMISSIONS_SUPPORT_USER.getLabel());
        this.userPermissionsJigsawProspectingUser = attrs.getValueOf(ResourceFieldKey.USER_PERMISSIONS_JIGSAW_PROSPECTING_USER.getLabel());
        this.userPermissionsSiteforceContributorUser = attrs.getValueOf(ResourceFieldKey.USER_PERMISSIONS_SITE_FORCE_CONTRIBUTOR_USER.getLabel());
        this.userPermissionsSiteforcePublisherUser = attrs.getValueOf(ResourceFieldKey.USER_PERMISSIONS_SITE_FORCE_PUBLISHER_USER.getLabel());
        this.userPermissionsWorkDotComUserFeature = attrs.getValueOf(ResourceFieldKey.USER_PERMISSIONS_WORK_DOT_COM_USER_FEATURE.getLabel());
        // FORECAST_ENABLED is copied as text like the permission flags.
        this.forecastEnabled = attrs.getValueOf(ResourceFieldKey.FORECAST_ENABLED.getLabel());
        // The UserPreferences block below fills one field per line; a field with no line here
        // would stay null in every instance built from attributes.
        this.userPreferencesActivityRemindersPopup = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_ACTIVITY_REMINDERS_POPUP.getLabel());
        this.userPreferencesEventRemindersCheckboxDefault = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_EVENT_REMINDERS_CHECKBOX_DEFAULT.getLabel());
        this.userPreferencesTaskRemindersCheckboxDefault = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_TASK_REMINDERS_CHECKBOX_DEFAULT.getLabel());
        this.userPreferencesReminderSoundOff = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_REMINDER_SOUND_OFF.getLabel());
        this.userPreferencesDisableAllFeedsEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_ALL_FEEDS_EMAIL.getLabel());
        this.userPreferencesDisableFollowersEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_FOLLOWERS_EMAIL.getLabel());
        this.userPreferencesDisableProfilePostEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_PROFILE_POST_EMAIL.getLabel());
        this.userPreferencesDisableChangeCommentEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_CHANGE_COMMENT_EMAIL.getLabel());
        this.userPreferencesDisableLaterCommentEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_LATER_COMMENT_EMAIL.getLabel());
        this.userPreferencesDisProfPostCommentEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DIS_PROF_POST_COMMENT_EMAIL.getLabel());
        this.userPreferencesContentNoEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_CONTENT_NO_EMAIL.getLabel());
        this.userPreferencesContentEmailAsAndWhen = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_CONTENT_EMAIL_AS_AND_WHEN.getLabel());
        this.userPreferencesApexPagesDeveloperMode = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_APEX_PAGES_DEVELOPER_MODE.getLabel());
        this.userPreferencesHideCSNGetChatterMobileTask = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_HIDE_CSN_GET_CHATTER_MOBILE_TASK.getLabel());
        this.userPreferencesDisableMentionsPostEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_MENTIONS_POST_EMAIL.getLabel());
        this.userPreferencesDisMentionsCommentEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DIS_MENTIONS_COMMENT_EMAIL.getLabel());
        this.userPreferencesHideCSNDesktopTask = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_HIDE_CSN_DESKTOP_TASK.getLabel());
        this.userPreferencesHideChatterOnboardingSplash = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_HIDE_CHATTER_ONBOARDING_SPLASH.getLabel());
        this.userPreferencesHideSecondChatterOnboardingSplash = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_HIDE_SECOND_CHATTER_ONBOARDING_SPLASH.getLabel());
        this.userPreferencesDisCommentAfterLikeEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DIS_COMMENTS_AFTER_LIKE_EMAIL.getLabel());
        this.userPreferencesDisableLikeEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_LIKE_EMAIL.getLabel());
        this.userPreferencesSortFeedByComment = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SORT_FEED_BY_COMMENT.getLabel());
        this.userPreferencesDisableMessageEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_MESSAGE_EMAIL.getLabel());
        this.userPreferencesJigsawListUser = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_JIGSAW_LIST_USER.getLabel());
        this.userPreferencesDisableBookmarkEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_BOOKMARK_EMAIL.getLabel());
        this.userPreferencesDisableSharePostEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_SHARE_POST_EMAIL.getLabel());
        this.userPreferencesEnableAutoSubForFeeds = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_ENABLE_AUTO_SUB_FOR_FEEDS.getLabel());
        this.userPreferencesDisableFileShareNotificationsForApi = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_FILE_SHARE_NOTIFICATION_FOR_API.getLabel());
        this.userPreferencesShowTitleToExternalUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_TITLE_TO_EXTERNAL_USERS.getLabel());
        this.userPreferencesShowManagerToExternalUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_MANAGER_TO_EXTERNAL_USERS.getLabel());
        this.userPreferencesShowEmailToExternalUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_EMAIL_TO_EXTERNAL_USERS.getLabel());
        this.userPreferencesShowWorkPhoneToExternalUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_WORK_PHONE_TO_EXTERNAL_USERS.getLabel());
        this.userPreferencesShowMobilePhoneToExternalUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_MOBILE_PHONE_TO_EXTERNAL_USERS.getLabel());
        this.userPreferencesShowFaxToExternalUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_FAX_TO_EXTERNAL_USERS.getLabel());
        this.userPreferencesShowStreetAddressToExternalUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_STREET_ADDRESS_TO_EXTERNAL_USERS.getLabel());
        this.userPreferencesShowCityToExternalUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_CITY_TO_EXTERNAL_USERS.getLabel());
        this.userPreferencesShowStateToExternalUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_STATE_TO_EXTERNAL_USERS.getLabel());
        this.userPreferencesShowPostalCodeToExternalUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_POSTAL_CODE_TO_EXTERNAL_USERS.getLabel());
        this.userPreferencesShowCountryToExternalUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_COUNTRY_TO_EXTERNAL_USERS.getLabel());
        // The guest-user visibility flags are copied separately from their external-user
        // counterparts above, so the two sets can differ.
        this.userPreferencesShowProfilePicToGuestUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_PROFILE_PIC_TO_GUEST_USERS.getLabel());
        this.userPreferencesShowTitleToGuestUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_TITLE_TO_GUEST_USERS.getLabel());
        this.userPreferencesShowCityToGuestUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_CITY_TO_GUEST_USERS.getLabel());
        this.userPreferencesShowStateToGuestUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_STATE_TO_GUEST_USERS.getLabel());
        this.userPreferencesShowPostalCodeToGuestUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_POSTAL_CODE_TO_GUEST_USERS.getLabel());
        this.userPreferencesShowCountryToGuestUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_COUNTRY_TO_GUEST_USERS.getLabel());
        this.userPreferencesDisableFeedbackEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_FEEDBACK_EMAIL.getLabel());
        this.userPreferencesDisableWorkEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_WORK_EMAIL.getLabel());
        this.userPreferencesHideS1BrowserUI = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_HIDE_S1_BROWSER_UI.getLabel());
        this.userPreferencesDisableEndorsementEmail = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_DISABLE_ENDORSEMENT_EMAIL.getLabel());
        this.userPreferencesPathAssistantCollapsed = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_PATH_ASSISTANT_COLLAPSED.getLabel());
        this.userPreferencesCacheDiagnostics = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_CACHE_DIAGNOSTICS.getLabel());
        this.userPreferencesShowEmailToGuestUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_EMAIL_TO_GUEST_USERS.getLabel());
        this.userPreferencesShowManagerToGuestUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_MANAGER_TO_GUEST_USERS.getLabel());
        this.userPreferencesShowWorkPhoneToGuestUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_WORK_PHONE_TO_GUEST_USERS.getLabel());
        this.userPreferencesShowMobilePhoneToGuestUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_MOBILE_PHONE_TO_GUEST_USERS.getLabel());
        this.userPreferencesShowFaxToGuestUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_FAX_TO_GUEST_USERS.getLabel());
        this.userPreferencesShowStreetAddressToGuestUsers = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SHOW_STREET_ADDRESS_TO_GUEST_USERS.getLabel());
        this.userPreferencesLightningExperiencePreferred = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_LIGHTNING_EXPERIENCE_PREFERRED.getLabel());
        this.userPreferencesPreviewLightning = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_PREVIEW_LIGHTNING.getLabel());
        this.userPreferencesHideEndUserOnboardingAssistantModal = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_HIDE_END_USER_ONBOARDING_ASSISTANT_MODAL.getLabel());
        this.userPreferencesHideLightningMigrationModal = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_HIDE_LIGHTNING_MIGRATION_MODAL.getLabel());
        this.userPreferencesHideSfxWelcomeMat = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_HIDE_SFX_WELCOME_MAT.getLabel());
        this.userPreferencesHideBiggerPhotoCallout = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_HIDE_BIGGER_PHOTO_CALLOUT.getLabel());
        this.userPreferencesCreateLEXAppsWTShown = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_CREATE_LEX_APPS_WT_SHOWN.getLabel());
        this.userPreferencesExcludeMailAppAttachments = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_EXCLUDE_MAIL_APP_ATTACHMENTS.getLabel());
        this.userPreferencesFavoritesShowTopFavorites = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_FAVORITES_SHOW_TOP_FAVORITES.getLabel());
        this.userPreferencesFavoritesWTShown = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_FAVORITES_WT_SHOWN.getLabel());
        this.userPreferencesGlobalNavBarWTShown = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_GLOBAL_NAV_BAR_WT_SHOWN.getLabel());
        this.userPreferencesGlobalNavGridMenuWTShown = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_GLOBAL_NAV_GRID_MENU_WT_SHOWN.getLabel());
        this.userPreferencesHasCelebrationBadge = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_HAS_CELEBRATION_BADGE.getLabel());
        this.userPreferencesNewLightningReportRunPageEnabled = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_NEW_LIGHTNING_REPORT_RUN_PAGE_ENABLED.getLabel());
        this.userPreferencesPipelineViewHideHelpPopover = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_PIPELINE_VIEW_HIDE_HELP_POPOVER.getLabel());
        this.userPreferencesPreviewCustomTheme = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_PREVIEW_CUSTOM_THEME.getLabel());
        this.userPreferencesReceiveNoNotificationsAsApprover = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_RECEIVE_NO_NOTIFICATIONS_AS_APPROVER.getLabel());
        this.userPreferencesReceiveNotificationsAsDelegatedApprover = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_RECEIVE_NOTIFICATIONS_AS_DELEGATED_APPROVER.getLabel());
        this.userPreferencesRecordHomeReservedWTShown = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_RECORD_HOME_RESERVED_WT_SHOWN.getLabel());
        this.userPreferencesRecordHomeSectionCollapseWTShown = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_RECORD_HOME_SECTION_COLLAPSE_WT_SHOWN.getLabel());
        this.userPreferencesSRHOverrideActivities = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SRH_OVERRIDE_ACTIVITIES.getLabel());
        this.userPreferencesSuppressEventSFXReminders = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SUPPRESS_EVENT_SFX_REMINDERS.getLabel());
        this.userPreferencesSuppressTaskSFXReminders = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_SUPPRESS_TASK_SFX_REMINDERS.getLabel());
        this.userPreferencesUserDebugModePref = attrs.getValueOf(ResourceFieldKey.USER_PREFERENCES_USER_DEBUG_MODE_PREF.getLabel());
        // CONTACT_ID and ACCOUNT_ID are copied as id text; the contact is neither looked up nor
        // created here.
        this.contactId = attrs.getValueOf(ResourceFieldKey.CONTACT_ID.getLabel());
        this.accountId = attrs.getValueOf(ResourceFieldKey.ACCOUNT_ID.getLabel());
        this.callCenterId = attrs.getValueOf(ResourceFieldKey.CALL_CENTER_ID.getLabel());
        this.individualId = attrs.getValueOf(ResourceFieldKey.INDIVIDUAL_ID.getLabel());
        this.portalRole = attrs.getValueOf(ResourceFieldKey.PORTAL_ROLE.getLabel());
        // IS_PORTAL_ENABLED feeds the isPortalEnabled field; its text, e.g. "true", is written
        // under IsPortalEnabled as a JSON string.
        this.isPortalEnabled = attrs.getValueOf(ResourceFieldKey.IS_PORTAL_ENABLED.getLabel());
        this.isPortalSelfRegistered = attrs.getValueOf(ResourceFieldKey.IS_PORTAL_SELF_REGISTERED.getLabel());
        this.isExtIndicatorVisible = attrs.getValueOf(ResourceFieldKey.IS_EXT_INDICATOR_VISIBLE.getLabel());
        // ABOUT_ME is copied as free text with its line breaks; Gson escapes them on writing.
        this.aboutMe = attrs.getValueOf(ResourceFieldKey.ABOUT_ME.getLabel());
        this.fullPhotoUrl = attrs.getValueOf(ResourceFieldKey.FULL_PHOTO_URL.getLabel());
        this.smallPhotoUrl = attrs.getValueOf(ResourceFieldKey.SMALL_PHOTO_URL.getLabel());
        this.smallBannerPhotoUrl = attrs.getValueOf(ResourceFieldKey.SMALL_BANNER_PHOTO_URL.getLabel());
        this.mediumPhotoUrl = attrs.getValueOf(ResourceFieldKey.MEDIUM_PHOTO_URL.getLabel());
        this.mediumBannerPhotoUrl = attrs.getValueOf(ResourceFieldKey.MEDIUM_BANNER_PHOTO_URL.getLabel());
        this.digestFrequency = attrs.getValueOf(ResourceFieldKey.DIGEST_FREQUENCY.getLabel());
        this.defaultGroupNotificationFrequency = attrs.getValueOf(ResourceFieldKey.DEFAULT_GROUP_NOTIFICATION_FREQUENCY.getLabel());
        this.jigsawImportLimitOverride = attrs.getValueOf(ResourceFieldKey.JIGSAW_IMPORT_LIMIT_OVERRIDE.getLabel());
        this.lastViewedDate = attrs.getValueOf(ResourceFieldKey.LAST_VIEWED_DATE.getLabel());
        this.lastReferencedDate = attrs.getValueOf(ResourceFieldKey.LAST_REFERENCED_DATE.getLabel());
        // BANNER_PHOTO_URL is copied separately from the other photo URLs; the class derives none
        // of them from another.
        this.bannerPhotoUrl = attrs.getValueOf(ResourceFieldKey.BANNER_PHOTO_URL.getLabel());
        this.isProfilePhotoActive = attrs.getValueOf(ResourceFieldKey.IS_PROFILE_PHOTO_ACTIVE.getLabel());
    }

    /**
     * Returns whichever of Id or id the JSON held, or, for an attribute-built instance, the ID
     * attribute's value.
     */
    public String getId() { return id; }
    /**
     * Every getter below returns the stored String with no trim or default, so null reaches the
     * caller whenever the source had no value.
     */
    public String getUsername() { return username; }
    public String getLastName() { return lastName; }
    /**
     * Returns the stored Name text; it is not built from getFirstName and getLastName.
     */
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getAlias() { return alias; }
    public String getTimezoneSidKey() { return timezoneSidKey; }
    public String getLocaleSidKey() { return localeSidKey; }
    public String getEmailEncodingKey() { return emailEncodingKey; }
    public String getLanguageLocaleKey() { return languageLocaleKey; }
    public String getProfileId() { return profileId; }
    /**
     * Returns text such as "true"; Boolean.parseBoolean turns it into a boolean, giving true only
     * for "true" in any letter case and false for null or any other text.
     */
    public String getActive() { return active; }
    public String getFirstName() { return firstName; }
    public String getCommunityNickname() { return communityNickname; }
    public String getTitle() { return title; }
    public String getStreet() { return street; }
    public String getCity() { return city; }
    public String getState() { return state; }
    public String getPostalCode() { return postalCode; }
    public String getCountry() { return country; }
    public String getPhone() { return phone; }
    public String getExtension() { return extension; }
    public String getMobilePhone() { return mobilePhone; }
    public String getFederationIdentifier() { return federationIdentifier; }
    public String getDepartment() { return department; }
    public String getDivision() { return division; }
    public String getFax() { return fax; }
    public String getUserRoleId() { return userRoleId; }
    public String getCompanyName() { return companyName; }
    /**
     * Double.parseDouble on this text gives the number, e.g. "37.7749" to 37.7749, but throws on
     * null, so check for null first.
     */
    public String getLatitude() { return latitude; }
    /**
     * Same as getLatitude: a numeric string, e.g. "-122.4194", that the caller parses.
     */
    public String getLongitude() { return longitude; }
    public String getGeocodeAccuracy() { return geocodeAccuracy; }
    public String getEmailPreferencesAutoBcc() { return emailPreferencesAutoBcc; }
    public String getEmailPreferencesAutoBccStayInTouch() { return emailPreferencesAutoBccStayInTouch; }
    public String getEmailPreferencesStayInTouchReminder() { return emailPreferencesStayInTouchReminder; }
    public String getSenderEmail() { return senderEmail; }
    public String getSenderName() { return senderName; }
    public String getSignature() { return signature; }
    public String getStayInTouchSubject() { return stayInTouchSubject; }
    public String getStayInTouchSignature() { return stayInTouchSignature; }
    public String getStayInTouchNote() { return stayInTouchNote; }
    public String getBadgeText() { return badgeText; }
    public String getReceivesInfoEmails() { return receivesInfoEmails; }
    public String getReceivesAdminInfoEmails() { return receivesAdminInfoEmails; }
    public String getUserType() { return userType; }
    public String getEmployeeNumber() { return employeeNumber; }
    public String getDelegatedApproverId() { return delegatedApproverId; }
    public String getManagerId() { return managerId; }
    /**
     * Timestamp text as received; the caller chooses how to parse it.
     */
    public String getLastLoginDate() { return lastLoginDate; }
    public String getLastPasswordChangeDate() { return lastPasswordChangeDate; }
    /**
     * Integer.parseInt turns e.g. "3" into 3 but throws NumberFormatException on null or non-digit
     * text.
     */
    public String getNumberOfFailedLogins() { return numberOfFailedLogins; }
    public String getCreatedDate() { return createdDate; }
    public String getCreatedById() { return createdById; }
    public String getLastModifiedDate() { return lastModifiedDate; }
    public String getLastModifiedById() { return lastModifiedById; }
    public String getSystemModstamp() { return systemModstamp; }
    public String getOfflineTrialExpirationDate() { return offlineTrialExpirationDate; }
    public String getOfflinePdaTrialExpirationDate() { return offlinePdaTrialExpirationDate; }
    public String getOutOfOfficeMessage() { return outOfOfficeMessage; }
    public String getUserPermissionsMarketingUser() { return userPermissionsMarketingUser; }
    public String getUserPermissionsOfflineUser() { return userPermissionsOfflineUser; }
    public String getUserPermissionsCallCenterAutoLogin() { return userPermissionsCallCenterAutoLogin; }
    public String getUserPermissionsMobileUser() { return userPermissionsMobileUser; }
    public String getUserPermissionsSFContentUser() { return userPermissionsSFContentUser; }
    public String getUserPermissionsKnowledgeUser() { return userPermissionsKnowledgeUser; }
    public String getUserPermissionsInteractionUser() { return userPermissionsInteractionUser; }
    public String getUserPermissionsSupportUser() { return userPermissionsSupportUser; }
    public String getUserPermissionsJigsawProspectingUser() { return userPermissionsJigsawProspectingUser; }
    public String getUserPermissionsSiteforceContributorUser() { return userPermissionsSiteforceContributorUser; }
    public String getUserPermissionsSiteforcePublisherUser() { return userPermissionsSiteforcePublisherUser; }
    public String getUserPermissionsWorkDotComUserFeature() { return userPermissionsWorkDotComUserFeature; }
    public String getForecastEnabled() { return forecastEnabled; }
    /**
     * Each UserPreferences getter returns the text form, e.g. "false", or null when the key was
     * not sent; treat null and "false" separately when the difference matters.
     */
    public String getUserPreferencesActivityRemindersPopup() { return userPreferencesActivityRemindersPopup; }
    public String getUserPreferencesEventRemindersCheckboxDefault() { return userPreferencesEventRemindersCheckboxDefault; }
    public String getUserPreferencesTaskRemindersCheckboxDefault() { return userPreferencesTaskRemindersCheckboxDefault; }
    public String getUserPreferencesReminderSoundOff() { return userPreferencesReminderSoundOff; }
    public String getUserPreferencesDisableAllFeedsEmail() { return userPreferencesDisableAllFeedsEmail; }
    public String getUserPreferencesDisableFollowersEmail() { return userPreferencesDisableFollowersEmail; }
    public String getUserPreferencesDisableProfilePostEmail() { return userPreferencesDisableProfilePostEmail; }
    public String getUserPreferencesDisableChangeCommentEmail() { return userPreferencesDisableChangeCommentEmail; }
    public String getUserPreferencesDisableLaterCommentEmail() { return userPreferencesDisableLaterCommentEmail; }
    public String getUserPreferencesDisProfPostCommentEmail() { return userPreferencesDisProfPostCommentEmail; }
    public String getUserPreferencesContentNoEmail() { return userPreferencesContentNoEmail; }
    public String getUserPreferencesContentEmailAsAndWhen() { return userPreferencesContentEmailAsAndWhen; }
    public String getUserPreferencesApexPagesDeveloperMode() { return userPreferencesApexPagesDeveloperMode; }
    public String getUserPreferencesHideCSNGetChatterMobileTask() { return userPreferencesHideCSNGetChatterMobileTask; }
    public String getUserPreferencesDisableMentionsPostEmail() { return userPreferencesDisableMentionsPostEmail; }
    public String getUserPreferencesDisMentionsCommentEmail() { return userPreferencesDisMentionsCommentEmail; }
    public String getUserPreferencesHideCSNDesktopTask() { return userPreferencesHideCSNDesktopTask; }
    public String getUserPreferencesHideChatterOnboardingSplash() { return userPreferencesHideChatterOnboardingSplash; }
    public String getUserPreferencesHideSecondChatterOnboardingSplash() { return userPreferencesHideSecondChatterOnboardingSplash; }
    public String getUserPreferencesDisCommentAfterLikeEmail() { return userPreferencesDisCommentAfterLikeEmail; }
    public String getUserPreferencesDisableLikeEmail() { return userPreferencesDisableLikeEmail; }
    public String getUserPreferencesSortFeedByComment() { return userPreferencesSortFeedByComment; }
    public String getUserPreferencesDisableMessageEmail() { return userPreferencesDisableMessageEmail; }
    public String getUserPreferencesJigsawListUser() { return userPreferencesJigsawListUser; }
    public String getUserPreferencesDisableBookmarkEmail() { return userPreferencesDisableBookmarkEmail; }
    public String getUserPreferencesDisableSharePostEmail() { return userPreferencesDisableSharePostEmail; }
    public String getUserPreferencesEnableAutoSubForFeeds() { return userPreferencesEnableAutoSubForFeeds; }
    public String getUserPreferencesDisableFileShareNotificationsForApi() { return userPreferencesDisableFileShareNotificationsForApi; }
    public String getUserPreferencesShowTitleToExternalUsers() { return userPreferencesShowTitleToExternalUsers; }
    public String getUserPreferencesShowManagerToExternalUsers() { return userPreferencesShowManagerToExternalUsers; }
    public String getUserPreferencesShowEmailToExternalUsers() { return userPreferencesShowEmailToExternalUsers; }
    public String getUserPreferencesShowWorkPhoneToExternalUsers() { return userPreferencesShowWorkPhoneToExternalUsers; }
    public String getUserPreferencesShowMobilePhoneToExternalUsers() { return userPreferencesShowMobilePhoneToExternalUsers; }
    public String getUserPreferencesShowFaxToExternalUsers() { return userPreferencesShowFaxToExternalUsers; }
    public String getUserPreferencesShowStreetAddressToExternalUsers() { return userPreferencesShowStreetAddressToExternalUsers; }
    public String getUserPreferencesShowCityToExternalUsers() { return userPreferencesShowCityToExternalUsers; }
    public String getUserPreferencesShowStateToExternalUsers() { return userPreferencesShowStateToExternalUsers; }
    public String getUserPreferencesShowPostalCodeToExternalUsers() { return userPreferencesShowPostalCodeToExternalUsers; }
    public String getUserPreferencesShowCountryToExternalUsers() { return userPreferencesShowCountryToExternalUsers; }
    public String getUserPreferencesShowProfilePicToGuestUsers() { return userPreferencesShowProfilePicToGuestUsers; }
    public String getUserPreferencesShowTitleToGuestUsers() { return userPreferencesShowTitleToGuestUsers; }
    public String getUserPreferencesShowCityToGuestUsers() { return userPreferencesShowCityToGuestUsers; }
    public String getUserPreferencesShowStateToGuestUsers() { return userPreferencesShowStateToGuestUsers; }
    public String getUserPreferencesShowPostalCodeToGuestUsers() { return userPreferencesShowPostalCodeToGuestUsers; }
    public String getUserPreferencesShowCountryToGuestUsers() { return userPreferencesShowCountryToGuestUsers; }
    public String getUserPreferencesDisableFeedbackEmail() { return userPreferencesDisableFeedbackEmail; }
    public String getUserPreferencesDisableWorkEmail() { return userPreferencesDisableWorkEmail; }
    public String getUserPreferencesHideS1BrowserUI() { return userPreferencesHideS1BrowserUI; }
    public String getUserPreferencesDisableEndorsementEmail() { return userPreferencesDisableEndorsementEmail; }
    public String getUserPreferencesPathAssistantCollapsed() { return userPreferencesPathAssistantCollapsed; }
    public String getUserPreferencesCacheDiagnostics() { return userPreferencesCacheDiagnostics; }
    public String getUserPreferencesShowEmailToGuestUsers() { return userPreferencesShowEmailToGuestUsers; }
    public String getUserPreferencesShowManagerToGuestUsers() { return userPreferencesShowManagerToGuestUsers; }
    public String getUserPreferencesShowWorkPhoneToGuestUsers() { return userPreferencesShowWorkPhoneToGuestUsers; }
    public String getUserPreferencesShowMobilePhoneToGuestUsers() { return userPreferencesShowMobilePhoneToGuestUsers; }
    public String getUserPreferencesShowFaxToGuestUsers() { return userPreferencesShowFaxToGuestUsers; }
    public String getUserPreferencesShowStreetAddressToGuestUsers() { return userPreferencesShowStreetAddressToGuestUsers; }
    public String getUserPreferencesLightningExperiencePreferred() { return userPreferencesLightningExperiencePreferred; }
    public String getUserPreferencesPreviewLightning() { return userPreferencesPreviewLightning; }
    public String getUserPreferencesHideEndUserOnboardingAssistantModal() { return userPreferencesHideEndUserOnboardingAssistantModal; }
    public String getUserPreferencesHideLightningMigrationModal() { return userPreferencesHideLightningMigrationModal; }
    public String getUserPreferencesHideSfxWelcomeMat() { return userPreferencesHideSfxWelcomeMat; }
    public String getUserPreferencesHideBiggerPhotoCallout() { return userPreferencesHideBiggerPhotoCallout; }
    public String getUserPreferencesCreateLEXAppsWTShown() { return userPreferencesCreateLEXAppsWTShown; }
    public String getUserPreferencesExcludeMailAppAttachments() { return userPreferencesExcludeMailAppAttachments; }
    public String getUserPreferencesFavoritesShowTopFavorites() { return userPreferencesFavoritesShowTopFavorites; }
    public String getUserPreferencesFavoritesWTShown() { return userPreferencesFavoritesWTShown; }
    public String getUserPreferencesGlobalNavBarWTShown() { return userPreferencesGlobalNavBarWTShown; }
    public String getUserPreferencesGlobalNavGridMenuWTShown() { return userPreferencesGlobalNavGridMenuWTShown; }
    public String getUserPreferencesHasCelebrationBadge() { return userPreferencesHasCelebrationBadge; }
    public String getUserPreferencesNewLightningReportRunPageEnabled() { return userPreferencesNewLightningReportRunPageEnabled; }
    public String getUserPreferencesPipelineViewHideHelpPopover() { return userPreferencesPipelineViewHideHelpPopover; }
    public String getUserPreferencesPreviewCustomTheme() { return userPreferencesPreviewCustomTheme; }
    public String getUserPreferencesReceiveNoNotificationsAsApprover() { return userPreferencesReceiveNoNotificationsAsApprover; }
    public String getUserPreferencesReceiveNotificationsAsDelegatedApprover() { return userPreferencesReceiveNotificationsAsDelegatedApprover; }
    public String getUserPreferencesRecordHomeReservedWTShown() { return userPreferencesRecordHomeReservedWTShown; }
    public String getUserPreferencesRecordHomeSectionCollapseWTShown() { return userPreferencesRecordHomeSectionCollapseWTShown; }
    public String getUserPreferencesSRHOverrideActivities() { return userPreferencesSRHOverrideActivities; }
    public String getUserPreferencesSuppressEventSFXReminders() { return userPreferencesSuppressEventSFXReminders; }
    public String getUserPreferencesSuppressTaskSFXReminders() { return userPreferencesSuppressTaskSFXReminders; }
    public String getUserPreferencesUserDebugModePref() { return userPreferencesUserDebugModePref; }
    /**
     * For an attribute-built instance this is the CONTACT_ID value; nothing here copies in the id
     * of a ContactProfile.
     */
    public String getContactId() { return contactId; }
    public String getAccountId() { return accountId; }
    public String getCallCenterId() { return callCenterId; }
    public String getIndividualId() { return individualId; }
    public String getPortalRole() { return portalRole; }
    /**
     * Named getIsPortalEnabled because the field keeps the Is, so JavaBeans introspection sees a
     * property named isPortalEnabled, not portalEnabled.
     */
    public String getIsPortalEnabled() { return isPortalEnabled; }
    public String getIsPortalSelfRegistered() { return isPortalSelfRegistered; }
    public String getIsExtIndicatorVisible() { return isExtIndicatorVisible; }
    public String getAboutMe() { return aboutMe; }
    public String getFullPhotoUrl() { return fullPhotoUrl; }
    public String getSmallPhotoUrl() { return smallPhotoUrl; }
    public String getSmallBannerPhotoUrl() { return smallBannerPhotoUrl; }
    public String getMediumPhotoUrl() { return mediumPhotoUrl; }
    public String getMediumBannerPhotoUrl() { return mediumBannerPhotoUrl; }
    public String getDigestFrequency() { return digestFrequency; }
    public String getDefaultGroupNotificationFrequency() { return defaultGroupNotificationFrequency; }
    public String getJigsawImportLimitOverride() { return jigsawImportLimitOverride; }
    public String getLastViewedDate() { return lastViewedDate; }
    public String getLastReferencedDate() { return lastReferencedDate; }
    public String getBannerPhotoUrl() { return bannerPhotoUrl; }
    /**
     * Like every getter here, this returns the field itself; a String is immutable, so callers
     * cannot change the profile through it.
     */
    public String getIsProfilePhotoActive() { return isProfilePhotoActive; }
}
