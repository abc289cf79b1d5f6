/*
 * Loads the bundled generic_scim_attributes.json resource into ScimProvisionerAttributes with
 * Jackson. It then turns each entry of the user-attribute map into a typed attribute (string,
 * boolean, integer, decimal or custom) and collects them into one Attributes collection. Settings
 * specific to a type are applied inside the switch, and the flags shared by every type are copied
 * afterwards onto the common BaseAttribute. A failed read or parse ends the build early with an
 * empty collection.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.ScimProvisioner;

import com.teltatec.io.cpl.scimprovisioner.metadata.Attributes;
import com.teltatec.io.cpl.scimprovisioner.metadata.BaseAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.BooleanAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.CustomAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.DecimalAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.IntegerAttribute;
import com.teltatec.io.cpl.scimprovisioner.metadata.StringAttribute;
import com.teltatec.saas.scim_provisioner.shade.com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Supplies user attribute metadata from a fixed classpath resource. Each build call rereads and
 * reparses it, so calls share no state.
 */
public class ScimProvisionerUserAttributeBuilder implements AttributeBuilder {

    @Override
    public Attributes build() {
        // Created before the read so the failure path can return it empty.
        Attributes userAttributes = new Attributes();
        // Read the attributes from the bundled generic_scim_attributes.json file
        // and deserialize them into ScimProvisionerAttributes with Jackson
        ObjectMapper objectMapper = new ObjectMapper();
        ScimProvisionerAttributes attributes;
        // Declared outside the try so the finally block can close it. It stays null when the
        // resource is not found on the classpath.
        InputStream stream = null;
        try {
            // Access the json file containing the attribute from the bundled
            // generic_scim_attributes.json file
            stream =
                this.getClass().getClassLoader().getResourceAsStream("generic_scim_attributes.json");
            // Deserialize the file into local data entities
            attributes = objectMapper.readValue(stream, ScimProvisionerAttributes.class);
        } catch (IOException | IllegalArgumentException e) {
            // Read and parse errors are swallowed here. The caller gets an empty Attributes
            // instead of an exception, and the finally block still runs to close the stream.
            return userAttributes;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // ignore
                }
            }
        }

        // Cycle through the list of attributes and convert them into SCIM attributes
        // previously gathered.
        for (ScimProvisionerAttribute attribute : attributes.getUserAttributes().values()) {
            BaseAttribute baseAttr;
            // The declared type picks the concrete attribute class. Only that branch reads the
            // fields specific to the type, such as lengths, digits, scale and precision.
            switch (attribute.getType()) {
                case STRING:
                    StringAttribute sAttr = new StringAttribute(attribute.getKey());
                    sAttr.setCaseSensitive(attribute.isCaseSensitive());
                    sAttr.setMaxLength(attribute.getMaxLength());
                    sAttr.setMinLength(attribute.getMinLength());
                    sAttr.setDefaultValue(attribute.getDefaultValue());
                    baseAttr = sAttr;
                    break;
                case BOOLEAN:
                    BooleanAttribute booleanAttribute = new BooleanAttribute(
                        attribute.getKey());
                    // Boolean(String) gives true only for the text "true" in any letter case; any
                    // other text, or null, becomes false.
                    booleanAttribute.setDefaultValue(new Boolean(attribute.getDefaultValue()));
                    baseAttr = booleanAttribute;
                    break;
                case INTEGER:
                    IntegerAttribute iAttr = new IntegerAttribute(attribute.getKey());
                    // The default is parsed from its text form, so it must be a valid integer
                    // string; for example "10" becomes 10.
                    iAttr.setDefaultValue(new Integer(attribute.getDefaultValue()));
                    iAttr.setByteLength(attribute.getByteLength());
                    iAttr.setDigits(attribute.getDigits());
                    baseAttr = iAttr;
                    break;
                case DECIMAL:
                    DecimalAttribute dAttr = new DecimalAttribute(attribute.getKey());
                    // Parsed as a double from text; for example "2.5" becomes 2.5.
                    dAttr.setDefaultValue(new Double(attribute.getDefaultValue()));
                    dAttr.setScale(attribute.getScale());
                    dAttr.setPrecision(attribute.getPrecision());
                    baseAttr = dAttr;
                    break;
                default:
                    // Other types become custom attributes without default value or lengths
                    baseAttr = new CustomAttribute(attribute.getKey(), attribute.getType());
                    break;
            }
            // These flags apply to every type, so they are set once on the shared base after the
            // switch rather than in each branch.
            baseAttr.setReferenceAttribute(attribute.getReferenceAttributes());
            baseAttr.setDistinguishingAttribute(attribute.isDistinguishingAttribute());
            baseAttr.setCreatable(attribute.isCreatable());
            baseAttr.setUpdateable(attribute.isUpdateable());
            baseAttr.setDefaultedOnCreate(attribute.isDefaultedOnCreate());
            baseAttr.setNillable(attribute.isNillable());
            baseAttr.setUnique(attribute.isUnique());
            baseAttr.setPicklistValues(attribute.getPicklistValues());
            baseAttr.setSensitive(attribute.isSensitive());
            baseAttr.setDisplayName(attribute.getDisplayName());
            baseAttr.setRequiredOnUpdate(attribute.isRequiredOnUpdate());
            baseAttr.setRequiredOnCreate(attribute.isRequiredOnCreate());
            baseAttr.setStandard(attribute.getStandard());
            baseAttr.setPattern(attribute.getPattern());
            baseAttr.setDerived(attribute.isDerived());
            baseAttr.setMaxNumberOfValues(attribute.getMaxNumberOfValues());
            baseAttr.setMinNumberOfValues(attribute.getMinNumberOfValues());
            baseAttr.setOrdered(attribute.isOrdered());
            // Attributes are added in the iteration order of the user-attribute map's values.
            userAttributes.add(baseAttr);
        }

        // return the newly created attributes
        return userAttributes;
    }
}
