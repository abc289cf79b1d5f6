/*
 * Maps a directory user both ways: from provisioning attributes to a Gson payload, and from a
 * parsed response back to a User with ResourceAttributes. Each ResourceFieldKey label feeds the
 * field of the same meaning, so the constructor and getCplUser must be kept in step; a field set
 * in only one of them is sent but not read back, or the reverse. Wrapper types such as Boolean,
 * List and the context classes let an attribute that was not given stay unset.
 */
package com.teltatec.saas.wrapper.azure;

import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;
import com.teltatec.io.cpl.azure.resource.User;
import com.teltatec.saas.definition.azure.SaasUser;
import com.teltatec.saas.wrapper.edm.DirectoryObjectContext;
import com.teltatec.saas.wrapper.edm.pojo.complex.ExtendedStringAttributeContext;
import com.teltatec.saas.wrapper.edm.pojo.complex.PasswordProfileContext;

import java.util.ArrayList;
import java.util.List;

import org.shaded.azure.gson.annotations.SerializedName;

/**
 * Gson model of a directory user, also used to build the user payload from provisioning
 * attributes. Fields left null are not written.
 */
public class UserProfile extends DirectoryObjectContext implements SaasUser
{
    /**
     * Keys that start with this prefix and end with an underscore plus the distinguished name
     * label are taken as the full extension name; AADManagerService matches keys the same way.
     */
    private static final String EXTENSION_PREFIX = "extension_";

    @SerializedName("userPrincipalName")
    private String userPrincipalName;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("mailNickname")
    private String mailNickname;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("department")
    private String department;

    @SerializedName("facsimileTelephoneNumber")
    private String facsimileTelephoneNumber;

    @SerializedName("givenName")
    private String givenName;

    @SerializedName("jobTitle")
    private String jobTitle;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("physicalDeliveryOfficeName")
    private String physicalDeliveryOfficeName;

    @SerializedName("postalCode")
    private String postalCode;

    @SerializedName("preferredLanguage")
    private String preferredLanguage;

    @SerializedName("state")
    private String state;

    @SerializedName("streetAddress")
    private String streetAddress;

    @SerializedName("surname")
    private String surname;

    @SerializedName("telephoneNumber")
    private String telephoneNumber;

    @SerializedName("usageLocation")
    private String usageLocation;

    @SerializedName("userType")
    private String userType;

    /**
     * Boolean rather than boolean, so an absent or empty accountEnabled attribute stays null
     * instead of becoming false.
     */
    @SerializedName("accountEnabled")
    private Boolean accountEnabled;

    /**
     * Copied as it comes in the attributes; this class does no conversion of its own.
     */
    @SerializedName("immutableId")
    private String immutableId;

    /**
     * Multi-valued: the constructor copies every otherMails value, not just one.
     */
    @SerializedName("otherMails")
    private List<String> otherMails;

    /**
     * Holds the password and the reset flag together, so a reset flag given without a password is
     * not sent.
     */
    @SerializedName("passwordProfile")
    private PasswordProfileContext passwordProfile;

    /**
     * Written under its full extension name by ExtendedStringAttributeTypeAdapterFactory, which
     * also folds that name back into this member on reading.
     */
    @SerializedName("pingSourceDN")
    private ExtendedStringAttributeContext pingSourceDN;

    public UserProfile()
    {
    }

    /**
     * Takes every attribute under its ResourceFieldKey label. The password and the reset flag go
     * into the password profile, which is sent only with a password. The distinguished name is
     * sent only when the attributes also carry its full extension name as a key (see
     * AADManagerService).
     */
    public UserProfile(ResourceAttributes resourceAttributes)
    {
        // objectId is the field inherited from DirectoryObjectContext.
        objectId = resourceAttributes.getValueOf(ResourceFieldKey.OBJECT_ID.getLabel());
        userPrincipalName = resourceAttributes.getValueOf(ResourceFieldKey.USER_PRINCIPAL_NAME.getLabel());
        displayName = resourceAttributes.getValueOf(ResourceFieldKey.DISPLAY_NAME.getLabel());
        mailNickname = resourceAttributes.getValueOf(ResourceFieldKey.MAIL_NICKNAME.getLabel());
        city = resourceAttributes.getValueOf(ResourceFieldKey.CITY.getLabel());
        country = resourceAttributes.getValueOf(ResourceFieldKey.COUNTRY.getLabel());
        department = resourceAttributes.getValueOf(ResourceFieldKey.DEPARTMENT.getLabel());
        facsimileTelephoneNumber = resourceAttributes.getValueOf(ResourceFieldKey.FAX.getLabel());
        givenName = resourceAttributes.getValueOf(ResourceFieldKey.GIVEN_NAME.getLabel());
        jobTitle = resourceAttributes.getValueOf(ResourceFieldKey.JOB_TITLE.getLabel());
        mobile = resourceAttributes.getValueOf(ResourceFieldKey.MOBILE.getLabel());
        physicalDeliveryOfficeName = resourceAttributes.getValueOf(ResourceFieldKey.PHYSICAL_DELIVERY_OFFICE_NAME.getLabel());
        postalCode = resourceAttributes.getValueOf(ResourceFieldKey.POSTAL_CODE.getLabel());
        preferredLanguage = resourceAttributes.getValueOf(ResourceFieldKey.PREF_LANGUAGE.getLabel());
        state = resourceAttributes.getValueOf(ResourceFieldKey.STATE.getLabel());
        streetAddress = resourceAttributes.getValueOf(ResourceFieldKey.STREET_ADDRESS.getLabel());
        surname = resourceAttributes.getValueOf(ResourceFieldKey.SURNAME.getLabel());
        telephoneNumber = resourceAttributes.getValueOf(ResourceFieldKey.TELEPHONE.getLabel());
        usageLocation = resourceAttributes.getValueOf(ResourceFieldKey.USAGE_LOCATION.getLabel());
        userType = resourceAttributes.getValueOf(ResourceFieldKey.USER_TYPE.getLabel());
        immutableId = resourceAttributes.getValueOf(ResourceFieldKey.IMMUTABLE_ID.getLabel());

        // An empty string counts as missing. Any other text is read by Boolean.valueOf, so "TRUE"
        // gives true and "yes" gives false.
        String enabled = resourceAttributes.getValueOf(ResourceFieldKey.ACCOUNT_ENABLED.getLabel());
        if (enabled != null && !enabled.isEmpty())
        {
            accountEnabled = Boolean.valueOf(enabled);
        }
        // The presence of the key, not its values, decides whether otherMails is set; an absent
        // key leaves it null.
        if (resourceAttributes.containsKey(ResourceFieldKey.OTHER_MAILS.getLabel()))
        {
            otherMails = new ArrayList<String>(resourceAttributes.getAll(ResourceFieldKey.OTHER_MAILS.getLabel()));
        }

        String password = resourceAttributes.getValueOf(ResourceFieldKey.PASSWORD_STRING.getLabel());
        // An empty password counts as none, so no profile is built and the reset flag is ignored.
        if (password != null && !password.isEmpty())
        {
            String reset = resourceAttributes.getValueOf(ResourceFieldKey.PASSWORD_RESET_ON_NEXT_LOGIN.getLabel());
            // A missing reset flag stays null inside the profile instead of defaulting to false;
            // any value other than "true", ignoring case, gives false.
            passwordProfile = new PasswordProfileContext(password, reset == null ? null : Boolean.valueOf(reset));
        }

        // The value comes from the plain distinguished name attribute, not from the extension key,
        // whose own value is never read here.
        String distinguishedName = resourceAttributes.getValueOf(ResourceFieldKey.DISTINGUISHED_NAME.getLabel());
        String extensionSuffix = "_" + ResourceFieldKey.DISTINGUISHED_NAME.getLabel();
        // All keys are scanned, so with several matching keys the last one seen wins; with no
        // distinguished name value nothing is set even when a key matches.
        for (String key : resourceAttributes.keySet())
        {
            if (distinguishedName != null && key.startsWith(EXTENSION_PREFIX) && key.endsWith(extensionSuffix))
            {
                pingSourceDN = new ExtendedStringAttributeContext();
                pingSourceDN.setBaseName(ResourceFieldKey.DISTINGUISHED_NAME.getLabel());
                pingSourceDN.setSaasName(key);
                pingSourceDN.setValue(distinguishedName);
            }
        }
    }

    public ExtendedStringAttributeContext getPingSourceDNExtendedStringAttributeContext()
    {
        return pingSourceDN;
    }

    /**
     * The object id also becomes the unique id. The password is never read back.
     */
    @Override
    public User getCplUser()
    {
        // Every field is added, including those that are null.
        final ResourceAttributes attributes = new ResourceAttributes();
        attributes.add(ResourceFieldKey.OBJECT_ID.getLabel(), objectId);
        attributes.add(ResourceFieldKey.USER_PRINCIPAL_NAME.getLabel(), userPrincipalName);
        attributes.add(ResourceFieldKey.DISPLAY_NAME.getLabel(), displayName);
        attributes.add(ResourceFieldKey.MAIL_NICKNAME.getLabel(), mailNickname);
        attributes.add(ResourceFieldKey.CITY.getLabel(), city);
        attributes.add(ResourceFieldKey.COUNTRY.getLabel(), country);
        attributes.add(ResourceFieldKey.DEPARTMENT.getLabel(), department);
        attributes.add(ResourceFieldKey.FAX.getLabel(), facsimileTelephoneNumber);
        attributes.add(ResourceFieldKey.GIVEN_NAME.getLabel(), givenName);
        attributes.add(ResourceFieldKey.JOB_TITLE.getLabel(), jobTitle);
        attributes.add(ResourceFieldKey.MOBILE.getLabel(), mobile);
        attributes.add(ResourceFieldKey.PHYSICAL_DELIVERY_OFFICE_NAME.getLabel(), physicalDeliveryOfficeName);
        attributes.add(ResourceFieldKey.POSTAL_CODE.getLabel(), postalCode);
        attributes.add(ResourceFieldKey.PREF_LANGUAGE.getLabel(), preferredLanguage);
        attributes.add(ResourceFieldKey.STATE.getLabel(), state);
        attributes.add(ResourceFieldKey.STREET_ADDRESS.getLabel(), streetAddress);
        attributes.add(ResourceFieldKey.SURNAME.getLabel(), surname);
        attributes.add(ResourceFieldKey.TELEPHONE.getLabel(), telephoneNumber);
        attributes.add(ResourceFieldKey.USAGE_LOCATION.getLabel(), usageLocation);
        attributes.add(ResourceFieldKey.USER_TYPE.getLabel(), userType);
        // Turned back into text, so "TRUE" given at creation comes back as "true".
        attributes.add(ResourceFieldKey.ACCOUNT_ENABLED.getLabel(), accountEnabled == null ? null : accountEnabled.toString());
        attributes.add(ResourceFieldKey.IMMUTABLE_ID.getLabel(), immutableId);
        // The whole list is added under one key, keeping every mail.
        attributes.add(ResourceFieldKey.OTHER_MAILS.getLabel(), otherMails);
        // The distinguished name is read back under its plain label, not under its extension key,
        // so it matches the attribute the constructor reads.
        attributes.add(ResourceFieldKey.DISTINGUISHED_NAME.getLabel(), pingSourceDN == null ? null : pingSourceDN.getValue());
        // The same objectId is used for the attribute and for the unique id.
        return new User(attributes, new ResourceUniqueId(objectId));
    }

    /**
     * Used in error messages, so the password is masked.
     */
    @Override
    public String toString()
    {
        // Only identity and status fields are listed; for the password profile only whether one
        // exists is shown.
        return "UserProfile ["
                + "objectId=" + objectId
                + ", userPrincipalName=" + userPrincipalName
                + ", displayName=" + displayName
                + ", mailNickname=" + mailNickname
                + ", accountEnabled=" + accountEnabled
                + ", immutableId=" + immutableId
                + ", passwordProfile=" + (passwordProfile == null ? null : OBFUSCATION_STRING)
                + "]";
    }
}
