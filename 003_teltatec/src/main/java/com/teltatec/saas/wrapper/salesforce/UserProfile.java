/*
 * Converts a user record between a bag of attributes keyed by field label and a bean of typed
 * getters, adding frozen state and permission-set names to the profile fields it inherits. Reading
 * goes through the attribute constructor. It hands the bag to the superclass first, then pulls the
 * frozen value and the permission-set list out by their ResourceFieldKey labels. Writing goes the
 * other way in getCplUser, which copies each getter into a fresh ResourceAttributes under the
 * matching label and wraps the result in a User keyed by the record id. Both directions use the
 * same label for frozen and for permission sets, so those two values are written back under the
 * key they were read from.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.saas.definition.salesforce.SaasUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable bean: every field declared here has a public setter, and no method checks or normalises
 * values, so callers own validation; apart from the reads in the attribute constructor, the only
 * work done is the conversion to a User.
 */
public class UserProfile extends SaasUserProfile implements SaasUser {

	/**
	 * Raw text of the frozen attribute, kept as a String exactly as read or set; nothing here
	 * parses it, so a value such as "true" passes through unchanged. It stays null until set when
	 * the no-argument constructor is used.
	 */
	private String frozen;
	/**
	 * Permission-set names for the user; a list because the attribute is read with getAll rather
	 * than getValueOf. Both constructors start it non-null, but any setter call replaces the
	 * reference, possibly with null.
	 */
	private List<String> permissionSets;

	/**
	 * Creates an empty profile for callers that fill it through setters; inherited fields are
	 * whatever the superclass no-argument constructor leaves, and frozen stays null.
	 */
	public UserProfile() {
		// Starts as an empty list, so getPermissionSets and getCplUser see no sets rather than
		// null on a freshly built profile.
		this.permissionSets = new ArrayList<>();
	}

	/**
	 * Builds a profile from an attribute bag; a ResourceException thrown by the superclass
	 * constructor or by either lookup propagates out, so the caller never receives a partly built
	 * object.
	 */
	public UserProfile(ResourceAttributes attrs) throws ResourceException {
		// Java requires this call first; the superclass receives the same bag before this class
		// reads its own two fields from it.
		super(attrs);
		// Gives the field a list before the setter call below, which then replaces it with
		// whatever getAll returns.
		this.permissionSets = new ArrayList<>();
		// Frozen is read as a single value with getValueOf under the FROZEN label; getCplUser
		// writes it back under that same label.
		this.setFrozen(attrs.getValueOf(ResourceFieldKey.FROZEN.getLabel()));
		// Permission sets are read as a multi-valued attribute with getAll; the returned list is
		// stored by reference, since this code makes no copy, so changes later made to it are what
		// getPermissionSets and getCplUser see.
		this.setPermissionSets(attrs.getAll(ResourceFieldKey.PERMISSION_SETS.getLabel()));
	}

	/**
	 * Returns the stored text unchanged, or null if it was never set.
	 */
	public String getFrozen() {
		return this.frozen;
	}

	/**
	 * Accepts any string, null included, without checks; getCplUser emits whatever is stored here.
	 */
	public void setFrozen(String frozen) {
		this.frozen = frozen;
	}

	/**
	 * Returns the live list, not a copy, so a caller that adds a name to it changes what a later
	 * getCplUser call emits.
	 */
	public List<String> getPermissionSets() {
		return this.permissionSets;
	}

	/**
	 * Replaces the reference outright; passing null makes getPermissionSets return null and
	 * getCplUser add null under the PERMISSION_SETS label.
	 */
	public void setPermissionSets(List<String> permissionSets) {
		this.permissionSets = permissionSets;
	}

	/**
	 * Builds a new ResourceAttributes on every call, so two calls never share one bag, and reads
	 * each getter at call time. Values are added as the getters return them, nulls included, with
	 * no filtering or conversion in this method.
	 */
	@Override
	public User getCplUser() {

		// Local to this call; it is filled field by field below and then passed to the User
		// constructor.
		final ResourceAttributes attributes = new ResourceAttributes();

		// user
		attributes.add(ResourceFieldKey.ID.getLabel(), this.getId());
		// Each add pairs a ResourceFieldKey label with the getter for the same field. A mismatched
		// pair would write one field's value under another's label with no error, so keep key and
		// getter in step when adding or editing a line.
		attributes.add(ResourceFieldKey.USERNAME.getLabel(), this.getUsername());
		attributes.add(ResourceFieldKey.LAST_NAME.getLabel(), this.getLastName());
		attributes.add(ResourceFieldKey.NAME.getLabel(), this.getName());
		attributes.add(ResourceFieldKey.EMAIL.getLabel(), this.getEmail());
		attributes.add(ResourceFieldKey.ALIAS.getLabel(), this.getAlias());
		attributes.add(ResourceFieldKey.TIMEZONE_SID_KEY.getLabel(), this.getTimezoneSidKey());
		attributes.add(ResourceFieldKey.LOCALE_SID_KEY.getLabel(), this.getLocaleSidKey());
		attributes.add(ResourceFieldKey.EMAIL_ENCODING_KEY.getLabel(), this.getEmailEncodingKey());
		attributes.add(ResourceFieldKey.LANGUAGE_LOCALE_KEY.getLabel(), this.getLanguageLocaleKey());
		attributes.add(ResourceFieldKey.PROFILE_ID.getLabel(), this.getProfileId());
		// Active state goes out under the IS_ACTIVE label, read from getActive; here the key name
		// and the getter name differ.
		attributes.add(ResourceFieldKey.IS_ACTIVE.getLabel(), this.getActive());
		attributes.add(ResourceFieldKey.FIRST_NAME.getLabel(), this.getFirstName());
		attributes.add(ResourceFieldKey.COMMUNITY_NICKNAME.getLabel(), this.getCommunityNickname());
		attributes.add(ResourceFieldKey.TITLE.getLabel(), this.getTitle());
		attributes.add(ResourceFieldKey.STREET.getLabel(), this.getStreet());
		attributes.add(ResourceFieldKey.CITY.getLabel(), this.getCity());
		attributes.add(ResourceFieldKey.STATE.getLabel(), this.getState());
		attributes.add(ResourceFieldKey.POSTAL_CODE.getLabel(), this.getPostalCode());
		attributes.add(ResourceFieldKey.COUNTRY.getLabel(), this.getCountry());
		attributes.add(ResourceFieldKey.PHONE.getLabel(), this.getPhone());
		attributes.add(ResourceFieldKey.EXTENSION.getLabel(), this.getExtension());
		attributes.add(ResourceFieldKey.MOBILE_PHONE.getLabel(), this.getMobilePhone());
		attributes.add(ResourceFieldKey.FEDERATION_IDENTIFIER.getLabel(), this.getFederationIdentifier());
		attributes.add(ResourceFieldKey.DEPARTMENT.getLabel(), this.getDepartment());
		attributes.add(ResourceFieldKey.DIVISION.getLabel(), this.getDivision());
		attributes.add(ResourceFieldKey.FAX.getLabel(), this.getFax());
		// Uses the same FROZEN label the constructor reads. Example: a bag holding "true" under
		// FROZEN gives getFrozen() "true", and the User built here again carries "true" under that
		// label.
		attributes.add(ResourceFieldKey.FROZEN.getLabel(), this.getFrozen());
		attributes.add(ResourceFieldKey.USER_ROLE_ID.getLabel(), this.getUserRoleId());
		attributes.add(ResourceFieldKey.COMPANY_NAME.getLabel(), this.getCompanyName());
		// The list object itself is passed in a single add call, mirroring getAll on the read
		// side; with sets A and B, that one call carries both names.
		attributes.add(ResourceFieldKey.PERMISSION_SETS.getLabel(), this.getPermissionSets());
		attributes.add(ResourceFieldKey.LATITUDE.getLabel(), this.getLatitude());
		attributes.add(ResourceFieldKey.LONGITUDE.getLabel(), this.getLongitude());
		attributes.add(ResourceFieldKey.GEOCODE_ACCURACY.getLabel(), this.getGeocodeAccuracy());
		attributes.add(ResourceFieldKey.EMAIL_PREFERENCES_AUTO_BCC.getLabel(),
				this.getEmailPreferencesAutoBcc());
		attributes.add(ResourceFieldKey.EMAIL_PREFERENCES_AUTO_BCC_STAY_IN_TOUCH.getLabel(),
				this.getEmailPreferencesAutoBccStayInTouch());
		attributes.add(ResourceFieldKey.EMAIL_PREFERENCES_STAY_IN_TOUCH_REMINDER.getLabel(),
				this.getEmailPreferencesStayInTouchReminder());
		attributes.add(ResourceFieldKey.SENDER_EMAIL.getLabel(), this.getSenderEmail());
		attributes.add(ResourceFieldKey.SENDER_NAME.getLabel(), this.getSenderName());
		attributes.add(ResourceFieldKey.SIGNATURE.getLabel(), this.getSignature());
		attributes.add(ResourceFieldKey.STAY_IN_TOUCH_SUBJECT.getLabel(), this.getStayInTouchSubject());
		attributes.add(ResourceFieldKey.STAY_IN_TOUCH_SIGNATURE.getLabel(), this.getStayInTouchSignature());
		attributes.add(ResourceFieldKey.STAY_IN_TOUCH_NOTE.getLabel(), this.getStayInTouchNote());
		attributes.add(ResourceFieldKey.BADGE_TEXT.getLabel(), this.getBadgeText());
		attributes.add(ResourceFieldKey.RECEIVES_INFO_EMAILS.getLabel(), this.getReceivesInfoEmails());
		attributes.add(ResourceFieldKey.RECEIVES_ADMIN_INFO_EMAILS.getLabel(),
				this.getReceivesAdminInfoEmails());
		attributes.add(ResourceFieldKey.USER_TYPE.getLabel(), this.getUserType());
		attributes.add(ResourceFieldKey.EMPLOYEE_NUMBER.getLabel(), this.getEmployeeNumber());
		attributes.add(ResourceFieldKey.DELEGATED_APPROVER_ID.getLabel(), this.getDelegatedApproverId());
		attributes.add(ResourceFieldKey.MANAGER_ID.getLabel(), this.getManagerId());
		// Dates, counts and audit ids are passed as the getters return them; no field in this
		// method is skipped or treated differently from the others.
		attributes.add(ResourceFieldKey.LAST_LOGIN_DATE.getLabel(), this.getLastLoginDate());
		attributes.add(ResourceFieldKey.LAST_PASSWORD_CHANGE_DATE.getLabel(),
				this.getLastPasswordChangeDate());
		attributes.add(ResourceFieldKey.NUMBER_OF_FAILED_LOGINS.getLabel(), this.getNumberOfFailedLogins());
		attributes.add(ResourceFieldKey.CREATED_DATE.getLabel(), this.getCreatedDate());
		attributes.add(ResourceFieldKey.CREATED_BY_ID.getLabel(), this.getCreatedById());
		attributes.add(ResourceFieldKey.LAST_MODIFIED_DATE.getLabel(), this.getLastModifiedDate());
		attributes.add(ResourceFieldKey.LAST_MODIFIED_BY_ID.getLabel(), this.getLastModifiedById());
		attributes.add(ResourceFieldKey.SYSTEM_MOD_STAMP.getLabel(), this.getSystemModstamp());
		attributes.add(ResourceFieldKey.OFFLINE_TRIAL_EXPIRATION_DATE.getLabel(),
				this.getOfflineTrialExpirationDate());
		attributes.add(ResourceFieldKey.OFFLINE_PDA_TRIAL_EXPIRATION_DATE.getLabel(),
				this.getOfflinePdaTrialExpirationDate());
		attributes.add(ResourceFieldKey.OUT_OF_OFFICE_MESSAGE.getLabel(), this.getOutOfOfficeMessage());
		attributes.add(ResourceFieldKey.USER_PERMISSIONS_MARKETING_USER.getLabel(),
				this.getUserPermissionsMarketingUser());
		attributes.add(ResourceFieldKey.USER_PERMISSIONS_OFFLINE_USER.getLabel(),
				this.getUserPermissionsOfflineUser());
		attributes.add(ResourceFieldKey.USER_PERMISSIONS_CALL_CENTER_AUTO_LOGIN.getLabel(),
				this.getUserPermissionsCallCenterAutoLogin());
		attributes.add(ResourceFieldKey.USER_PERMISSIONS_MOBILE_USER.getLabel(),
				this.getUserPermissionsMobileUser());
		attributes.add(ResourceFieldKey.USER_PERMISSIONS_SF_CONTENT_USER.getLabel(),
				this.getUserPermissionsSFContentUser());
		attributes.add(ResourceFieldKey.USER_PERMISSIONS_KNOWLEDGE_USER.getLabel(),
				this.getUserPermissionsKnowledgeUser());
		attributes.add(ResourceFieldKey.USER_PERMISSIONS_INTERACTION_USER.getLabel(),
				this.getUserPermissionsInteractionUser());
		attributes.add(ResourceFieldKey.USER_PERMISSIONS_SUPPORT_USER.getLabel(),
				this.getUserPermissionsSupportUser());
		attributes.add(ResourceFieldKey.USER_PERMISSIONS_JIGSAW_PROSPECTING_USER.getLabel(),
				this.getUserPermissionsJigsawProspectingUser());
		// The key spells SITE_FORCE while the getter spells Siteforce; they belong together
		// despite the different spelling.
		attributes.add(ResourceFieldKey.USER_PERMISSIONS_SITE_FORCE_CONTRIBUTOR_USER.getLabel(),
				this.getUserPermissionsSiteforceContributorUser());
		attributes.add(ResourceFieldKey.USER_PERMISSIONS_SITE_FORCE_PUBLISHER_USER.getLabel(),
				this.getUserPermissionsSiteforcePublisherUser());
		attributes.add(ResourceFieldKey.USER_PERMISSIONS_WORK_DOT_COM_USER_FEATURE.getLabel(),
				this.getUserPermissionsWorkDotComUserFeature());
		attributes.add(ResourceFieldKey.FORECAST_ENABLED.getLabel(), this.getForecastEnabled());
		// Each preference flag below maps one getter to the label of the same name. Several pairs
		// differ in abbreviation or plural form, so match them by meaning rather than by exact
		// spelling when editing.
		attributes.add(ResourceFieldKey.USER_PREFERENCES_ACTIVITY_REMINDERS_POPUP.getLabel(),
				this.getUserPreferencesActivityRemindersPopup());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_EVENT_REMINDERS_CHECKBOX_DEFAULT.getLabel(),
				this.getUserPreferencesEventRemindersCheckboxDefault());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_TASK_REMINDERS_CHECKBOX_DEFAULT.getLabel(),
				this.getUserPreferencesTaskRemindersCheckboxDefault());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_REMINDER_SOUND_OFF.getLabel(),
				this.getUserPreferencesReminderSoundOff());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_ALL_FEEDS_EMAIL.getLabel(),
				this.getUserPreferencesDisableAllFeedsEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_FOLLOWERS_EMAIL.getLabel(),
				this.getUserPreferencesDisableFollowersEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_PROFILE_POST_EMAIL.getLabel(),
				this.getUserPreferencesDisableProfilePostEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_CHANGE_COMMENT_EMAIL.getLabel(),
				this.getUserPreferencesDisableChangeCommentEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_LATER_COMMENT_EMAIL.getLabel(),
				this.getUserPreferencesDisableLaterCommentEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DIS_PROF_POST_COMMENT_EMAIL.getLabel(),
				this.getUserPreferencesDisProfPostCommentEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_CONTENT_NO_EMAIL.getLabel(),
				this.getUserPreferencesContentNoEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_CONTENT_EMAIL_AS_AND_WHEN.getLabel(),
				this.getUserPreferencesContentEmailAsAndWhen());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_APEX_PAGES_DEVELOPER_MODE.getLabel(),
				this.getUserPreferencesApexPagesDeveloperMode());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_HIDE_CSN_GET_CHATTER_MOBILE_TASK.getLabel(),
				this.getUserPreferencesHideCSNGetChatterMobileTask());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_MENTIONS_POST_EMAIL.getLabel(),
				this.getUserPreferencesDisableMentionsPostEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DIS_MENTIONS_COMMENT_EMAIL.getLabel(),
				this.getUserPreferencesDisMentionsCommentEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_HIDE_CSN_DESKTOP_TASK.getLabel(),
				this.getUserPreferencesHideCSNDesktopTask());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_HIDE_CHATTER_ONBOARDING_SPLASH.getLabel(),
				this.getUserPreferencesHideChatterOnboardingSplash());
		attributes.add(
				ResourceFieldKey.USER_PREFERENCES_HIDE_SECOND_CHATTER_ONBOARDING_SPLASH.getLabel(),
				this.getUserPreferencesHideSecondChatterOnboardingSplash());
		// Key says COMMENTS, getter says Comment; this pair writes the comments-after-like
		// preference.
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DIS_COMMENTS_AFTER_LIKE_EMAIL.getLabel(),
				this.getUserPreferencesDisCommentAfterLikeEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_LIKE_EMAIL.getLabel(),
				this.getUserPreferencesDisableLikeEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SORT_FEED_BY_COMMENT.getLabel(),
				this.getUserPreferencesSortFeedByComment());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_MESSAGE_EMAIL.getLabel(),
				this.getUserPreferencesDisableMessageEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_JIGSAW_LIST_USER.getLabel(),
				this.getUserPreferencesJigsawListUser());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_BOOKMARK_EMAIL.getLabel(),
				this.getUserPreferencesDisableBookmarkEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_SHARE_POST_EMAIL.getLabel(),
				this.getUserPreferencesDisableSharePostEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_ENABLE_AUTO_SUB_FOR_FEEDS.getLabel(),
				this.getUserPreferencesEnableAutoSubForFeeds());
		// Key says NOTIFICATION, getter says Notifications; this pair writes the file-share
		// notification preference for the API.
		attributes.add(
				ResourceFieldKey.USER_PREFERENCES_DISABLE_FILE_SHARE_NOTIFICATION_FOR_API.getLabel(),
				this.getUserPreferencesDisableFileShareNotificationsForApi());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_TITLE_TO_EXTERNAL_USERS.getLabel(),
				this.getUserPreferencesShowTitleToExternalUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_MANAGER_TO_EXTERNAL_USERS.getLabel(),
				this.getUserPreferencesShowManagerToExternalUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_EMAIL_TO_EXTERNAL_USERS.getLabel(),
				this.getUserPreferencesShowEmailToExternalUsers());
		attributes.add(
				ResourceFieldKey.USER_PREFERENCES_SHOW_WORK_PHONE_TO_EXTERNAL_USERS.getLabel(),
				this.getUserPreferencesShowWorkPhoneToExternalUsers());
		attributes.add(
				ResourceFieldKey.USER_PREFERENCES_SHOW_MOBILE_PHONE_TO_EXTERNAL_USERS.getLabel(),
				this.getUserPreferencesShowMobilePhoneToExternalUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_FAX_TO_EXTERNAL_USERS.getLabel(),
				this.getUserPreferencesShowFaxToExternalUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_STREET_ADDRESS_TO_EXTERNAL_USERS.getLabel(),
				this.getUserPreferencesShowStreetAddressToExternalUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_CITY_TO_EXTERNAL_USERS.getLabel(),
				this.getUserPreferencesShowCityToExternalUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_STATE_TO_EXTERNAL_USERS.getLabel(),
				this.getUserPreferencesShowStateToExternalUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_POSTAL_CODE_TO_EXTERNAL_USERS.getLabel(),
				this.getUserPreferencesShowPostalCodeToExternalUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_COUNTRY_TO_EXTERNAL_USERS.getLabel(),
				this.getUserPreferencesShowCountryToExternalUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_PROFILE_PIC_TO_GUEST_USERS.getLabel(),
				this.getUserPreferencesShowProfilePicToGuestUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_TITLE_TO_GUEST_USERS.getLabel(),
				this.getUserPreferencesShowTitleToGuestUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_CITY_TO_GUEST_USERS.getLabel(),
				this.getUserPreferencesShowCityToGuestUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_STATE_TO_GUEST_USERS.getLabel(),
				this.getUserPreferencesShowStateToGuestUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_POSTAL_CODE_TO_GUEST_USERS.getLabel(),
				this.getUserPreferencesShowPostalCodeToGuestUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_COUNTRY_TO_GUEST_USERS.getLabel(),
				this.getUserPreferencesShowCountryToGuestUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_FEEDBACK_EMAIL.getLabel(),
				this.getUserPreferencesDisableFeedbackEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_WORK_EMAIL.getLabel(),
				this.getUserPreferencesDisableWorkEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_HIDE_S1_BROWSER_UI.getLabel(),
				this.getUserPreferencesHideS1BrowserUI());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_DISABLE_ENDORSEMENT_EMAIL.getLabel(),
				this.getUserPreferencesDisableEndorsementEmail());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_PATH_ASSISTANT_COLLAPSED.getLabel(),
				this.getUserPreferencesPathAssistantCollapsed());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_CACHE_DIAGNOSTICS.getLabel(),
				this.getUserPreferencesCacheDiagnostics());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_EMAIL_TO_GUEST_USERS.getLabel(),
				this.getUserPreferencesShowEmailToGuestUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_MANAGER_TO_GUEST_USERS.getLabel(),
				this.getUserPreferencesShowManagerToGuestUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_WORK_PHONE_TO_GUEST_USERS.getLabel(),
				this.getUserPreferencesShowWorkPhoneToGuestUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_MOBILE_PHONE_TO_GUEST_USERS.getLabel(),
				this.getUserPreferencesShowMobilePhoneToGuestUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_FAX_TO_GUEST_USERS.getLabel(),
				this.getUserPreferencesShowFaxToGuestUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SHOW_STREET_ADDRESS_TO_GUEST_USERS.getLabel(),
				this.getUserPreferencesShowStreetAddressToGuestUsers());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_LIGHTNING_EXPERIENCE_PREFERRED.getLabel(),
				this.getUserPreferencesLightningExperiencePreferred());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_PREVIEW_LIGHTNING.getLabel(),
				this.getUserPreferencesPreviewLightning());
		attributes.add(
				ResourceFieldKey.USER_PREFERENCES_HIDE_END_USER_ONBOARDING_ASSISTANT_MODAL.getLabel(),
				this.getUserPreferencesHideEndUserOnboardingAssistantModal());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_HIDE_LIGHTNING_MIGRATION_MODAL.getLabel(),
				this.getUserPreferencesHideLightningMigrationModal());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_HIDE_SFX_WELCOME_MAT.getLabel(),
				this.getUserPreferencesHideSfxWelcomeMat());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_HIDE_BIGGER_PHOTO_CALLOUT.getLabel(),
				this.getUserPreferencesHideBiggerPhotoCallout());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_CREATE_LEX_APPS_WT_SHOWN.getLabel(),
				this.getUserPreferencesCreateLEXAppsWTShown());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_EXCLUDE_MAIL_APP_ATTACHMENTS.getLabel(),
				this.getUserPreferencesExcludeMailAppAttachments());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_FAVORITES_SHOW_TOP_FAVORITES.getLabel(),
				this.getUserPreferencesFavoritesShowTopFavorites());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_FAVORITES_WT_SHOWN.getLabel(),
				this.getUserPreferencesFavoritesWTShown());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_GLOBAL_NAV_BAR_WT_SHOWN.getLabel(),
				this.getUserPreferencesGlobalNavBarWTShown());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_GLOBAL_NAV_GRID_MENU_WT_SHOWN.getLabel(),
				this.getUserPreferencesGlobalNavGridMenuWTShown());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_HAS_CELEBRATION_BADGE.getLabel(),
				this.getUserPreferencesHasCelebrationBadge());
		attributes.add(
				ResourceFieldKey.USER_PREFERENCES_NEW_LIGHTNING_REPORT_RUN_PAGE_ENABLED.getLabel(),
				this.getUserPreferencesNewLightningReportRunPageEnabled());
		attributes.add(
				ResourceFieldKey.USER_PREFERENCES_PIPELINE_VIEW_HIDE_HELP_POPOVER.getLabel(),
				this.getUserPreferencesPipelineViewHideHelpPopover());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_PREVIEW_CUSTOM_THEME.getLabel(),
				this.getUserPreferencesPreviewCustomTheme());
		attributes.add(
				ResourceFieldKey.USER_PREFERENCES_RECEIVE_NO_NOTIFICATIONS_AS_APPROVER.getLabel(),
				this.getUserPreferencesReceiveNoNotificationsAsApprover());
		attributes.add(
				ResourceFieldKey.USER_PREFERENCES_RECEIVE_NOTIFICATIONS_AS_DELEGATED_APPROVER
						.getLabel(),
				this.getUserPreferencesReceiveNotificationsAsDelegatedApprover());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_RECORD_HOME_RESERVED_WT_SHOWN
				.getLabel(), this.getUserPreferencesRecordHomeReservedWTShown());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_RECORD_HOME_SECTION_COLLAPSE_WT_SHOWN
				.getLabel(), this.getUserPreferencesRecordHomeSectionCollapseWTShown());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SRH_OVERRIDE_ACTIVITIES.getLabel(),
				this.getUserPreferencesSRHOverrideActivities());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SUPPRESS_EVENT_SFX_REMINDERS.getLabel(),
				this.getUserPreferencesSuppressEventSFXReminders());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_SUPPRESS_TASK_SFX_REMINDERS.getLabel(),
				this.getUserPreferencesSuppressTaskSFXReminders());
		attributes.add(ResourceFieldKey.USER_PREFERENCES_USER_DEBUG_MODE_PREF.getLabel(),
				this.getUserPreferencesUserDebugModePref());
		// Ids of related records follow, each copied as held with no lookup or check that the
		// referenced record exists.
		attributes.add(ResourceFieldKey.CONTACT_ID.getLabel(), this.getContactId());
		attributes.add(ResourceFieldKey.ACCOUNT_ID.getLabel(), this.getAccountId());
		attributes.add(ResourceFieldKey.CALL_CENTER_ID.getLabel(), this.getCallCenterId());
		attributes.add(ResourceFieldKey.INDIVIDUAL_ID.getLabel(), this.getIndividualId());
		attributes.add(ResourceFieldKey.PORTAL_ROLE.getLabel(), this.getPortalRole());
		// Portal flags come from the Is-prefixed getters, whose names line up with their keys.
		attributes.add(ResourceFieldKey.IS_PORTAL_ENABLED.getLabel(), this.getIsPortalEnabled());
		attributes.add(ResourceFieldKey.IS_PORTAL_SELF_REGISTERED.getLabel(),
				this.getIsPortalSelfRegistered());
		attributes.add(ResourceFieldKey.IS_EXT_INDICATOR_VISIBLE.getLabel(),
				this.getIsExtIndicatorVisible());
		attributes.add(ResourceFieldKey.ABOUT_ME.getLabel(), this.getAboutMe());
		attributes.add(ResourceFieldKey.FULL_PHOTO_URL.getLabel(), this.getFullPhotoUrl());
		attributes.add(ResourceFieldKey.SMALL_PHOTO_URL.getLabel(), this.getSmallPhotoUrl());
		attributes.add(ResourceFieldKey.SMALL_BANNER_PHOTO_URL.getLabel(),
				this.getSmallBannerPhotoUrl());
		attributes.add(ResourceFieldKey.MEDIUM_PHOTO_URL.getLabel(), this.getMediumPhotoUrl());
		attributes.add(ResourceFieldKey.MEDIUM_BANNER_PHOTO_URL.getLabel(),
				this.getMediumBannerPhotoUrl());
		attributes.add(ResourceFieldKey.DIGEST_FREQUENCY.getLabel(), this.getDigestFrequency());
		attributes.add(ResourceFieldKey.DEFAULT_GROUP_NOTIFICATION_FREQUENCY.getLabel(),
				this.getDefaultGroupNotificationFrequency());
		attributes.add(ResourceFieldKey.JIGSAW_IMPORT_LIMIT_OVERRIDE.getLabel(),
				this.getJigsawImportLimitOverride());
		attributes.add(ResourceFieldKey.LAST_VIEWED_DATE.getLabel(), this.getLastViewedDate());
		attributes.add(ResourceFieldKey.LAST_REFERENCED_DATE.getLabel(), this.getLastReferencedDate());
		attributes.add(ResourceFieldKey.BANNER_PHOTO_URL.getLabel(), this.getBannerPhotoUrl());
		// Final attribute; nothing after this point adds to the bag before it is handed to the
		// User.
		attributes.add(ResourceFieldKey.IS_PROFILE_PHOTO_ACTIVE.getLabel(),
				this.getIsProfilePhotoActive());

		// getId is read twice, once for the ID attribute added first and once for the
		// ResourceUniqueId that identifies the User, so both hold the same value unless the id
		// changes in between; a null id reaches both.
		final User cplUser = new User(attributes, new ResourceUniqueId(this.getId()));

		// Returns the newly built User; this profile keeps no reference to it or to its attribute
		// bag.
		return cplUser;
	}

}
