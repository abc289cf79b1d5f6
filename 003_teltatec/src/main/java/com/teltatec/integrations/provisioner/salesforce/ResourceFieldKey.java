/*
 * Defines a fixed set of resource field keys, each pairing a compact label such as "FirstName"
 * with a human-readable display label such as "First Name". The constructor stores both strings in
 * final fields and the two getters return them unchanged, so each constant's values are fixed once
 * the enum class is initialised. No lookup from a string back to a constant is declared here:
 * Enum.valueOf matches only the constant name, so valueOf("FirstName") throws
 * IllegalArgumentException while valueOf("FIRST_NAME") returns the constant. values() yields the
 * constants in declaration order, from ID through USER_OR_GROUP_ID.
 */
package com.teltatec.integrations.provisioner.salesforce;

/**
 * Each constant passes its label first and its display label second. The display label is usually
 * the label split into words at each capital, so "PostalCode" becomes "Postal Code", but several
 * entries below break that pattern. Neither string can therefore be computed reliably from the
 * other, or from the constant name.
 */
public enum ResourceFieldKey {

    /**
     * ID is the only entry whose display label is all lower case. A case-sensitive comparison with
     * "Id" matches the label but not the display label "id".
     */
    ID("Id", "id"),
    USERNAME("Username", "Username"),
    /**
     * The two strings differ in wording here: label "IsActive" shows as "Active", with the Is
     * prefix dropped rather than split off.
     */
    IS_ACTIVE("IsActive","Active"),
    FROZEN("Frozen", "Frozen"),
    FIRST_NAME("FirstName","First Name"),
    LAST_NAME("LastName", "Last Name"),
    NAME("Name","Name"),
    COMPANY_NAME("CompanyName","Company Name"),
    DIVISION("Division","Division"),
    DEPARTMENT("Department","Department"),
    TITLE("Title","Title"),
    STREET("Street","Street"),
    CITY("City","City"),
    STATE("State","State"),
    POSTAL_CODE("PostalCode","Postal Code"),
    COUNTRY("Country", "Country"),
    LATITUDE("Latitude","Latitude"),
    LONGITUDE("Longitude","Longitude"),
    GEOCODE_ACCURACY("GeocodeAccuracy", "Geocode Accuracy"),
    EMAIL("Email", "Email"),
    EMAIL_PREFERENCES_AUTO_BCC("EmailPreferencesAutoBcc","Email Preferences Auto Bcc"),
    EMAIL_PREFERENCES_AUTO_BCC_STAY_IN_TOUCH("EmailPreferencesAutoBccStayInTouch","Email Preferences Auto Bcc Stay In Touch"),
    EMAIL_PREFERENCES_STAY_IN_TOUCH_REMINDER("EmailPreferencesStayInTouchReminder","Email Preferences Stay In Touch Reminder"),
    SENDER_EMAIL("SenderEmail", "Sender Email"),
    SENDER_NAME("SenderName", "Sender Name"),
    SIGNATURE("Signature", "Signature"),
    STAY_IN_TOUCH_SUBJECT("StayInTouchSubject","Stay In Touch Subject"),
    STAY_IN_TOUCH_SIGNATURE("StayInTouchSignature","Stay In Touch Signature"),
    STAY_IN_TOUCH_NOTE("StayInTouchNote", "Stay In Touch Note"),
    PHONE("Phone","Phone"),
    FAX("Fax","Fax"),
    MOBILE_PHONE("MobilePhone","Mobile Phone"),
    ALIAS("Alias","Alias"),
    COMMUNITY_NICKNAME("CommunityNickname","Community Nickname"),
    BADGE_TEXT("BadgeText","Badge Text"),
    /**
     * The constant spells TIMEZONE as one word, while the label has "TimeZone" with a capital Z.
     * Converting name() to camel case would give "TimezoneSidKey" and miss the label.
     */
    TIMEZONE_SID_KEY("TimeZoneSidKey","Time Zone Sid Key"),
    USER_ROLE_ID("UserRoleId","User Role Id"),
    LOCALE_SID_KEY("LocaleSidKey","Locale Sid Key"),
    RECEIVES_INFO_EMAILS("ReceivesInfoEmails","Receives Info Emails"),
    RECEIVES_ADMIN_INFO_EMAILS("ReceivesAdminInfoEmails","Receives Admin Info Emails"),
    EMAIL_ENCODING_KEY("EmailEncodingKey","Email Encoding Key"),
    PROFILE_ID("ProfileId","Profile Id"),
    /**
     * Both strings keep the unspaced form "UserType", unlike the neighbouring entries. A match on
     * the display label must use "UserType", not "User Type".
     */
    USER_TYPE("UserType","UserType"),
    LANGUAGE_LOCALE_KEY("LanguageLocaleKey","Language Locale Key"),
    EMPLOYEE_NUMBER("EmployeeNumber","Employee Number"),
    DELEGATED_APPROVER_ID("DelegatedApproverId","Delegated Approver Id"),
    MANAGER_ID("ManagerId","Manager Id"),
    LAST_LOGIN_DATE("LastLoginDate","Last Login Date"),
    LAST_PASSWORD_CHANGE_DATE("LastPasswordChangeDate","Last Password Change Date"),
    NUMBER_OF_FAILED_LOGINS("NumberOfFailedLogins","Number Of Failed Logins"),
    CREATED_DATE("CreatedDate","Created Date"),
    CREATED_BY_ID("CreatedById","Created By Id"),
    LAST_MODIFIED_DATE("LastModifiedDate","Last Modified Date"),
    LAST_MODIFIED_BY_ID("LastModifiedById","Last Modified By Id"),
    SYSTEM_MOD_STAMP("SystemModStamp","System Mod Stamp"),
    OFFLINE_TRIAL_EXPIRATION_DATE("OfflineTrialExpirationDate","Offline Trial Expiration Date"),
    OFFLINE_PDA_TRIAL_EXPIRATION_DATE("OfflinePdaTrialExpirationDate","Offline Pda Trial Expiration Date"),
    OUT_OF_OFFICE_MESSAGE("OutOfOfficeMessage", "Out Of Office Message"),
    CONTACT_ID("ContactId","Contact Id"),
    ACCOUNT_ID("AccountId","Account Id"),
    CALL_CENTER_ID("CallCenterId","Call Center Id"),
    /**
     * Here the display label ends in upper-case "ID", whereas other id entries such as "Contact
     * Id" and "Account Id" use "Id".
     */
    INDIVIDUAL_ID("IndividualId", "Individual ID"),
    EXTENSION("Extension", "Extension"),
    PORTAL_ROLE("PortalRole", "Portal Role"),
    IS_PORTAL_ENABLED("IsPortalEnabled", "Is Portal Enabled"),
    IS_PORTAL_SELF_REGISTERED("IsPortalSelfRegistered", "Is Portal Self Registered"),
    /**
     * The display label "Show External Indicator" is different wording, not a spacing of
     * "IsExtIndicatorVisible". Both the Is prefix and the word order change.
     */
    IS_EXT_INDICATOR_VISIBLE("IsExtIndicatorVisible", "Show External Indicator"),
    FEDERATION_IDENTIFIER("FederationIdentifier", "Federation Identifier"),
    ABOUT_ME("AboutMe", "About Me"),
    FULL_PHOTO_URL("FullPhotoUrl","Full Photo Url"),
    SMALL_PHOTO_URL("SmallPhotoUrl","Small Photo Url"),
    SMALL_BANNER_PHOTO_URL("SmallBannerPhotoUrl", "Small Banner Photo Url"),
    MEDIUM_PHOTO_URL("MediumPhotoUrl","Medium Photo Url"),
    MEDIUM_BANNER_PHOTO_URL("MediumBannerPhotoUrl", "Medium Banner Photo Url"),
    DIGEST_FREQUENCY("DigestFrequency","Digest Frequency"),
    DEFAULT_GROUP_NOTIFICATION_FREQUENCY("DefaultGroupNotificationFrequency","Default Group Notification Frequency"),
    JIGSAW_IMPORT_LIMIT_OVERRIDE("JigsawImportLimitOverride", "Jigsaw Import Limit Override"),
    LAST_VIEWED_DATE("LastViewedDate", "Last Viewed Date"),
    LAST_REFERENCED_DATE("LastReferencedDate", "Last Referenced Date"),
    BANNER_PHOTO_URL("BannerPhotoUrl", "Banner Photo Url"),
    IS_PROFILE_PHOTO_ACTIVE("IsProfilePhotoActive", "Is Profile Photo Active"),
    USER_PERMISSIONS_MARKETING_USER("UserPermissionsMarketingUser","User Permissions Marketing User"),
    USER_PERMISSIONS_OFFLINE_USER("UserPermissionsOfflineUser","User Permissions Offline User"),
    USER_PERMISSIONS_CALL_CENTER_AUTO_LOGIN("UserPermissionsCallCenterAutoLogin","User Permissions Call Center Auto Login"),
    USER_PERMISSIONS_MOBILE_USER("UserPermissionsMobileUser","User Permissions Mobile User"),
    /**
     * Runs of capitals such as "SF" stay together in both strings, so the display label reads "SF
     * Content" rather than splitting every capital letter.
     */
    USER_PERMISSIONS_SF_CONTENT_USER("UserPermissionsSFContentUser","User Permissions SF Content User"),
    USER_PERMISSIONS_KNOWLEDGE_USER("UserPermissionsKnowledgeUser","User Permissions Knowledge User"),
    USER_PERMISSIONS_INTERACTION_USER("UserPermissionsInteractionUser","User Permissions Interaction User"),
    USER_PERMISSIONS_SUPPORT_USER("UserPermissionsSupportUser","User Permissions Support User"),
    USER_PERMISSIONS_JIGSAW_PROSPECTING_USER("UserPermissionsJigsawProspectingUser","User Permissions Jigsaw Prospecting User"),
    /**
     * The constant name splits SITE_FORCE into two words, while the label keeps "Siteforce" as
     * one. Camel-casing name() would produce "SiteForce" and fail a case-sensitive match against
     * getLabel().
     */
    USER_PERMISSIONS_SITE_FORCE_CONTRIBUTOR_USER("UserPermissionsSiteforceContributorUser","User Permissions Siteforce Contributor User"),
    USER_PERMISSIONS_SITE_FORCE_PUBLISHER_USER("UserPermissionsSiteforcePublisherUser","User Permissions Siteforce Publisher User"),
    USER_PERMISSIONS_WORK_DOT_COM_USER_FEATURE("UserPermissionsWorkDotComUserFeature","User Permissions Work Dot Com User Feature"),
    FORECAST_ENABLED("ForecastEnabled","Forecast Enabled"),
    USER_PREFERENCES_ACTIVITY_REMINDERS_POPUP("UserPreferencesActivityRemindersPopup","User Preferences Activity Reminders Popup"),
    USER_PREFERENCES_EVENT_REMINDERS_CHECKBOX_DEFAULT("UserPreferencesEventRemindersCheckboxDefault","User Preferences Event Reminders Checkbox Default"),
    USER_PREFERENCES_TASK_REMINDERS_CHECKBOX_DEFAULT("UserPreferencesTaskRemindersCheckboxDefault","User Preferences Task Reminders Checkbox\u00A0Default"),
    USER_PREFERENCES_REMINDER_SOUND_OFF("UserPreferencesReminderSoundOff","User Preferences Reminder Sound Off"),
    USER_PREFERENCES_DISABLE_ALL_FEEDS_EMAIL("UserPreferencesDisableAllFeedsEmail","User Preferences Disable All Feeds Email"),
    USER_PREFERENCES_DISABLE_FOLLOWERS_EMAIL("UserPreferencesDisableFollowersEmail","User Preferences Disable Followers Email"),
    USER_PREFERENCES_DISABLE_PROFILE_POST_EMAIL("UserPreferencesDisableProfilePostEmail","User Preferences Disable Profile Post Email"),
    USER_PREFERENCES_DISABLE_CHANGE_COMMENT_EMAIL("UserPreferencesDisableChangeCommentEmail","User Preferences Disable Change Comment\u00A0Email"),
    USER_PREFERENCES_DISABLE_LATER_COMMENT_EMAIL("UserPreferencesDisableLaterCommentEmail","User Preferences Disable Later Comment Email"),
    USER_PREFERENCES_DIS_PROF_POST_COMMENT_EMAIL("UserPreferencesDisProfPostCommentEmail","User Preferences Dis Prof Post Comment\u00A0Email"),
    USER_PREFERENCES_CONTENT_NO_EMAIL("UserPreferencesContentNoEmail","User Preferences Content\u00A0No\u00A0Email"),
    USER_PREFERENCES_CONTENT_EMAIL_AS_AND_WHEN("UserPreferencesContentEmailAsAndWhen","User Preferences Content Email\u00A0As\u00A0And\u00A0When"),
    USER_PREFERENCES_APEX_PAGES_DEVELOPER_MODE("UserPreferencesApexPagesDeveloperMode","User Preferences\u00A0Apex Pages Developer\u00A0Mode"),
    USER_PREFERENCES_HIDE_CSN_GET_CHATTER_MOBILE_TASK("UserPreferencesHideCSNGetChatterMobileTask","User Preferences\u00A0Hide\u00A0CSN Get\u00A0Chatter\u00A0Mobile Task"),
    USER_PREFERENCES_DISABLE_MENTIONS_POST_EMAIL("UserPreferencesDisableMentionsPostEmail","User\u00A0Preferences Disable Mentions\u00A0Post\u00A0Email"),
    USER_PREFERENCES_DIS_MENTIONS_COMMENT_EMAIL("UserPreferencesDisMentionsCommentEmail","User Preferences\u00A0Dis\u00A0Mentions Comment Email"),
    USER_PREFERENCES_HIDE_CSN_DESKTOP_TASK("UserPreferencesHideCSNDesktopTask","User Preferences Hide CSN Desktop\u00A0Task"),
    USER_PREFERENCES_HIDE_CHATTER_ONBOARDING_SPLASH("UserPreferencesHideChatterOnboardingSplash","User Preferences Hide\u00A0Chatter\u00A0Onboarding\u00A0Splash"),
    USER_PREFERENCES_HIDE_SECOND_CHATTER_ONBOARDING_SPLASH("UserPreferencesHideSecondChatterOnboardingSplash","User Preferences Hide\u00A0Second\u00A0Chatter\u00A0Onboarding\u00A0Splash"),
    /**
     * name() and getLabel() differ beyond case here: the constant says COMMENTS, but the label
     * says "Comment". Code that needs the label string should call getLabel() rather than derive
     * it from the constant.
     */
    USER_PREFERENCES_DIS_COMMENTS_AFTER_LIKE_EMAIL("UserPreferencesDisCommentAfterLikeEmail","User Preferences\u00A0Dis\u00A0Comment After Like Email"),
    USER_PREFERENCES_DISABLE_LIKE_EMAIL("UserPreferencesDisableLikeEmail","User Preferences\u00A0Disable\u00A0Like\u00A0Email"),
    USER_PREFERENCES_SORT_FEED_BY_COMMENT("UserPreferencesSortFeedByComment","User\u00A0Preferences Sort Feed\u00A0By\u00A0Comment"),
    USER_PREFERENCES_DISABLE_MESSAGE_EMAIL("UserPreferencesDisableMessageEmail","User Preferences Disable Message Email"),
    USER_PREFERENCES_JIGSAW_LIST_USER("UserPreferencesJigsawListUser","User\u00A0Preferences\u00A0Jigsaw\u00A0List User"),
    USER_PREFERENCES_DISABLE_BOOKMARK_EMAIL("UserPreferencesDisableBookmarkEmail","User Preferences Disable\u00A0Bookmark\u00A0Email"),
    USER_PREFERENCES_DISABLE_SHARE_POST_EMAIL("UserPreferencesDisableSharePostEmail","User\u00A0Preferences\u00A0Disable\u00A0Share Post\u00A0Email"),
    USER_PREFERENCES_ENABLE_AUTO_SUB_FOR_FEEDS("UserPreferencesEnableAutoSubForFeeds","User\u00A0Preferences\u00A0Enable\u00A0Auto\u00A0Sub\u00A0For\u00A0Feeds"),
    /**
     * The constant ends in NOTIFICATION_FOR_API, while the label has "Notifications" in the
     * plural. This is another entry where name() cannot be turned into getLabel() mechanically.
     */
    USER_PREFERENCES_DISABLE_FILE_SHARE_NOTIFICATION_FOR_API("UserPreferencesDisableFileShareNotificationsForApi","User\u00A0Preferences Disable\u00A0File Share\u00A0Notifications\u00A0For Api"),
    USER_PREFERENCES_SHOW_TITLE_TO_EXTERNAL_USERS("UserPreferencesShowTitleToExternalUsers","User\u00A0Preferences Show Title To External Users"),
    USER_PREFERENCES_SHOW_MANAGER_TO_EXTERNAL_USERS("UserPreferencesShowManagerToExternalUsers","User\u00A0Preferences\u00A0Show\u00A0Manager To\u00A0External\u00A0Users"),
    USER_PREFERENCES_SHOW_EMAIL_TO_EXTERNAL_USERS("UserPreferencesShowEmailToExternalUsers","User Preferences Show Email To\u00A0External Users"),
    USER_PREFERENCES_SHOW_WORK_PHONE_TO_EXTERNAL_USERS("UserPreferencesShowWorkPhoneToExternalUsers","User Preferences\u00A0Show\u00A0Work\u00A0Phone\u00A0To\u00A0External\u00A0Users"),
    USER_PREFERENCES_SHOW_MOBILE_PHONE_TO_EXTERNAL_USERS("UserPreferencesShowMobilePhoneToExternalUsers","User Preferences Show Mobile Phone To\u00A0External\u00A0Users"),
    USER_PREFERENCES_SHOW_FAX_TO_EXTERNAL_USERS("UserPreferencesShowFaxToExternalUsers","User Preferences Show Fax To External\u00A0Users"),
    USER_PREFERENCES_SHOW_STREET_ADDRESS_TO_EXTERNAL_USERS("UserPreferencesShowStreetAddressToExternalUsers","User\u00A0Preferences\u00A0Show Street Address\u00A0To\u00A0External\u00A0Users"),
    USER_PREFERENCES_SHOW_CITY_TO_EXTERNAL_USERS("UserPreferencesShowCityToExternalUsers","User\u00A0Preferences\u00A0Show\u00A0City\u00A0To External Users"),
    USER_PREFERENCES_SHOW_STATE_TO_EXTERNAL_USERS("UserPreferencesShowStateToExternalUsers","User\u00A0Preferences Show\u00A0State To\u00A0External Users"),
    USER_PREFERENCES_SHOW_POSTAL_CODE_TO_EXTERNAL_USERS("UserPreferencesShowPostalCodeToExternalUsers","User Preferences Show\u00A0Postal\u00A0Code\u00A0To\u00A0External\u00A0Users"),
    USER_PREFERENCES_SHOW_COUNTRY_TO_EXTERNAL_USERS("UserPreferencesShowCountryToExternalUsers","User\u00A0Preferences\u00A0Show\u00A0Country\u00A0To External Users"),
    USER_PREFERENCES_SHOW_PROFILE_PIC_TO_GUEST_USERS("UserPreferencesShowProfilePicToGuestUsers","User Preferences\u00A0Show\u00A0Profile Pic To Guest Users"),
    USER_PREFERENCES_SHOW_TITLE_TO_GUEST_USERS("UserPreferencesShowTitleToGuestUsers","User Preferences Show\u00A0Title\u00A0To\u00A0Guest\u00A0Users"),
    USER_PREFERENCES_SHOW_CITY_TO_GUEST_USERS("UserPreferencesShowCityToGuestUsers","User Preferences Show City To\u00A0Guest\u00A0Users"),
    USER_PREFERENCES_SHOW_STATE_TO_GUEST_USERS("UserPreferencesShowStateToGuestUsers","User Preferences\u00A0Show\u00A0State\u00A0To\u00A0Guest Users"),
    USER_PREFERENCES_SHOW_POSTAL_CODE_TO_GUEST_USERS("UserPreferencesShowPostalCodeToGuestUsers","User\u00A0Preferences\u00A0Show\u00A0Postal\u00A0Code\u00A0To\u00A0Guest Users"),
    USER_PREFERENCES_SHOW_COUNTRY_TO_GUEST_USERS("UserPreferencesShowCountryToGuestUsers","User\u00A0Preferences\u00A0Show Country To Guest Users"),
    USER_PREFERENCES_DISABLE_FEEDBACK_EMAIL("UserPreferencesDisableFeedbackEmail","User\u00A0Preferences Disable\u00A0Feedback\u00A0Email"),
    USER_PREFERENCES_DISABLE_WORK_EMAIL("UserPreferencesDisableWorkEmail","User Preferences Disable Work Email"),
    USER_PREFERENCES_HIDE_S1_BROWSER_UI("UserPreferencesHideS1BrowserUI","User\u00A0Preferences\u00A0Hide S1\u00A0Browser UI"),
    USER_PREFERENCES_DISABLE_ENDORSEMENT_EMAIL("UserPreferencesDisableEndorsementEmail","User\u00A0Preferences Disable\u00A0Endorsement\u00A0Email"),
    USER_PREFERENCES_PATH_ASSISTANT_COLLAPSED("UserPreferencesPathAssistantCollapsed","User Preferences\u00A0Path\u00A0Assistant Collapsed"),
    USER_PREFERENCES_CACHE_DIAGNOSTICS("UserPreferencesCacheDiagnostics","User Preferences Cache\u00A0Diagnostics"),
    USER_PREFERENCES_SHOW_EMAIL_TO_GUEST_USERS("UserPreferencesShowEmailToGuestUsers","User Preferences Show\u00A0Email\u00A0To\u00A0Guest Users"),
    USER_PREFERENCES_SHOW_MANAGER_TO_GUEST_USERS("UserPreferencesShowManagerToGuestUsers","User\u00A0Preferences Show Manager\u00A0To\u00A0Guest\u00A0Users"),
    USER_PREFERENCES_SHOW_WORK_PHONE_TO_GUEST_USERS("UserPreferencesShowWorkPhoneToGuestUsers","User Preferences\u00A0Show\u00A0Work Phone To Guest Users"),
    USER_PREFERENCES_SHOW_MOBILE_PHONE_TO_GUEST_USERS("UserPreferencesShowMobilePhoneToGuestUsers","User Preferences Show Mobile Phone To\u00A0Guest\u00A0Users"),
    USER_PREFERENCES_SHOW_FAX_TO_GUEST_USERS("UserPreferencesShowFaxToGuestUsers","User Preferences\u00A0Show\u00A0Fax\u00A0To\u00A0Guest Users"),
    USER_PREFERENCES_SHOW_STREET_ADDRESS_TO_GUEST_USERS("UserPreferencesShowStreetAddressToGuestUsers","User\u00A0Preferences\u00A0Show\u00A0Street Address\u00A0To\u00A0Guest\u00A0Users"),
    USER_PREFERENCES_LIGHTNING_EXPERIENCE_PREFERRED("UserPreferencesLightningExperiencePreferred","User Preferences\u00A0Lightning\u00A0Experience Preferred"),
    USER_PREFERENCES_PREVIEW_LIGHTNING("UserPreferencesPreviewLightning","User Preferences\u00A0Preview Lightning"),
    USER_PREFERENCES_HIDE_END_USER_ONBOARDING_ASSISTANT_MODAL("UserPreferencesHideEndUserOnboardingAssistantModal","User Preferences\u00A0Hide\u00A0End User\u00A0Onboarding\u00A0Assistant Modal"),
    USER_PREFERENCES_HIDE_LIGHTNING_MIGRATION_MODAL("UserPreferencesHideLightningMigrationModal","User Preferences Hide Lightning Migration Modal"),
    USER_PREFERENCES_HIDE_SFX_WELCOME_MAT("UserPreferencesHideSfxWelcomeMat","User Preferences\u00A0Hide Sfx Welcome Mat"),
    USER_PREFERENCES_HIDE_BIGGER_PHOTO_CALLOUT("UserPreferencesHideBiggerPhotoCallout","User\u00A0Preferences\u00A0Hide\u00A0Bigger\u00A0Photo\u00A0Callout"),
    /**
     * Capital runs such as "LEX" and "WT" are kept whole in the display label, and these later
     * entries use ordinary spaces throughout.
     */
    USER_PREFERENCES_CREATE_LEX_APPS_WT_SHOWN("UserPreferencesCreateLEXAppsWTShown","User Preferences Create LEX Apps WT Shown"),
    USER_PREFERENCES_EXCLUDE_MAIL_APP_ATTACHMENTS("UserPreferencesExcludeMailAppAttachments","User Preferences Exclude Mail App Attachments"),
    USER_PREFERENCES_FAVORITES_SHOW_TOP_FAVORITES("UserPreferencesFavoritesShowTopFavorites","User Preferences Favorites Show Top Favorites"),
    USER_PREFERENCES_FAVORITES_WT_SHOWN("UserPreferencesFavoritesWTShown","User Preferences Favorites WT Shown"),
    USER_PREFERENCES_GLOBAL_NAV_BAR_WT_SHOWN("UserPreferencesGlobalNavBarWTShown","User Preferences Global Nav Bar WT Shown"),
    USER_PREFERENCES_GLOBAL_NAV_GRID_MENU_WT_SHOWN("UserPreferencesGlobalNavGridMenuWTShown","User Preferences Global Nav Grid Menu WT Shown"),
    USER_PREFERENCES_HAS_CELEBRATION_BADGE("UserPreferencesHasCelebrationBadge","User Preferences Has Celebration Badge"),
    USER_PREFERENCES_NEW_LIGHTNING_REPORT_RUN_PAGE_ENABLED("UserPreferencesNewLightningReportRunPageEnabled","User Preferences New Lightning Report Run Page Enabled"),
    USER_PREFERENCES_PIPELINE_VIEW_HIDE_HELP_POPOVER("UserPreferencesPipelineViewHideHelpPopover","User Preferences Pipeline View Hide Help Popover"),
    USER_PREFERENCES_PREVIEW_CUSTOM_THEME("UserPreferencesPreviewCustomTheme","User Preferences Preview Custom Theme"),
    USER_PREFERENCES_RECEIVE_NO_NOTIFICATIONS_AS_APPROVER("UserPreferencesReceiveNoNotificationsAsApprover","User Preferences Receive No Notifications As Approver"),
    USER_PREFERENCES_RECEIVE_NOTIFICATIONS_AS_DELEGATED_APPROVER("UserPreferencesReceiveNotificationsAsDelegatedApprover","User Preferences Receive Notifications As Delegated Approver"),
    USER_PREFERENCES_RECORD_HOME_RESERVED_WT_SHOWN("UserPreferencesRecordHomeReservedWTShown","User Preferences Record Home Reserved WT Shown"),
    USER_PREFERENCES_RECORD_HOME_SECTION_COLLAPSE_WT_SHOWN("UserPreferencesRecordHomeSectionCollapseWTShown","User Preferences Record Home Section Collapse WT Shown"),
    USER_PREFERENCES_SRH_OVERRIDE_ACTIVITIES("UserPreferencesSRHOverrideActivities","User Preferences SRH Override Activities"),
    USER_PREFERENCES_SUPPRESS_EVENT_SFX_REMINDERS("UserPreferencesSuppressEventSFXReminders","User Preferences Suppress Event SFX Reminders"),
    USER_PREFERENCES_SUPPRESS_TASK_SFX_REMINDERS("UserPreferencesSuppressTaskSFXReminders","User Preferences Suppress Task SFX Reminders"),
    USER_PREFERENCES_USER_DEBUG_MODE_PREF("UserPreferencesUserDebugModePref","User Preferences User Debug Mode Pref"),
    /**
     * PERMISSION_SETS follows the usual split, giving "Permission Sets".
     */
    PERMISSION_SETS("PermissionSets","Permission Sets"),
    /**
     * The last three entries keep the display label identical to the label, with no spaces.
     */
    GROUP_ID("GroupId", "GroupId"),
    GROUP_NAME("GroupName", "GroupName"),
    /**
     * New constants go before this semicolon. ordinal() and values() follow declaration order, so
     * inserting anywhere but the end shifts the ordinal of every later constant. That matters to
     * anything that stores or compares ordinals.
     */
    USER_OR_GROUP_ID("UserOrGroupId", "UserOrGroupId");

    /**
     * The identifier-style first argument, returned by getLabel(). No entry above puts a space of
     * either kind in it.
     */
    private final String label;
    /**
     * The second argument, returned by getDisplayLabel(). Depending on the entry, it may hold
     * ordinary spaces, no-break spaces or no spaces at all.
     */
    private final String displayLabel;

    /**
     * Enum constructors are implicitly private and run once per constant during class
     * initialisation. Neither argument is checked here, and every entry above passes two non-null
     * string literals.
     */
    ResourceFieldKey(String label, String displayLabel) {
        this.label = label;
        this.displayLabel = displayLabel;
    }

    /**
     * Returns the first constructor argument as stored; for FIRST_NAME that is "FirstName",
     * whereas name() returns "FIRST_NAME".
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the second constructor argument unchanged, including any no-break spaces. For
     * POSTAL_CODE that is "Postal Code", and for USER_TYPE it is "UserType".
     */
    public String getDisplayLabel() {
        return displayLabel;
    }
}
