package com.teltatec.saas.wrapper.webex.http_service;

/**
 * Exception Ids that can be linked to ApplicationMessage.
 * Grouped by related message.
 * This should really be subclassed in here.
 */
public enum WebExExceptionId {
    /**
     * Fallback returned by fromExceptionId when no constant matches. No other constant uses "-1",
     * so it never collides with a real WebEx code.
     */
    UNDEFINED("-1"),

    /**
     * The WebEx ID is already in use by another user.
     */
    WEBEX_ID_IN_USE("030004"),

    /**
     * Duplicate email not allowed.
     */
    EMAIL_IN_USE("030005"),

    /**
     * Email is already used for a trial account.
     */
    EMAIL_IS_IN_USE("039006"),

    // X300
    // The XML is invalid.
    INVALID_XML("000012"),

    /**
     * Invaid date.
     */
    INVALID_DATE("000013"),

    // X900
    // The format of a date received from WebEx is invalid.
    INVALID_DATE_FORMAT("009008"),

    /**
     * Unable to parse date string.
     */
    UNABLED_TO_PARSE_DATE("009009"),

    //----------------------------------------------------------------------------
    // Password validation

    /**
     * Must contain upper and lower case and numbers.
     */
    PASSWORD_REQUIRES_MIXED_CASE("019002"),

    /**
     * Must contain at least {0} characters.
     */
    PASSWORD_MUST_CONTAIN_X_CHARACTERS("019004"),

    /**
     * Must contain {0} alpha character(s).
     */
    PASSWORD_MUST_CONTAIN_X_ALPHA("019005"),

    /**
     * Must contain {0} special character(s).
     * For WebEx these are: !@#$%^&*()-_+={}[]\'?/.,`~
     */
    PASSWORD_MUST_CONTAIN_X_SPECIAL("019006"),

    /**
     * Must not contain part of Username, Hostname or URL.
     */
    PASSWORD_IN_USERNAME_HOSTNAME_URL("019007"),

    /**
     * Must not contain part of  Username, Hostname, URL or Meeting Name.
     */
    PASSWORD_IN_USERNAME_HOSTNAME_URL_MEETINGNAME("019008"),

    /**
     * Cannot be on short list.
     */
    PASSWORD_CANNOT_BE_ON_SHORT_LIST("019009"),

    /**
     * Cannot contain space between characters.
     */
    PASSWORD_CANNOT_CONTAIN_SPACE("019010"),

    /**
     * Cannot contain space or special characters between characters.
     */
    PASSWORD_CANNOT_CONTAIN_SPACE_OR_SPECIAL("019011"),

    /**
     * Cannot be changed in the last number of days.
     */
    PASSWORD_CANNOT_BE_CHANGED("019012"),

    /**
     * Cannot have repeated characters.
     */
    PASSWORD_CANNOT_HAVE_REPEATED_CHARACTERS("019013"),

    // X000 - these get translated into different exceptions by the user service.
    // Without a more complex policy model, these are effectively the same thing.
    //
    // The password for a user account must be at least eight characters long, contain at least one
    // number and one uppercase alphabetic character, and not be part of the user's first or last name,
    // site URL, or email address.
    /**
     * Invalid password.
     */
    INVALID_PASSWORD("030002"),

    /**
     * Password too short.
     */
    PASSWORD_TOO_SHORT("030003"),

    // X000
    /**
     * Missing required field.
     */
    MISSING_REQUIRED_FIELD("030009"),

    /**
     * User cannot repeat the previous passwords.
     */
    CANNOT_USE_PREVIOUS_PASSWORD("030032"),

    // This fails with MISSING_REQUIRED_FIELD even though you've provided it.
    /**
     * Password is not allowed.
     */
    PASSWORD_NOT_ALLOWED("030058"),

    // X500
    /**
     * Email address is not accepted.
     */
    EMAIL_ADDRESS_NOT_ACCEPTED("039007"),

    // 110000
    /**
     * Meeting type not found.
     */
    MEETING_TYPE_NOT_FOUND("110001"),

    /**
     * Meeting type not supported.
     */
    MEETING_TYPE_NOT_SUPPORTED("110002"),

    // invalid language and invalid email appear to be wrong as they appear to be the
    // same as Missing required field, PASSWORD_NOT_ALLOWED and EMAIL_ADDRESS_NOT_ACCEPTED
    // respectively.
    /**
     * Invalid language.
     */
    INVALID_LANGUAGE("030060"),

    /**
     * Invalid email.
     */
    INVALID_EMAIL("030062"),

    /**
     * Must be Meeting Center Pro meeting type.
     */
    MEETING_CENTER_PRO_MEETING_TYPE_REQUIRED("030077"),

    //X500
    // The specified resource cannot be found.
    RESOURCE_NOT_FOUND("000015"),

    //X900
    NO_RECORD_FOUND("009010"),
    SORRY_NOT_RECORD_FOUND("009011"),

    /**
     * Cannot find the specified user.
     */
    USER_NOT_FOUND("030001"),

    /**
     * The WebEx ID specified does not exist in this account.
     */
    WEBEX_ID_NOT_FOUND("039002"),

    //X000 - L4J VALID
    /**
     * <userlimit>-301</userlimit>
     */
    EXCEEDED_HOST_LIMIT("010011"),
    /**
     * Cannot add user account because user cannot be found or doesn't have a user record in global directory.
     */
    USER_REJECTED("030006"),
    /**
     * User account in directory has expired.
     */
    USER_EXPIRED("030007"),
    /**
     * User account is deactivated or locked.
     */
    USER_NOT_ACTIVE("030008"),
    /**
     * User account cannot be created because the number of accounts created has reached 500.
     */
    HOST_LIMIT_EXCEEDED("030010"),

    /**
     * Cannot add user account because you don't have enough PRO licenses left.
     */
    NO_PRO_LICENSES_AVAILABLE("030015"),

    /**
     * User must change password.
     */
    PASSWORD_MUST_BE_CHANGED("030029"),

    /**
     * Account is locked.
     */
    ACCOUNT_LOCKED("030030"),

    /**
     * Password has expired.
     */
    PASSWORD_EXPIRED("030031"),

    /**
     * Account is not confirmed / is deactivated. Needs approval from administrator via User Manager tool.
     */
    ACCOUNT_NOT_CONFIRMED("030059"),

    /**
     * A contextual error. Treat the exception id as a field name and the exception code as a field value.
     * DO NOT TRY AND Map contextual errors to any of the ApplicationMessages in the wrapper.
     */
    CONTEXTUAL("999999"),

    // Generic
    /**
     * Cannot process your request because you are not authorized to do so.
     */
    NO_PRIVILEGE_REQUEST("009001"),

    /**
     * Cannot provide user access to
     */
    ADDITIONAL_PRIVILEGES_REQUIRED("009002"),

    /**
     * Insufficient privileges to access the requested resource.
     */
    NO_PRIVILEGE_RESOURCE("009003"),

    /**
     * Access denied, authorization failed.
     */
    ACCESS_DENIED("009004"),

    /**
     * Partner ID not correct.
     */
    PARTNER_ID_NOT_CORRECT("010016"),

    /**
     * Access denied, request requires additional privileges in your account.
     */
    ACCESS_DENIED_PRIVILEGE_REQUIRED("000001"),

    /**
     * An internal error. Contact WebEx Support.
     */
    WEBEX_SERVER_ERROR("000014"),

    /**
     * The authentication server stopped responding during your request.
     */
    AUTHENTICATION_SERVER_ERROR("000035"),

    /**
     * The site URL is not defined in this account.
     */
    FAILED_SITE_URL("010000"),

    /**
     * Site is expired. Cannot create any more users.
     */
    SITE_EXPIRED("010001"),

    /**
     * This site is not active.
     */
    SITE_NOT_ACTIVE("010003"),

    // 000000
    /**
     * System error. Contact Support.
     */
    SERVER_ERROR("000000"),

    // 000003
    /**
     * xml sql exception.
     */
    SQL_EXCEPTION("000003"),

    // 000045
    /**
     * The rate limiting feature has been triggered: Too Many Requests.
     */
    RATE_LIMITED("000045");


    /**
     * Kept as a string so leading zeros survive. As ints, "000012" would become 12 and "009008"
     * would become 9008, and exact matching against WebEx codes would need padding.
     */
    private final String code;

    WebExExceptionId(String code) {
        this.code = code;
    }

    /**
     * Returns the code exactly as declared, leading zeros included.
     */
    public String getCode() {
        return code;
    }

    /**
     * Maps a WebEx exception id to its constant by exact string match over values(), in
     * declaration order. No trimming or padding is done, so "12" or " 000012" returns UNDEFINED
     * rather than INVALID_XML. Unknown codes also yield UNDEFINED, never null. Passing "-1"
     * returns UNDEFINED as well, and callers cannot tell that apart from a miss. A null argument
     * throws NullPointerException because equals is called on it. Codes are unique today; if two
     * constants shared one, the first declared would always win. Each call copies the values()
     * array and scans every constant, so lookup is linear in the number of constants.
     */
    public static WebExExceptionId fromExceptionId(String code) {
        for (WebExExceptionId webexExceptionId : WebExExceptionId.values()) {
            if (code.equals(webexExceptionId.code)) return webexExceptionId;
        }
        return UNDEFINED;
    }

}
