/*
 * Converts a SCIM schema resource into an Attributes collection, skipping read-only attributes and
 * any whose type has no mapping. Each kept attribute is keyed by the schema id plus its name and
 * labelled with an organisation namespace prefix, or "custom". It then gets fixed limits and flags
 * derived from its mutability, uniqueness, required and multi-valued settings. Unsupported types
 * are logged and dropped, so they don't fail the whole conversion.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner;

import com.teltatec.integrations.provisioner.ScimProvisioner.ApplicationMessage;
import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;
import com.teltatec.io.cpl.scimprovisioner.metadata.BaseAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.BooleanAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.DecimalAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.IntegerAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.StringAttribute;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.AdptLogger;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.Event;
import com.teltatec.saas.scim_provisioner.shade.com.teltatec.common.adptlogger.LoggerConfiguration;
import com.teltatec.saas.wrapper.ScimProvisioner.schema.AttributeDefinition;
import com.teltatec.saas.wrapper.ScimProvisioner.schema.SchemaResource;

public class ScimSchemaAttributeConverter {
    /**
     * One static logger shared by every call. It is used only to report attributes skipped for
     * their type.
     */
    private static AdptLogger logger = new AdptLogger(ScimSchemaAttributeConverter.class.getName(),
        LoggerConfiguration.getInstance());

    public static Attributes convert(SchemaResource schema) {
        // A null schema yields an empty collection instead of an exception.
        if (null == schema)
            return new Attributes();

        Attributes destAttributes = new Attributes();

        String orgNamespace = SchemaUtils.getOrgNamespace(schema.getId());
        // Falls back to "custom" when no organisation namespace is found in the schema id.
        String prefix = (orgNamespace != null) ? (orgNamespace) : "custom";

        // Returning from the lambda skips only the current attribute, so it acts as a continue.
        schema.getAttributes().stream().forEach(attribute -> {
            // read-only attributes are not copied over
            if (!isCreatable(attribute))
                return;

            // The key keeps the full schema id, so id "urn:x" with name "dept" gives "urn:x:dept".
            // The display name below uses the shorter prefix instead.
            String key = String.format("%s:%s", schema.getId(), attribute.getName());
            String displayName = String.format("%s:%s", prefix, attribute.getName());

            BaseAttribute baseAttr;
            switch (attribute.getType()) {
                case STRING:
                // Date-time values are carried as strings, with the same fixed length range of 1
                // to 256 characters.
                case DATETIME:
                    StringAttribute stringAttr = new StringAttribute(key);
                    stringAttr.setCaseSensitive(attribute.isCaseExact());
                    stringAttr.setMaxLength(256);
                    stringAttr.setMinLength(1);
                    baseAttr = stringAttr;
                    break;

                case BOOLEAN:
                    BooleanAttribute booleanAttr = new BooleanAttribute(key);
                    baseAttr = booleanAttr;
                    break;
                case DECIMAL:
                    DecimalAttribute decimalAttr = new DecimalAttribute(key);
                    baseAttr = decimalAttr;
                    break;
                case INTEGER:
                    IntegerAttribute integerAttr = new IntegerAttribute(key);
                    baseAttr = integerAttr;
                    break;
                default: // unsupported
                    String msg = String.format("Custom attribute '%s' has an unsupported type of '%s'",
                        displayName, attribute.getType().getName());
                    logger.info(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage(msg));
                    return;
            }

            // Always true here, because attributes that are not creatable were dropped at the top
            // of the lambda.
            baseAttr.setCreatable(isCreatable(attribute));
            baseAttr.setUpdateable(isUpdateable(attribute));
            baseAttr.setNillable(true);
            baseAttr.setUnique(isUnique(attribute));
            baseAttr.setDisplayName(displayName);
            baseAttr.setRequiredOnCreate(attribute.isRequired());
            baseAttr.setRequiredOnUpdate(false);
            // Multi-valued attributes allow up to 1000 values and single-valued ones at most 1.
            // The minimum of 0 means no value is required by count.
            baseAttr.setMaxNumberOfValues(attribute.isMultiValued() ? 1000 : 1);
            baseAttr.setMinNumberOfValues(0);
            baseAttr.setDerived(true);

            destAttributes.add(baseAttr);
        });

        return destAttributes;
    }

    /**
     * An attribute is creatable unless its mutability is READ_ONLY or READ. Any other value, null
     * included, counts as creatable.
     */
    private static boolean isCreatable(AttributeDefinition attribute) {
        return (AttributeDefinition.Mutability.READ_ONLY != attribute.getMutability())
            && (AttributeDefinition.Mutability.READ != attribute.getMutability());
    }

    /**
     * Same as creatability, but IMMUTABLE is also excluded, so such attributes can be set on
     * create but not changed afterwards.
     */
    private static boolean isUpdateable(AttributeDefinition attribute) {
        return (AttributeDefinition.Mutability.READ_ONLY != attribute.getMutability())
            && (AttributeDefinition.Mutability.READ != attribute.getMutability())
            && (AttributeDefinition.Mutability.IMMUTABLE != attribute.getMutability());
    }

    /**
     * Only GLOBAL or SERVER uniqueness marks the attribute unique; any other value, null included,
     * does not.
     */
    private static boolean isUnique(AttributeDefinition attribute) {
        return (AttributeDefinition.Uniqueness.GLOBAL == attribute.getUniqueness())
            || (AttributeDefinition.Uniqueness.SERVER == attribute.getUniqueness());
    }
}
