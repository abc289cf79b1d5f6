package com.teltatec.saas.wrapper.ScimProvisioner;

import com.teltatec.integrations.provisioner.ScimProvisioner.ApplicationMessage;
import com.teltatec.integrations.provisioner.ScimProvisioner.ResourceFieldKey;
import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;
import com.teltatec.io.cpl.scimprovisioner.metadata.BaseAttribute;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceAttributes;
import com.teltatec.io.cpl.scimprovisioner.resource.ResourceUniqueId;
import com.teltatec.io.cpl.scimprovisioner.resource.User;
import com.teltatec.io.cpl.scimprovisioner.resource.Values;
import com.teltatec.saas.definition.ScimProvisioner.SaasUser;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonAnySetter;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.annotation.JsonIgnore;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.core.JsonProcessingException;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.databind.JsonNode;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.databind.node.ArrayNode;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.Event;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.LoggerConfiguration;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.exceptions.ScimException;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.Address;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.Email;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.Entitlement;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.InstantMessagingAddress;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.Manager;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.Name;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.PhoneNumber;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.Photo;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.Role;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.UserResource;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.X509Certificate;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.utils.JsonUtils;
import com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.utils.SchemaUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * This supports SCIM v1.1 and v2 provisioning.
 */
public final class UserProfile extends UserResource implements SaasUser {

    private static final AdptLogger logger = new AdptLogger(UserProfile.class.getName(),
            LoggerConfiguration.getInstance());

    public UserProfile() {
        super();
    }

    /**
     * ONE_ONE gets the SCIM 1.1 enterprise extension, and every other version gets the SCIM 2 one.
     */
    public UserProfile(final ScimVersion scimVersion) {
        switch (scimVersion) {
            case ONE_ONE:
                this.setExtension(new ScimV11EnterpriseUserExtension());
                break;
            default:
                // V2
                this.setExtension(new ScimV2EnterpriseUserExtension());
                break;
        }
    }

    // Build user from resource attributes
    public UserProfile(final ResourceAttributes attrs, final ScimVersion scimVersion) {
        // The schemas start with only the core URN for the version. The enterprise URN is added
        // further down, and only when enterprise attributes exist.
        ArrayList<String> schemas = new ArrayList<>();
        switch (scimVersion) {
            case ONE_ONE:
                schemas.add(ScimUserAttributeSchema.VERSION_ONE_ONE_CORE.toString());
                break;
            default:
                // V2
                schemas.add(ScimUserAttributeSchema.VERSION_TWO_CORE.toString());
                break;
        }
        this.setSchemaUrns(schemas);
        this.setId(attrs.getValueOf(ResourceFieldKey.ID.getLabel()));
        this.setExternalId(attrs.getValueOf(ResourceFieldKey.EXTERNAL_ID.getLabel()));
        // Active is set only when the key is present. Boolean.parseBoolean turns a missing value
        // into false, so an absent flag would otherwise read as an explicit deactivation.
        if (attrs.get(ResourceFieldKey.ACTIVE.getLabel()) != null) {
            this.setActive(Boolean.parseBoolean(attrs.getValueOf(ResourceFieldKey.ACTIVE.getLabel())));
        }
        this.setUserName(attrs.getValueOf(ResourceFieldKey.USERNAME.getLabel()));
        this.setGivenName(attrs.getValueOf(ResourceFieldKey.GIVEN_NAME.getLabel()));
        this.setMiddleName(attrs.getValueOf(ResourceFieldKey.MIDDLE_NAME.getLabel()));
        this.setFamilyName(attrs.getValueOf(ResourceFieldKey.FAMILY_NAME.getLabel()));
        this.setHonorificPrefix(attrs.getValueOf(ResourceFieldKey.HONORIFIC_PREFIX.getLabel()));
        this.setHonorificSuffix(attrs.getValueOf(ResourceFieldKey.HONORIFIC_SUFFIX.getLabel()));
        // This must run after the five name parts above. With no formatted name in the input, it
        // builds one from those parts, so moving it earlier would leave the formatted name empty.
        this.setOrCreateFormattedName(attrs.getValueOf(ResourceFieldKey.FORMATTED_NAME.getLabel()));
        this.setDisplayName(attrs.getValueOf(ResourceFieldKey.DISPLAY_NAME.getLabel()));
        this.setNickName(attrs.getValueOf(ResourceFieldKey.NICKNAME.getLabel()));
        this.setPassword(attrs.getValueOf(ResourceFieldKey.PASSWORD.getLabel()));
        // Keys are split as type followed by affix, so a key of "home" plus the email affix yields
        // type "home". The same scheme, in reverse, is used when writing the CPL attributes.
        ResourceAttributes emails = this.getMultivalueAttributes(ScimAffix.EMAIL.toString(), attrs);
        for (String type : emails.keySet()) {
            this.setEmail(type, emails.getValueOf(type));
        }
        ResourceAttributes phones = this.getMultivalueAttributes(ScimAffix.PHONE.toString(), attrs);
        for (String type : phones.keySet()) {
            // Every phone built from resource attributes is marked primary.
            this.setPhone(phones.getValueOf(type), ScimType.fromString(type), true);
        }
        ResourceAttributes streetAddresses = this.getMultivalueAttributes(ScimAffix.STREET_ADDRESS.toString(), attrs);
        for (String type : streetAddresses.keySet()) {
            this.setStreetAddress(type, streetAddresses.getValueOf(type));
        }
        ResourceAttributes cities = this.getMultivalueAttributes(ScimAffix.CITY.toString(), attrs);
        for (String type : cities.keySet()) {
            this.setCity(type, cities.getValueOf(type));
        }
        ResourceAttributes states = this.getMultivalueAttributes(ScimAffix.STATE.toString(), attrs);
        for (String type : states.keySet()) {
            this.setState(type, states.getValueOf(type));
        }
        ResourceAttributes postalCodes = this.getMultivalueAttributes(ScimAffix.POSTAL_CODE.toString(), attrs);
        for (String type : postalCodes.keySet()) {
            this.setPostalCode(type, postalCodes.getValueOf(type));
        }
        ResourceAttributes countries = this.getMultivalueAttributes(ScimAffix.COUNTRY.toString(), attrs);
        for (String type : countries.keySet()) {
            this.setCountry(type, countries.getValueOf(type));
        }
        // Only checkAddress is called here, so a type that comes with just a formatted address
        // still gets an address entry for the loop below to fill.
        ResourceAttributes formattedAddresses = this.getMultivalueAttributes(ScimAffix.FORMATTED_ADDRESS.toString(), attrs);
        for (String type : formattedAddresses.keySet()) {
            this.checkAddress(type);
        }
        // Every address gets a formatted value: the supplied one for its type if present,
        // otherwise one joined from its parts. addAddress never modifies the list being iterated;
        // it builds a new list and sets that one instead.
        if (this.getAddresses() != null) {
            for (Address a : this.getAddresses()) {
                String aType = a.getType() != null ? a.getType() : ScimType.UNKNOWN.toString();
                if (formattedAddresses.get(aType) != null) {
                    a.setFormatted(formattedAddresses.getValueOf(aType));
                } else {
                    this.setFormattedAddress(a.getType());
                }
            }
        }
        this.setUserType(attrs.getValueOf(ResourceFieldKey.USER_TYPE.getLabel()));
        this.setPreferredLanguage(attrs.getValueOf(ResourceFieldKey.PREFERRED_LANGUAGE.getLabel()));
        this.setTitle(attrs.getValueOf(ResourceFieldKey.TITLE.getLabel()));
        this.setLocale(attrs.getValueOf(ResourceFieldKey.LOCALE.getLabel()));
        this.setTimezone(attrs.getValueOf(ResourceFieldKey.TIMEZONE.getLabel()));
        this.setRoles(unpackRoles(attrs));
        this.setEntitlements(unpackEntitlements(attrs));
        this.setX509Certificates(unpackCertificates(attrs));
        ResourceAttributes ims = this.getMultivalueAttributes(ScimAffix.IM.toString(), attrs);
        for (String type : ims.keySet()) {
            this.setIm(type, ims.getValueOf(type));
        }
        // Empty photo values are skipped. setPhoto also drops invalid URIs.
        ResourceAttributes photos = this.getPhotoAttributes(attrs);
        for (String type : photos.keySet()) {
            String value = photos.getValueOf(type);
            if (value != null && !value.isEmpty()) {
                this.setPhoto(type, photos.getValueOf(type));
            }
        }
        // A profile URL that cannot be parsed is left unset without any error.
        if (attrs.getValueOf(ResourceFieldKey.PROFILE_URL.getLabel()) != null) {
            try {
                URI profileUrl = new URI(attrs.getValueOf(ResourceFieldKey.PROFILE_URL.getLabel()));
                this.setProfileUrl(profileUrl);
            } catch (URISyntaxException ignored) {
            }
        }
        // The enterprise extension and its schema URN are added only when at least one enterprise
        // key is present. A key that is present with a null value still counts.
        if (hasEnterpriseAttributes(attrs)) {
            ScimEnterpriseUserExtension enterprise;
            switch (scimVersion) {
                case ONE_ONE:
                    // The enterprise URN is appended after the core URN set at the top of this
                    // constructor.
                    this.getSchemaUrns().add(ScimUserAttributeSchema.VERSION_ONE_ONE_ENTERPRSE.toString());
                    enterprise = new ScimV11EnterpriseUserExtension();
                    break;
                default:
                    // V2
                    this.getSchemaUrns().add(ScimUserAttributeSchema.VERSION_TWO_ENTERPRISE.toString());
                    enterprise = new ScimV2EnterpriseUserExtension();
                    break;
            }

            enterprise.setDepartment(attrs.getValueOf(ResourceFieldKey.DEPARTMENT.getLabel()));
            enterprise.setDivision(attrs.getValueOf(ResourceFieldKey.DIVISION.getLabel()));
            enterprise.setOrganization(attrs.getValueOf(ResourceFieldKey.ORGANIZATION.getLabel()));
            enterprise.setCostCenter(attrs.getValueOf(ResourceFieldKey.COST_CENTER.getLabel()));
            enterprise.setEmployeeNumber(attrs.getValueOf(ResourceFieldKey.EMPLOYEE_NUMBER.getLabel()));
            // A Manager object is created only when the manager key exists, but its value may
            // still be null.
            if (attrs.containsKey(ResourceFieldKey.MANAGER.getLabel())) {
                Manager m = new Manager();
                m.setValue(attrs.getValueOf(ResourceFieldKey.MANAGER.getLabel()));
                enterprise.setManager(m);
            }
            this.setExtension(enterprise);
        }
    }

    // Build user from resource attributes (custom attributes included)
    public UserProfile(final ResourceAttributes resourceAttributes, final ScimVersion scimVersion, final Attributes customAttributes) {

        // The standard attributes are built first. Custom attributes are then written as extension
        // values on top of them, so a custom key can overwrite an extension value set by the
        // standard build.
        this(resourceAttributes, scimVersion);

        if (null == customAttributes || customAttributes.isEmpty()) {
            return;
        }

        for (BaseAttribute customAttribute : customAttributes.values()) {
            String key = customAttribute.getKey();
            List<String> values = resourceAttributes.getAll(key);

            if (values.isEmpty()) { // attribute missing from input
                continue;
            }

            // will be set in SCIM JSON
            JsonNode node = null;

            try {
                // single value
                if (customAttribute.getMaxNumberOfValues() <= 1) {
                    String value = values.get(0);
                    if (!isEmpty(value)) {
                        node = createJsonNode(customAttribute, value);
                    }
                }
                // multi-value
                else {
                    // Extra values are cut to the maximum. For example, with a maximum of 3 and 5
                    // input values, only the first 3 are sent. Empty strings in the list are not
                    // filtered here.
                    List<String> multiValues = values.size() <= customAttribute.getMaxNumberOfValues()
                            ? values : values.subList(0, customAttribute.getMaxNumberOfValues());
                    node = createArrayNode(customAttribute, multiValues);
                }
            } catch (NumberFormatException e) {
                String msg = String.format("Custom attribute '%s' could not be added: %s", key, e.getMessage());
                logger.warn(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage(msg));
                continue;
            }

            // add custom attribute to SCIM object
            if (node != null) {
                try {
                    // A ScimException only skips this attribute. It is logged as a warning and the
                    // remaining custom attributes are still processed.
                    replaceExtensionValue(key, node);
                } catch (ScimException e) {
                    String msg = String.format("Custom attribute '%s' could not be added: %s", key, e.getMessage());
                    logger.warn(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage(msg));
                }
            }
        }
    }

    private boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private JsonNode createJsonNode(BaseAttribute attribute, String value) {
        if (attribute == null || value == null) {
            return null;
        }

        switch (attribute.getAttributeType()) {
            case BOOLEAN:
                // Any text other than "true", in any letter case, becomes false.
                return JsonUtils.getJsonNodeFactory().booleanNode(Boolean.parseBoolean(value));
            case DECIMAL:
                // A value that is not a valid number makes the BigDecimal or BigInteger
                // constructor throw NumberFormatException. The constructor above catches this,
                // logs a warning and skips the attribute.
                return JsonUtils.getJsonNodeFactory().numberNode(new BigDecimal(value));
            case INTEGER:
                // Fractional input such as "1.5" is not accepted by BigInteger and throws.
                return JsonUtils.getJsonNodeFactory().numberNode(new BigInteger(value));
            default: // any other type is stored as text
                return JsonUtils.getJsonNodeFactory().textNode(value);
        }
    }

    private ArrayNode createArrayNode(BaseAttribute attribute, List<String> values) {
        if (attribute == null || values == null || values.isEmpty()) {
            return null;
        }

        List<JsonNode> nodes = values.stream()
                .map(value -> createJsonNode(attribute, value))
                .collect(Collectors.toList());

        return JsonUtils.getJsonNodeFactory()
                .arrayNode()
                .addAll(nodes);
    }

    // Build user from SCIM ({@link UserResource}) only the SCIM schemas filled are
    // filled out
    public UserProfile(final UserResource user, final ScimVersion scimVersion) {

        this.setId(user.getId());
        this.setActive(user.getActive());
        this.setExternalId(user.getExternalId());
        this.setPassword(user.getPassword());
        this.setUserName(user.getUserName());
        if (user.getName() != null) {
            this.setGivenName(user.getName().getGivenName());
            this.setMiddleName(user.getName().getMiddleName());
            this.setFamilyName(user.getName().getFamilyName());
            this.setHonorificPrefix(user.getName().getHonorificPrefix());
            this.setHonorificSuffix(user.getName().getHonorificSuffix());
            // If the source has no formatted name, one is built from the parts copied above.
            this.setOrCreateFormattedName(user.getName().getFormatted());
        }
        this.setDisplayName(user.getDisplayName());
        this.setIms(user.getIms());
        this.setNickName(user.getNickName());
        this.setEmails(user.getEmails());
        List<Address> addresses = user.getAddresses();
        if (addresses != null) {
            for (Address addr : addresses) {
                // Addresses go through addAddress one at a time. A later address of the same type
                // replaces an earlier one, and a null type counts as the same as the UNKNOWN type.
                this.addAddress(addr);
            }
        }
        this.setUserType(user.getUserType());
        this.setPhoneNumbers(user.getPhoneNumbers());
        this.setPreferredLanguage(user.getPreferredLanguage());
        this.setProfileUrl(user.getProfileUrl());

        // The schema URNs are taken from the source as they are, not rebuilt from scimVersion.
        this.setSchemaUrns(user.getSchemaUrns());

        // Of the extensions, only the enterprise extension matching scimVersion is copied.
        switch (scimVersion) {
            case ONE_ONE:
                if (user.getExtension(ScimV11EnterpriseUserExtension.class) != null) {
                    this.setExtension(user.getExtension(ScimV11EnterpriseUserExtension.class));
                }
                break;
            default:
                // V2
                if (user.getExtension(ScimV2EnterpriseUserExtension.class) != null) {
                    this.setExtension(user.getExtension(ScimV2EnterpriseUserExtension.class));
                }
                break;
        }

        this.setPhotos(user.getPhotos());
        this.setTitle(user.getTitle());
        this.setLocale(user.getLocale());
        this.setTimezone(user.getTimezone());
        this.setRoles(user.getRoles());
        this.setX509Certificates(user.getX509Certificates());
        this.setEntitlements(user.getEntitlements());
    }

    /**
     * Converts this SCIM user into a CPL user built from its attributes.
     *
     * @param scimVersion the SCIM version whose enterprise extension is read.
     * @return the CPL user.
     */
    @Override
    @JsonIgnore
    public User getCplUser(final ScimVersion scimVersion) {

        // Null values may be added freely here, because all null values are removed before the
        // user is built.
        ResourceAttributes attributes = new ResourceAttributes();
        attributes.add(ResourceFieldKey.ID.getLabel(), this.getId());
        attributes.add(ResourceFieldKey.EXTERNAL_ID.getLabel(), this.getExternalId());
        attributes.add(ResourceFieldKey.ACTIVE.getLabel(),
                this.getActive() != null ? String.valueOf(this.getActive()) : null);
        attributes.add(ResourceFieldKey.USERNAME.getLabel(), this.getUserName());
        attributes.add(ResourceFieldKey.MIDDLE_NAME.getLabel(), this.getMiddleName());
        attributes.add(ResourceFieldKey.GIVEN_NAME.getLabel(), this.getGivenName());
        attributes.add(ResourceFieldKey.FAMILY_NAME.getLabel(), this.getFamilyName());
        attributes.add(ResourceFieldKey.HONORIFIC_PREFIX.getLabel(), this.getHonorificPrefix());
        attributes.add(ResourceFieldKey.HONORIFIC_SUFFIX.getLabel(), this.getHonorificSuffix());
        if (this.getName() != null) {
            attributes.add(ResourceFieldKey.FORMATTED_NAME.getLabel(), this.getFormattedName());
        }
        attributes.add(ResourceFieldKey.DISPLAY_NAME.getLabel(), this.getDisplayName());
        attributes.add(ResourceFieldKey.NICKNAME.getLabel(), this.getNickName());
        // An email with a null or empty type is written under the UNKNOWN type. Emails with a null
        // value are skipped.
        if (this.getEmails() != null) {
            for (Email e : this.getEmails()) {
                String type = e.getType();
                if (type == null || type.isEmpty()) {
                    type = ScimType.UNKNOWN.toString();
                }
                if (e.getValue() != null) {
                    attributes.add(type + ScimAffix.EMAIL.toString(), e.getValue());
                }
            }
        }
        attributes.add(ResourceFieldKey.PASSWORD.getLabel(), this.getPassword());
        if (this.getPhoneNumbers() != null) {
            for (PhoneNumber no : this.getPhoneNumbers()) {
                String type = no.getType();
                if (type == null || type.isEmpty()) {
                    type = ScimType.UNKNOWN.toString();
                }
                attributes.add(type + ScimAffix.PHONE.toString(), no.getValue());
            }
        }
        if (this.getAddresses() != null) {
            for (Address address : this.getAddresses()) {
                String type = address.getType();
                if (type == null || type.isEmpty()) {
                    type = ScimType.UNKNOWN.toString();
                }
                // Each address contributes six keys, each made of its type plus a component affix.
                // These are the keys the attribute constructor splits back apart.
                attributes.add(type + ScimAffix.STREET_ADDRESS, address.getStreetAddress());
                attributes.add(type + ScimAffix.CITY, address.getLocality());
                attributes.add(type + ScimAffix.STATE, address.getRegion());
                attributes.add(type + ScimAffix.POSTAL_CODE, address.getPostalCode());
                attributes.add(type + ScimAffix.COUNTRY, address.getCountry());
                attributes.add(type + ScimAffix.FORMATTED_ADDRESS, address.getFormatted());
            }
        }
        attributes.add(ResourceFieldKey.USER_TYPE.getLabel(), this.getUserType());
        attributes.add(ResourceFieldKey.PREFERRED_LANGUAGE.getLabel(), this.getPreferredLanguage());
        if (this.getProfileUrl() != null) {
            attributes.add(ResourceFieldKey.PROFILE_URL.getLabel(), this.getProfileUrl().toString());
        }
        attributes.add(ResourceFieldKey.TITLE.getLabel(), this.getTitle());
        attributes.add(ResourceFieldKey.LOCALE.getLabel(), this.getLocale());
        attributes.add(ResourceFieldKey.TIMEZONE.getLabel(), this.getTimezone());
        if ((this.getRoles() != null) && (!this.getRoles().isEmpty())) {
            attributes.add(ResourceFieldKey.ROLES.getLabel(), packRoles(this.getRoles()));
        }
        if ((this.getX509Certificates() != null) && (!this.getX509Certificates().isEmpty())) {
            attributes.add(ResourceFieldKey.CERTIFICATES.getLabel(), packCertificates(this.getX509Certificates()));
        }
        if ((this.getEntitlements() != null) && (!this.getEntitlements().isEmpty())) {
            attributes.add(ResourceFieldKey.ENTITLEMENTS.getLabel(), packEntitlements(this.getEntitlements()));
        }
        if (this.getIms() != null) {
            for (InstantMessagingAddress im : this.getIms()) {
                String type = im.getType();
                if (type == null || type.isEmpty()) {
                    type = ScimType.UNKNOWN.toString();
                }
                attributes.add(type + ScimAffix.IM.toString(), im.getValue());
            }
        }
        // Photo and thumbnail types, matched without regard to letter case, map to the dedicated
        // profile and thumbnail keys. Any other type uses type plus the photo affix.
        if (this.getPhotos() != null) {
            for (Photo p : this.getPhotos()) {
                if (p == null) {
                    continue;
                }
                String type = p.getType();
                if (type == null || type.isEmpty()) {
                    type = ScimType.UNKNOWN.toString();
                }
                String photoValue = (p.getValue() != null ? p.getValue().toString() : null);
                // Adding a profile photo
                if (type.equalsIgnoreCase(ScimType.PHOTO.toString())) {
                    attributes.add(ResourceFieldKey.PROFILE_PHOTO.getLabel(), photoValue);
                } else if (type.equalsIgnoreCase(ScimType.THUMBNAIL.toString())) {
                    attributes.add(ResourceFieldKey.THUMBNAIL_PHOTO.getLabel(), photoValue);
                } else {
                    attributes.add(type + ScimAffix.PHOTO.toString(), photoValue);
                }
            }
        }

        // Enterprise fields are read only from the extension class that matches scimVersion.
        switch (scimVersion) {
            case ONE_ONE:
                if (this.getExtension(ScimV11EnterpriseUserExtension.class) != null) {
                    attributes.add(ResourceFieldKey.DEPARTMENT.getLabel(),
                            this.getExtension(ScimV11EnterpriseUserExtension.class).getDepartment());
                    attributes.add(ResourceFieldKey.DIVISION.getLabel(),
                            this.getExtension(ScimV11EnterpriseUserExtension.class).getDivision());
                    attributes.add(ResourceFieldKey.COST_CENTER.getLabel(),
                            this.getExtension(ScimV11EnterpriseUserExtension.class).getCostCenter());
                    attributes.add(ResourceFieldKey.EMPLOYEE_NUMBER.getLabel(),
                            this.getExtension(ScimV11EnterpriseUserExtension.class).getEmployeeNumber());
                    attributes.add(ResourceFieldKey.ORGANIZATION.getLabel(),
                            this.getExtension(ScimV11EnterpriseUserExtension.class).getOrganization());
                    if (this.getExtension(ScimV11EnterpriseUserExtension.class).getManager() != null) {
                        attributes.add(ResourceFieldKey.MANAGER.getLabel(),
                                this.getExtension(ScimV11EnterpriseUserExtension.class).getManager().getValue());
                    }
                }
                break;
            default:
                // V2
                if (this.getExtension(ScimV2EnterpriseUserExtension.class) != null) {
                    attributes.add(ResourceFieldKey.DEPARTMENT.getLabel(),
                            this.getExtension(ScimV2EnterpriseUserExtension.class).getDepartment());
                    attributes.add(ResourceFieldKey.DIVISION.getLabel(),
                            this.getExtension(ScimV2EnterpriseUserExtension.class).getDivision());
                    attributes.add(ResourceFieldKey.COST_CENTER.getLabel(),
                            this.getExtension(ScimV2EnterpriseUserExtension.class).getCostCenter());
                    attributes.add(ResourceFieldKey.EMPLOYEE_NUMBER.getLabel(),
                            this.getExtension(ScimV2EnterpriseUserExtension.class).getEmployeeNumber());
                    attributes.add(ResourceFieldKey.ORGANIZATION.getLabel(),
                            this.getExtension(ScimV2EnterpriseUserExtension.class).getOrganization());
                    if (this.getExtension(ScimV2EnterpriseUserExtension.class).getManager() != null) {
                        attributes.add(ResourceFieldKey.MANAGER.getLabel(),
                                this.getExtension(ScimV2EnterpriseUserExtension.class).getManager().getValue());
                    }
                }
                break;
        }

        // Use the JsonNode extension 'objectNode'
        Iterator<Map.Entry<String, JsonNode>> schemaExtensionIter = this.getExtensionObjectNode().fields();
        while (schemaExtensionIter.hasNext()) {
            Map.Entry<String, JsonNode> extension = schemaExtensionIter.next();

            // Add all extensions besides enterprise as that is handled specially
            if (!ScimUserAttributeSchema.VERSION_TWO_ENTERPRISE.toString().equals(extension.getKey())
                    && !ScimUserAttributeSchema.VERSION_ONE_ONE_ENTERPRSE.toString().equals(extension.getKey())) {
                processExtensionNode(attributes, extension.getValue(), extension.getKey());
            }
        }

        // make sure null values are not included in the ResourceAttributes map
        attributes.values().removeAll(Collections.singleton(null));

        // The SCIM id also becomes the unique id of the CPL user.
        User cplUser = new User(attributes, new ResourceUniqueId(this.getId()));

        return cplUser;
    }

    /**
     * Each attribute is flattened to a key of the form "schemaId:attribute". For example, "level"
     * under "urn:x:custom" becomes "urn:x:custom:level". Text, boolean and number values are
     * stored as text, and arrays as lists of strings. Objects and JSON nulls add nothing.
     */
    private void processExtensionNode(
            final ResourceAttributes attributes, final JsonNode extension, final String schemaId) {

        Iterator<Map.Entry<String, JsonNode>> attributeIter = extension.fields();
        while (attributeIter.hasNext()) {
            Map.Entry<String, JsonNode> attribute = attributeIter.next();
            String key = String.format("%s:%s", schemaId, attribute.getKey());
            JsonNode value = attribute.getValue();
            if (value.isTextual() || value.isBoolean() || value.isNumber()) {
                attributes.add(key, value.asText());
            } else if (value.isArray()) {
                ArrayNode array = (ArrayNode) value;
                try {
                    // If the array cannot be read as strings, a warning is logged and only this
                    // attribute is skipped.
                    attributes.add(key, JsonUtils.nodeToValues(array, String.class));
                } catch (JsonProcessingException e) {
                    String msg = String.format("Custom attribute '%s' could not be read: %s", key, e.getMessage());
                    logger.warn(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage(msg));
                }
            } // complex values are ignored
        }
    }

    /**
     * Returns the value of the email attribute of matching type. If none found,
     * returns null. Note If a unknown type is requested and no value is found null
     * is returned even if there is a matching unknown type present.
     *
     * @param type The type to match, for example home, work, other or unknown.
     * @return the value of the email attribute of matching type.
     */
    @JsonIgnore
    public String getEmail(final String type) {
        List<Email> list = this.getEmails();
        if (list != null && isNotEmpty(list)) {
            for (Email e : list) {
                String eType = e.getType();
                // A null type matches an email with no type or with the UNKNOWN type. Otherwise
                // the type must match exactly. The first match wins.
                if ((type == null && (eType == null || ScimType.UNKNOWN.toString().equals(eType)))
                        || (eType != null && eType.equals(type))) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Sets the value of an email attribute, replacing an existing email of the
     * same type.
     *
     * @param type  The type of the email to set, for example home, work or unknown.
     * @param email The value of the attribute.
     */
    public void setEmail(final String type, final String email) {
        // A null email changes nothing beyond making sure the email list exists. The type must be
        // non-null.
        checkEmails();
        if (email != null) {
            Email scimEmail = new Email();
            scimEmail.setValue(email);
            // A type containing the UNKNOWN name is stored as no type.
            if (!type.contains(ScimType.UNKNOWN.toString())) {
                scimEmail.setType(type);
            }
            // Only a work email is marked primary.
            if (ScimType.WORK.toString().equals(type)) {
                scimEmail.setPrimary(true);
            }
            boolean updated = false;
            List<Email> updatedEmails = new ArrayList<>();

            // Every email with exactly this type is replaced. Otherwise the new email is appended.
            for (Email e : this.getEmails()) {
                if (type.equals(e.getType())) {
                    updatedEmails.add(scimEmail);
                    updated = true;
                } else {
                    updatedEmails.add(e);
                }
            }

            if (!updated) {
                updatedEmails.add(scimEmail);
            }
            this.setEmails(updatedEmails);
        }
    }

    /**
     * Returns the first given name (first name).
     *
     * @return Returns the first given name (first name).
     */
    @JsonIgnore
    public String getGivenName() {
        if (this.getName() != null) {
            return this.getName().getGivenName();
        }
        return null;
    }

    /**
     * Sets the first given name (first name).
     *
     * @param givenName the first given name (first name).
     */
    @JsonIgnore
    public void setGivenName(final String givenName) {
        // A Name object is created only when there is a value to store. A null value with an
        // existing Name clears just this part. The same rule applies to the other name setters.
        boolean isInputNull = givenName == null;
        boolean isNameNull = this.getName() == null;
        if (isInputNull && isNameNull) {
            return;
        }
        Name name = isNameNull ? new Name() : this.getName();
        name.setGivenName(givenName);
        this.setName(name);
    }

    /**
     * Returns the surname (last name).
     *
     * @return Returns the surname (last name).
     */
    @JsonIgnore
    public String getFamilyName() {
        if (this.getName() != null) {
            return this.getName().getFamilyName();
        }
        return null;
    }

    /**
     * Sets the surname (last name).
     *
     * @param familyName the surname (last name)
     */
    public void setFamilyName(final String familyName) {
        boolean isInputNull = familyName == null;
        boolean isNameNull = this.getName() == null;
        if (isInputNull && isNameNull) {
            return;
        }
        Name name = isNameNull ? new Name() : this.getName();
        name.setFamilyName(familyName);
        this.setName(name);
    }

    /**
     * Returns the middle name.
     *
     * @return Returns the middle name.
     */
    @JsonIgnore
    public String getMiddleName() {
        if (this.getName() != null) {
            return this.getName().getMiddleName();
        }
        return null;
    }

    /**
     * Sets the middle name.
     *
     * @param middleName the middle name.
     */
    public void setMiddleName(final String middleName) {
        boolean isInputNull = middleName == null;
        boolean isNameNull = this.getName() == null;
        if (isInputNull && isNameNull) {
            return;
        }
        Name name = isNameNull ? new Name() : this.getName();
        name.setMiddleName(middleName);
        this.setName(name);
    }

    /**
     * Returns the honorific prefix(es).
     *
     * @return Returns the honorific prefix(es).
     */
    @JsonIgnore
    public String getHonorificPrefix() {
        if (this.getName() != null) {
            return this.getName().getHonorificPrefix();
        }
        return null;
    }

    /**
     * Sets the honorific prefix(es).
     *
     * @param honorificPrefix the honorific prefix(es).
     */
    public void setHonorificPrefix(final String honorificPrefix) {
        boolean isInputNull = honorificPrefix == null;
        boolean isNameNull = this.getName() == null;
        if (isInputNull && isNameNull) {
            return;
        }
        Name name = isNameNull ? new Name() : this.getName();
        name.setHonorificPrefix(honorificPrefix);
        this.setName(name);
    }

    /**
     * Returns the honorific suffix(es).
     *
     * @return Returns the honorific suffix(es).
     */
    @JsonIgnore
    public String getHonorificSuffix() {
        if (this.getName() != null) {
            return this.getName().getHonorificSuffix();
        }
        return null;
    }

    /**
     * Sets the honorific suffix(es).
     *
     * @param honorificSuffix the honorific suffix(es).
     */
    public void setHonorificSuffix(final String honorificSuffix) {
        boolean isInputNull = honorificSuffix == null;
        boolean isNameNull = this.getName() == null;
        if (isInputNull && isNameNull) {
            return;
        }
        Name name = isNameNull ? new Name() : this.getName();
        name.setHonorificSuffix(honorificSuffix);
        this.setName(name);
    }

    /**
     * Returns the full name, including all middle names, titles, and suffixes as
     * appropriate, formatted for display.
     *
     * @return Returns the full name, including all middle names, titles, and
     * suffixes as appropriate, formatted for display.
     */
    @JsonIgnore
    public String getFormattedName() {
        if (this.getName() != null) {
            return this.getName().getFormatted();
        }
        return null;
    }

    /**
     * Sets the full name, including all middle names, titles, and suffixes as
     * appropriate, formatted for display.
     *
     * @param formattedName the full name, including all middle names,
     *                      titles, and suffixes as appropriate, formatted
     *                      for display.
     */
    public void setFormattedName(final String formattedName) {
        boolean isInputNull = formattedName == null;
        boolean isNameNull = this.getName() == null;
        if (isInputNull && isNameNull) {
            return;
        }
        Name name = isNameNull ? new Name() : this.getName();
        name.setFormatted(formattedName);
        this.setName(name);
    }

    /**
     * Creates a formatted name based on other names in the name object if it exists
     */
    public void setAutoFormattedName() {
        if (this.getName() == null) {
            // Cannot create a formatted name with no Name sub-object
            return;
        }
        Name name = this.getName();
        // Non-empty parts are joined with single spaces. For example, prefix "Dr", given "Ann" and
        // family "Lee" give "Dr Ann Lee". If every part is empty, the existing formatted name is
        // left unchanged.
        StringBuilder builder = new StringBuilder();
        appendWith(' ', name.getHonorificPrefix(), builder);
        appendWith(' ', name.getGivenName(), builder);
        appendWith(' ', name.getMiddleName(), builder);
        appendWith(' ', name.getFamilyName(), builder);
        appendWith(' ', name.getHonorificSuffix(), builder);
        String formattedName = builder.toString();
        if (formattedName != null && !formattedName.isEmpty()) {
            name.setFormatted(formattedName);
            this.setName(name);
        }
    }

    /**
     * Sets the formatted name if there is one, otherwise automatically sets
     * formatted name from component pieces.
     *
     * @param formattedName the full name.
     */
    public void setOrCreateFormattedName(final String formattedName) {
        boolean isInputNull = formattedName == null;
        boolean isNameNull = this.getName() == null;
        if (isInputNull && isNameNull) {
            return;
        }
        // An explicit formatted name always wins. Otherwise one is derived from the name parts.
        if (!isInputNull) {
            this.setFormattedName(formattedName);
        } else {
            this.setAutoFormattedName();
        }
    }

    /**
     * Returns the address with the type specified. Note If a unknown type is
     * requested and no value is found null is returned even if there is a matching
     * unknown type present.
     *
     * @param type the type of the address.
     * @return Returns the address with the type specified.
     */
    @JsonIgnore
    public Address getAddress(final String type) {
        List<com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.Address> list = this
                .getAddresses();
        if (list != null && !list.isEmpty()) {
            for (com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.Address address : list) {
                String aType = address.getType();
                // Requesting null or UNKNOWN matches an address with no type. An address whose
                // type is set matches only that exact string.
                if (((aType == null && (type == null || type.equals(ScimType.UNKNOWN.toString())))
                        || (aType != null && aType.equals(type)))) {
                    return address;
                }
            }
        }
        return null;
    }

    /**
     * Sets the value of the streetAddress attribute of a particular address type.
     * If no address of that type exist one is created. Keep in mind that if a type
     * is set to null and no "unknown" type attribute exist one will be created, but
     * subsequent "unknown" attribute set operations will not create duplicates.
     *
     * @param type          the type of the address.
     * @param streetAddress the value to set.
     */
    public void setStreetAddress(final String type, final String streetAddress) {
        // checkAddress makes sure an address of this type exists before the lookup. The null check
        // covers a lookup that still finds nothing.
        checkAddress(type);
        Address address = getAddress(type);
        if (address != null) {
            address.setStreetAddress(streetAddress);
        }
    }

    /**
     * Sets the value of the locality attribute of a particular address type. If no
     * address of that type exist one is created. Keep in mind that if a type is set
     * to null and no "unknown" type attribute exist one will be created, but
     * subsequent "unknown" attribute set operations will not create duplicates.
     *
     * @param type the type of the address.
     * @param city the value to set.
     */
    public void setCity(final String type, final String city) {
        checkAddress(type);
        Address address = getAddress(type);
        if (address != null) {
            address.setLocality(city);
        }
    }

    /**
     * Sets the value of the region attribute of a particular address type. If no
     * address of that type exist one is created. Keep in mind that if a type is set
     * to null and no "unknown" type attribute exist one will be created, but
     * subsequent "unknown" attribute set operations will not create duplicates.
     *
     * @param type  the type of the address.
     * @param state the value to set.
     */
    public void setState(final String type, final String state) {
        checkAddress(type);
        Address address = getAddress(type);
        if (address != null) {
            address.setRegion(state);
        }
    }

    /**
     * Sets the value of the postalCode attribute of a particular address type. If
     * no address of that type exist one is created. Keep in mind that if a type is
     * set to null and no "unknown" type attribute exist one will be created, but
     * subsequent "unknown" attribute set operations will not create duplicates.
     *
     * @param type       the type of the address.
     * @param postalCode the value to set.
     */
    public void setPostalCode(final String type, final String postalCode) {
        checkAddress(type);
        Address address = getAddress(type);
        if (address != null) {
            address.setPostalCode(postalCode);
        }
    }

    /**
     * Sets the value of the country attribute of a particular address type. If no
     * address of that type exist one is created. Keep in mind that if a type is set
     * to null and no "unknown" type attribute exist one will be created, but
     * subsequent "unknown" attribute set operations will not create duplicates.
     *
     * @param type    the type of the address.
     * @param country the value to set.
     */
    public void setCountry(final String type, final String country) {
        checkAddress(type);
        Address address = getAddress(type);
        if (address != null) {
            address.setCountry(country);
        }
    }

    /**
     * Returns the value of an instant messaging attribute with the specified type.
     * If no match is found, then null is returned. Note, if null is passed as
     * type a match is made if the type field is missing, or has the value
     * unknown.
     *
     * @param type the type of the instant messaging attribute.
     * @return the value of an instant messaging attribute with the specified type.
     */
    @JsonIgnore
    public String getIm(final String type) {
        List<InstantMessagingAddress> ims;
        // Even a lookup leaves an empty IM list set on the user when there was none.
        checkIms();
        ims = this.getIms();
        for (InstantMessagingAddress im : ims) {
            String imType = im.getType();
            if ((type == null && (imType == null || ScimType.UNKNOWN.toString().equals(imType)))
                    || (imType != null && imType.equals(type))) {
                return im.getValue();
            }
        }
        return null;
    }

    /**
     * Returns the value of an entitlement attribute with the specified type. If no
     * match is found, then null is returned. Note, if null is passed as type a
     * match is made if the type field is missing, or has the value unknown.
     *
     * @param type the type of the entitlement attribute.
     * @return the value of an entitlement attribute with the specified type.
     */
    @JsonIgnore
    public String getEntitlement(final String type) {
        List<Entitlement> entitlements;
        entitlements = this.getEntitlements();
        if (entitlements == null) {
            return null;
        }
        for (Entitlement entitlement : entitlements) {
            String entitlementType = entitlement.getType();
            if ((type == null && (entitlementType == null || ScimType.UNKNOWN.toString().equals(entitlementType)))
                    || (entitlementType != null && entitlementType.equals(type))) {
                return entitlement.getValue();
            }
        }
        return null;
    }

    /**
     * Returns the value of a photo attribute with the specified type. If no match
     * is found, then null is returned. Note, if null is passed as type a match
     * is made if the type field is missing, or has the value unknown.
     *
     * @param type the type of the photo attribute.
     * @return the value of an photo attribute with the specified type.
     */
    @JsonIgnore
    public URI getPhoto(final String type) {
        List<Photo> photos;
        photos = this.getPhotos();
        if (photos == null) {
            return null;
        }
        for (Photo photo : photos) {
            String photoType = photo.getType();
            if ((type == null && (photoType == null || ScimType.UNKNOWN.toString().equals(photoType)))
                    || (photoType != null && photoType.equals(type))) {
                return photo.getValue();
            }
        }
        return null;
    }

    /**
     * Sets the value of an IM address of given type, replacing an existing IM
     * address of the same type.
     *
     * @param type  the type of the IM address.
     * @param value the value of the IM address.
     */
    public void setIm(final String type, final String value) {
        boolean updated = false;
        List<com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.InstantMessagingAddress> ims;
        checkIms();
        ims = this.getIms();
        List<com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.InstantMessagingAddress> updatedIms = new ArrayList<>();
        InstantMessagingAddress toSet = new InstantMessagingAddress();
        if (!type.equals(ScimType.UNKNOWN.toString())) {
            toSet.setType(type);
        }
        toSet.setValue(value);
        // Every IM set here is marked primary, and it replaces the entry of the same type or is
        // appended.
        toSet.setPrimary(true);

        for (InstantMessagingAddress im : ims) {
            String imType = im.getType();
            if ((type == null && (imType == null || ScimType.UNKNOWN.toString().equals(imType)))
                    || (imType != null && imType.equals(type))) {
                updatedIms.add(toSet);
                updated = true;
            } else {
                updatedIms.add(im);
            }
        }
        if (!updated) {
            updatedIms.add(toSet);
        }
        this.setIms(updatedIms);
    }

    /**
     * Sets the value of a photo of given type, replacing an existing photo of the
     * same type. Only photo and thumbnail types are set.
     *
     * @param type  the type of the photo.
     * @param value the URI of the photo.
     */
    public void setPhoto(final String type, final String value) {
        // Only photo and thumbnail types are stored, and every other type is ignored.
        ScimType photoType = ScimType.fromString(type);
        if (photoType != ScimType.PHOTO && photoType != ScimType.THUMBNAIL) {
            // Only set values we know we are looking for (ignore unknowns)
            return;
        }
        boolean updated = false;
        List<Photo> photos;
        checkPhotos();
        photos = this.getPhotos();
        List<com.teltatec.saas.scim_provisioner.shade.com.unboundid.scim2.common.types.Photo> updatedPhotos = new ArrayList<>();
        Photo toSet = new Photo();
        toSet.setType(type);
        // An invalid URI leaves the photos unchanged, apart from an empty list that may have just
        // been created.
        try {
            toSet.setValue(new URI(value));
        } catch (URISyntaxException e) {
            return;
        }
        toSet.setPrimary(true);

        for (Photo p : photos) {
            if (type.equals(p.getType())) {
                updatedPhotos.add(toSet);
                updated = true;
            } else {
                updatedPhotos.add(p);
            }
        }
        if (!updated) {
            updatedPhotos.add(toSet);
        }
        this.setPhotos(updatedPhotos);
    }

    /**
     * Returns the value of a phone number attribute with a certain type. If no
     * attribute with matching type null is returned. If null is passed as type a
     * match is made if either there is an attribute with type not set, or if an
     * attribute is of type "unknown".
     *
     * @param type the type of phone number attribute to look for.
     * @return the value of a phone number attribute with a certain type.
     */
    @JsonIgnore
    public String getPhone(final String type) {
        List<PhoneNumber> list = this.getPhoneNumbers();
        if (list != null && !list.isEmpty()) {
            for (PhoneNumber number : list) {
                String nType = number.getType();
                if ((type == null && (nType == null || ScimType.UNKNOWN.toString().equals(nType)))
                        || (nType != null && nType.equals(type))) {
                    return number.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Intercepts all JSON values that is not a member of this object. If the value is a
     * SCIM schema extension it will be added to a cached object node.
     *
     * @param key   the name of the variable.
     * @param value the value of the variable.
     */
    @Override
    @JsonAnySetter
    protected void setAny(final String key, final JsonNode value) {
        // Only URN keys whose values are JSON objects are kept, in the extension object node that
        // getCplUser reads. Any other unknown property is dropped.
        if (SchemaUtils.isUrn(key) && value.isObject()) {
            // Set the resource into the extension cache for later use by JsonNode methods
            this.getExtensionObjectNode().set(key, value);
        }
    }

    /**
     * These helpers replace a null list with an empty one so that callers can iterate it directly.
     */
    private void checkEmails() {
        if (getEmails() == null) {
            setEmails(new ArrayList<>());
        }
    }

    private void checkIms() {
        if (getIms() == null) {
            setIms(new ArrayList<>());
        }
    }

    private void checkPhotos() {
        if (getPhotos() == null) {
            setPhotos(new ArrayList<>());
        }
    }

    /**
     * The separator goes only between non-empty pieces. For example, "a", null and "b" with ' '
     * give "a b".
     */
    private void appendWith(final char toAppend, final String string, final StringBuilder builder) {
        if (string != null && string.length() > 0) {
            if (builder.length() > 0) {
                builder.append(toAppend);
            }
            builder.append(string);
        }
    }

    /**
     * The type must be non-null. An UNKNOWN type is stored as no type. Null and UNKNOWN types
     * count as equal when looking for an entry to replace.
     */
    private void setPhone(final String phoneValue, final ScimType type, final boolean primary) {
        if (phoneValue != null) {
            PhoneNumber phone = new PhoneNumber();
            phone.setValue(phoneValue);
            phone.setPrimary(primary);
            if (!type.equals(ScimType.UNKNOWN)) {
                phone.setType(type.toString());
            }
            List<PhoneNumber> list;
            if (this.getPhoneNumbers() == null || this.getPhoneNumbers().isEmpty()) {
                list = new ArrayList<>();
            } else {
                // This list is the user's own list, which is changed in place.
                list = this.getPhoneNumbers();
                // Only the last matching entry is removed. The new phone is then appended at the
                // end, so a replaced phone moves to the end of the list.
                PhoneNumber toRemove = null;
                for (PhoneNumber phonenumber : list) {
                    String pnType = phonenumber.getType();
                    String pType = phone.getType();
                    if (((pType == null || ScimType.UNKNOWN.toString().equals(pType))
                            && (pnType == null || ScimType.UNKNOWN.toString().equals(pnType)))
                            || ((pType != null && pnType != null) && pType.equals(pnType))) {
                        toRemove = phonenumber;
                    }
                }
                if (toRemove != null) {
                    list.remove(toRemove);
                }
            }
            list.add(phone);
            setPhoneNumbers(list);
        }
    }

    /**
     * Any entry whose type matches is replaced by addr, with null and UNKNOWN treated as one type.
     * If two entries match, both become addr. If nothing matches, addr is appended.
     */
    private void addAddress(final Address addr) {
        checkAddresses();
        boolean updated = false;
        List<Address> addresses = getAddresses();
        List<Address> updatedAddresses = new ArrayList<>();
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        for (Address address : addresses) {
            String aType = address.getType();
            String addrType = addr.getType();
            if (((addrType == null || ScimType.UNKNOWN.toString().equals(addrType))
                    && (aType == null || ScimType.UNKNOWN.toString().equals(aType)))
                    || ((addrType != null && aType != null) && addrType.equals(aType))) {
                updatedAddresses.add(addr);
                updated = true;
            } else {
                updatedAddresses.add(address);
            }
        }
        if (!updated) {
            updatedAddresses.add(addr);
        }
        this.setAddresses(updatedAddresses);
    }

    /**
     * Together with checkAddress, this makes sure the address list exists before any lookup or
     * add.
     */
    private void checkAddresses() {
        if (this.getAddresses() == null) {
            ArrayList<Address> list = new ArrayList<>();
            this.setAddresses(list);
        }
    }

    /**
     * The type must be non-null. A type containing the UNKNOWN name creates an untyped address,
     * which getAddress finds again for an UNKNOWN request.
     */
    private void checkAddress(final String type) {
        checkAddresses();
        Address address = getAddress(type);
        if (address == null) {
            address = new Address();
            if (!type.contains(ScimType.UNKNOWN.toString())) {
                address.setType(type);
            }
            addAddress(address);
        }
    }

    /**
     * Parts are joined with newlines, and missing parts are skipped. For example, street "1 Main
     * St", city "Springfield" and country "US" give "1 Main St\nSpringfield\nUS". If every part is
     * missing, the formatted value becomes the empty string.
     */
    private void setFormattedAddress(final String type) {
        StringBuilder builder = new StringBuilder();
        Address address = getAddress(type);
        if (address != null) {
            appendWith('\n', address.getStreetAddress(), builder);
            appendWith('\n', address.getLocality(), builder);
            appendWith('\n', address.getRegion(), builder);
            appendWith('\n', address.getPostalCode(), builder);
            appendWith('\n', address.getCountry(), builder);

            address.setFormatted(builder.toString());
            // The address is re-added through addAddress, so it replaces the stored entry of this
            // type and is marked primary.
            address.setType(type);
            address.setPrimary(true);
            this.addAddress(address);
        }
    }

    private List<String> packRoles(final List<Role> roles) {
        List<String> list = new ArrayList<>();
        // Roles with a null value are left out.
        if (roles != null && isNotEmpty(roles)) {
            for (Role role : roles) {
                if (role.getValue() != null) {
                    list.add(role.getValue());
                }
            }
        }
        return list;
    }

    private List<Role> unpackRoles(final ResourceAttributes attrs) {
        // The result is null, not an empty list, when there are no roles, so the user's roles stay
        // unset. Entitlements and certificates below follow the same rule.
        List<Role> roles = null;
        List<String> listAttr = attrs.getAll(ResourceFieldKey.ROLES.getLabel());
        if (listAttr != null && isNotEmpty(listAttr)) {
            roles = new ArrayList<>();
            for (String name : listAttr) {
                Role role = new Role();
                role.setValue(name);
                roles.add(role);
            }
        }
        return roles;
    }

    private List<String> packCertificates(final List<X509Certificate> certificates) {
        List<String> list = new ArrayList<>();
        if (certificates != null && isNotEmpty(certificates)) {
            for (X509Certificate cert : certificates) {
                if (cert.getValue() != null) {
                    // Bytes are decoded with the platform default charset, matching the getBytes
                    // call in unpackCertificates.
                    list.add(new String(cert.getValue()));
                }
            }
        }
        return list;
    }

    private List<X509Certificate> unpackCertificates(final ResourceAttributes attrs) {
        List<X509Certificate> certs = null;
        List<String> listAttr = attrs.getAll(ResourceFieldKey.CERTIFICATES.getLabel());
        if (listAttr != null && isNotEmpty(listAttr)) {
            certs = new ArrayList<>();
            for (String name : listAttr) {
                X509Certificate cert = new X509Certificate();
                cert.setValue(name.getBytes());
                certs.add(cert);
            }
        }
        return certs;
    }

    private List<String> packEntitlements(final List<Entitlement> entitlements) {
        List<String> list = new ArrayList<>();
        if (entitlements != null && isNotEmpty(entitlements)) {
            for (Entitlement entitlement : entitlements) {
                if (entitlement.getValue() != null) {
                    list.add(entitlement.getValue());
                }
            }
        }
        return list;
    }

    private List<Entitlement> unpackEntitlements(final ResourceAttributes attrs) {
        List<Entitlement> entitlements = null;
        List<String> listAttr = attrs.getAll(ResourceFieldKey.ENTITLEMENTS.getLabel());
        if (listAttr != null && isNotEmpty(listAttr)) {
            entitlements = new ArrayList<>();
            for (String name : listAttr) {
                Entitlement entitlement = new Entitlement();
                entitlement.setValue(name);
                entitlements.add(entitlement);
            }
        }
        return entitlements;
    }

    @JsonIgnore
    private ResourceAttributes getMultivalueAttributes(final String typeSuffix, final ResourceAttributes allAttributes) {
        // The affix is removed from the end of each matching key to get the type. A key equal to
        // the affix itself yields an empty type.
        ResourceAttributes values = new ResourceAttributes();
        for (Map.Entry<String, Values> entry : allAttributes.entrySet()) {
            String key = entry.getKey();
            if (key.endsWith(typeSuffix)) {
                String type = key.substring(0, key.length() - typeSuffix.length());
                values.add(type, entry.getValue());
            }
        }
        return values;
    }

    @JsonIgnore
    private ResourceAttributes getPhotoAttributes(final ResourceAttributes allAttributes) {
        // Only the profile photo and thumbnail keys are collected, under the photo and thumbnail
        // types that setPhoto accepts.
        ResourceAttributes values = new ResourceAttributes();
        for (Map.Entry<String, Values> entry : allAttributes.entrySet()) {
            String key = entry.getKey();
            if (key.equals(ResourceFieldKey.PROFILE_PHOTO.getLabel())) {
                values.add(ScimType.PHOTO.toString(),entry.getValue());
            } else if (key.equals(ResourceFieldKey.THUMBNAIL_PHOTO.getLabel())) {
                values.add(ScimType.THUMBNAIL.toString(),entry.getValue());
            }
        }
        return values;
    }

    @JsonIgnore
    private boolean hasEnterpriseAttributes(final ResourceAttributes attrs) {
        if (attrs.containsKey(ResourceFieldKey.DEPARTMENT.getLabel())
                || attrs.containsKey(ResourceFieldKey.MANAGER.getLabel())
                || attrs.containsKey(ResourceFieldKey.DIVISION.getLabel())
                || attrs.containsKey(ResourceFieldKey.ORGANIZATION.getLabel())
                || attrs.containsKey(ResourceFieldKey.COST_CENTER.getLabel())
                || attrs.containsKey(ResourceFieldKey.EMPLOYEE_NUMBER.getLabel())) {
            return true;
        }
        return false;
    }

    /**
     * The list must be non-null.
     */
    private boolean isNotEmpty(final List<?> list) {
        return !list.isEmpty();
    }

}
